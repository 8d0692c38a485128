// Stand-in for Google Mobile Ads' interstitial: loads like the views; showing puts nothing on screen.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final Pending pending = new Pending();
    private String unitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        pending.listener = listener;
    }

    /** The listener hears on the main thread, after isLoaded() has become true on success. */
    public void loadAd(AdRequest request) {
        pending.load(unitId);
    }

    public boolean isLoaded() {
        return pending.loaded;
    }

    /** Shows a loaded ad: the stand-in puts nothing on screen. */
    public void show() {
    }
}
