package com.obnero.plugin.ads;

import android.app.Activity;

public abstract class BaseAdConfig {
  /** Ad Platform */
  public String platformKey = "Ad_Platform";
  /** Ad Show */
  public String showKey = "Ad_Show";
  /** Ad Retry Count */
  public String retryCountKey = "Ad_Retry_Count";
  /** Ad Platform Default */
  public String platformDefault = "";
  /** Ad Show Default */
  public String showDefault = "";
  /** Ad Retry Count Default */
  public String retryCountDefault = "";
  public String adIdDefault = "";

  public String bannerAdId = "";
  public String scrollAdId = "";
  public String interstitialAdId = "";
  public String nativeAdId = "";

  /**
   * The init hooks run from this constructor before any subclass field initializer, so values they
   * store in subclass fields can be overwritten afterwards.
   */
  public BaseAdConfig() {
    initPlatformKeys();
    initShowKeys();
    initRetryKeys();
  }

  public abstract void initPlatformKeys();

  public abstract void initShowKeys();

  public abstract void initRetryKeys();

  public abstract int resolvePlatform(Activity activity);
}
