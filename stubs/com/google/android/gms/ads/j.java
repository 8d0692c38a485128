// Stand-in for Google Mobile Ads' interstitial: loads like the views; showing puts nothing on screen.
package com.google.android.gms.ads;

import android.content.Context;

public final class j {
    /** Load state: a() says loaded, c() shows. */
    public final State a = new State();
    private String unitId;

    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        a.pending.listener = listener;
    }

    /** Loads: the listener hears on the main thread, after a.a() has become true on success. */
    public void a(d_2 request) {
        a.pending.load(unitId);
    }

    public static final class State {
        final Pending pending = new Pending();

        State() {
        }

        /** Whether an ad is loaded. */
        public boolean a() {
            return pending.loaded;
        }

        /** Shows a loaded ad: the stand-in puts nothing on screen. */
        public void c() {
        }
    }
}
