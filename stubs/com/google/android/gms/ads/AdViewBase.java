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
    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(
                Math.round(size.width * density), Math.round(size.height * density)));
    }

    public void setAdListener(AdListener listener) {
        pending.listener = listener;
    }

    /** The listener hears on the main thread. */
    public void loadAd(AdRequest request) {
        pending.load(unitId);
    }

    /** Nothing to do. */
    public void resume() {
    }

    /** Nothing to do. */
    public void pause() {
    }

    /** An unanswered load never reaches the listener. */
    public void destroy() {
        pending.cancel();
    }
}
