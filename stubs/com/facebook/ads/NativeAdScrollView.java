// Stand-in for Audience Network's scrolling native ads: one "Ad" box of the type's height.
package com.facebook.ads;

import android.content.Context;

public class NativeAdScrollView extends Placeholder {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context, type.heightDp);
    }
}
