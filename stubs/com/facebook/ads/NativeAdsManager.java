// Stand-in for Audience Network's native ads manager: loads a batch of the requested count.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    private final Pending pending = new Pending();
    private final String placementId;
    private final int count;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The listener hears onAdsLoaded, or onAdError for an empty placement id. */
    public void loadAds() {
        final AdError error = Pending.check(placementId);
        pending.post(() -> {
            pending.loaded = error == null;
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdsLoaded();
            } else {
                listener.onAdError(error);
            }
        });
    }

    public boolean isLoaded() {
        return pending.loaded;
    }

    /** The count requested once loaded, else 0. */
    public int getUniqueNativeAdCount() {
        return pending.loaded ? count : 0;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
