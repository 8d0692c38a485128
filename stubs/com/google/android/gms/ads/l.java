// Stand-in for Google Mobile Ads' native ad view: an "Ad" box, see AdViewBase.
package com.google.android.gms.ads;

import android.content.Context;

public final class l extends AdViewBase {
    public l(Context context) {
        super(context);
    }
}
