// Stand-in for Google Mobile Ads' ad listener: callers override the events they need.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    /** errorCode is never 0. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
