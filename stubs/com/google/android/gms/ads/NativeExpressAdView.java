// Stand-in for Google Mobile Ads' native ad view: an "Ad" box, see AdViewBase.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends AdViewBase {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
