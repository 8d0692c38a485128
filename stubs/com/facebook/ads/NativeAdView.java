// Stand-in for Audience Network's native ad template: renders an "Ad" box of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    private NativeAdView() {
    }

    /** The box ignores the ad's content and the attributes. */
    public static View render(Context context, NativeAd nativeAd, Type type,
            NativeAdViewAttributes attributes) {
        return new Placeholder(context, type.heightDp);
    }

    public enum Type {
        HEIGHT_300(300),
        HEIGHT_400(400);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }
}
