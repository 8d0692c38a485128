// Stand-in for Google Mobile Ads' banner view: an "Ad" box, see AdViewBase.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends AdViewBase {
    public AdView(Context context) {
        super(context);
    }
}
