// Stand-in for Audience Network's request dispatch: answers one load at a time on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class Pending {
    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable answer;
    /** Read when the answer runs, so a listener set after the load still hears it. */
    AdListener listener;
    boolean loaded;

    /** The error for a placement id that cannot load, or null when it can (it is non-empty). */
    static AdError check(String placementId) {
        return placementId == null || placementId.isEmpty()
                ? new AdError(1001, "No placement id") : null;
    }

    /** Loads ad: the listener hears onAdLoaded, or onError for an empty placement id. */
    void load(final Ad ad, String placementId) {
        final AdError error = check(placementId);
        post(() -> {
            loaded = error == null;
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, error);
            }
        });
    }

    /** Drops any unanswered load, then runs then on the main thread. */
    void post(final Runnable then) {
        cancel();
        answer = () -> {
            answer = null;
            then.run();
        };
        main.post(answer);
    }

    /** Keeps an unanswered load from running and forgets any loaded ad. */
    void cancel() {
        if (answer != null) {
            main.removeCallbacks(answer);
            answer = null;
        }
        loaded = false;
    }
}
