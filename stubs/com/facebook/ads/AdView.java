// Stand-in for Audience Network's banner: an "Ad" box of the requested height that loads on request.
package com.facebook.ads;

import android.content.Context;

public class AdView extends Placeholder implements Ad {
    private final Pending pending = new Pending();
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context, adSize.heightDp);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        pending.listener = listener;
    }

    public void loadAd() {
        pending.load(this, placementId);
    }

    /** An unanswered load never reaches the listener. */
    public void destroy() {
        pending.cancel();
    }
}
