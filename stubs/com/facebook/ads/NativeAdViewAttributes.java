// Stand-in for Audience Network's native ad styling: takes the settings; the placeholder draws none.
package com.facebook.ads;

public final class NativeAdViewAttributes {
    public void setBackgroundColor(int color) {
    }

    public void setTitleTextColor(int color) {
    }

    public void setDescriptionTextColor(int color) {
    }

    public void setButtonBorderColor(int color) {
    }

    public void setButtonTextColor(int color) {
    }

    public void setAutoplayOnMobile(boolean autoplay) {
    }
}
