package com.obnero.plugin.ads;

import android.app.Activity;

public abstract class BaseAdConfig {
  /** Ad Platform */
  public String PlatformKey = "Ad_Platform";
  /** Ad Show */
  public String ShowKey = "Ad_Show";
  /** Ad Retry Count */
  public String RetryCountKey = "Ad_Retry_Count";
  /** Ad Platform Default */
  public String PlatformDefault = "";
  /** Ad Show Default */
  public String ShowDefault = "";
  /** Ad Retry Count Default */
  public String RetryCountDefault = "";
  public String AdIdDefault = "";

  public String BannerAdId = "";
  public String ScrollAdId = "";
  public String InterstitialAdId = "";
  public String NativeAdId = "";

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
