// Stand-in for Google Mobile Ads' request dispatch: answers one load at a time on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class Pending {
    /** Error code for a request without an ad unit id. */
    static final int ERROR_INVALID_REQUEST = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable answer;
    /** Read when the answer runs, so a listener set after the load still hears it. */
    AdListener listener;
    boolean loaded;

    /**
     * Drops any unanswered load, then tells the listener on the main thread: loaded for a non-empty
     * unit id, else failed.
     */
    void load(String unitId) {
        cancel();
        final boolean ok = unitId != null && !unitId.isEmpty();
        answer = () -> {
            answer = null;
            loaded = ok;
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(ERROR_INVALID_REQUEST);
            }
        };
        main.post(answer);
    }

    /** Keeps an unanswered load from reaching the listener and forgets any loaded ad. */
    void cancel() {
        if (answer != null) {
            main.removeCallbacks(answer);
            answer = null;
        }
        loaded = false;
    }
}
