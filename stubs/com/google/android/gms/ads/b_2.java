// Stand-in for Google Mobile Ads' ad listener: callers override the events they need.
package com.google.android.gms.ads;

public abstract class b_2 {
    /** The ad loaded. */
    public void a() {
    }

    /** The ad failed to load; errorCode is never 0. */
    public void a(int errorCode) {
    }
}
