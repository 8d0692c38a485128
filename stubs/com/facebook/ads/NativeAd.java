// Stand-in for Audience Network's native ad: loads on request; NativeAdView.render draws it.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final Pending pending = new Pending();
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        pending.listener = listener;
    }

    public void loadAd() {
        pending.load(this, placementId);
    }

    public boolean isAdLoaded() {
        return pending.loaded;
    }

    /** An unanswered load never reaches the listener. */
    public void destroy() {
        pending.cancel();
    }
}
