package com.obnero.plugin.ads;

import android.app.Activity;

public abstract class BaseAdConfig {
  /** Ad Platform */
  public String platformKey = "Ad_Platform";
  /** Ad Show */
  public String showKey = "Ad_Show";
  /** Ad Retry Count */
  public String retryCountKey = "Ad_Retry_Count";
  /** AdMob ad unit ids of the ad types 1 banner, 2 interstitial, 3 native banner and 5 big native */
  public String admobBannerAdId = "";
  public String admobInterstitialAdId = "";
  public String admobNativeAdId = "";
  public String admobBigNativeAdId = "";

  public String bannerAdId = "";
  public String scrollAdId = "";
  public String interstitialAdId = "";
  public String nativeAdId = "";

  /**
   * The init hooks run from this constructor before any subclass field initializer, so values they
   * store in subclass fields can be overwritten afterwards.
   */
  public BaseAdConfig() {
    initAdmobAdIds();
    initFacebookAdIds();
    initRemoteConfigKeys();
  }

  public abstract void initAdmobAdIds();

  public abstract void initFacebookAdIds();

  public abstract void initRemoteConfigKeys();

  public abstract int resolvePlatform(Activity activity);
}
