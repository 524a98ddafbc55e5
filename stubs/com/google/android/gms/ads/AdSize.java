// Stand-in for the ads SDK's banner size: a height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /** The banner, 50 dp tall. */
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
