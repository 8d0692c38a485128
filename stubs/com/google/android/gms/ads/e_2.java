// Stand-in for Google Mobile Ads' ad size: a width and a height in dp.
package com.google.android.gms.ads;

public final class e_2 {
    /** The standard 320x50 banner. */
    public static final e_2 a = new e_2(320, 50);

    final int width;
    final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
