// Stand-in for the ads SDK's banner size: a height in dp.
package com.google.android.gms.ads;

public class d {
    /** The banner, 50 dp tall. */
    public static final d d = new d(50);

    final int height;

    d(int height) {
        this.height = height;
    }
}
