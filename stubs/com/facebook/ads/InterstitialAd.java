// Stand-in for Audience Network's interstitial: loads on request; showing puts nothing on screen.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final Pending pending = new Pending();
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        pending.listener = listener;
    }

    public void loadAd() {
        pending.load(this, placementId);
    }

    /** Shows a loaded ad: the stand-in puts nothing on screen. */
    public void show() {
    }

    /** An unanswered load never reaches the listener. */
    public void destroy() {
        pending.cancel();
    }
}
