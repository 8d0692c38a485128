// Stand-in for what Google Mobile Ads' banner and native views share: an "Ad" box that loads on request.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class AdViewBase extends TextView {
    private final Pending pending = new Pending();
    private String unitId;

    AdViewBase(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        // Until a size is set: the parent's width, the text's height.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    /** Sizes the box to the given dp. */
    public void setAdSize(e_2 size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                Math.round(size.width * density), Math.round(size.height * density)));
    }

    public void setAdListener(b_2 listener) {
        pending.listener = listener;
    }

    /** Loads: the listener hears on the main thread. */
    public void a(d_2 request) {
        pending.load(unitId);
    }

    /** Resume: nothing to do. */
    public void a() {
    }

    /** Pause: nothing to do. */
    public void b() {
    }

    /** Destroy: an unanswered load never reaches the listener. */
    public void c() {
        pending.cancel();
    }
}
