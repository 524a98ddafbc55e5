// Stand-in for the ads SDK's ad request and its builder.
package com.google.android.gms.ads;

public class c {
    public static class b_2 {
        /** Builds the request. */
        public c a() {
            return new c();
        }
    }
}
