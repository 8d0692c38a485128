/*
 * Loads, shows and releases Facebook Audience Network ads of one type into the inherited
 * container, and reports results through the inherited callback. The adType passed to the
 * constructor picks one of four branches in loadAd: 1 banner, 5 scrolling native ads, 2
 * interstitial and 3 native. Each branch builds its SDK object, attaches a listener, then starts
 * the load. The listener makes the container visible, adds the rendered view and calls onAdLoaded
 * or onAdFailed. destroyAd and destroyInterstitialAd undo a load by clearing the container and
 * destroying or detaching the SDK object kept in the matching field.
 */
package com.obnero.plugin.ads;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.obnero.plugin.ads.logging.AdLogger;

public final class FacebookAdLoader extends AdHandler {
  /**
   * Banner view of the last type 1 load; destroyAd destroys it but the field keeps the reference.
   */
  private AdView adView;
  NativeAd nativeAd;
  InterstitialAd interstitialAd;
  NativeAdsManager nativeAdsManager;
  /**
   * Used for banner loads only: it makes the container visible before reporting success, and
   * passes the SDK error code on failure.
   */
  private AdListener adListener = new AdListener() {
    @Override
    public final void onError(Ad ad, com.facebook.ads.AdError error) {
      if (callback != null)
        callback.onAdFailed(error.getErrorCode());
    }

    @Override
    public final void onAdLoaded(Ad ad) {
      if (container != null)
        container.setVisibility(View.VISIBLE);
      if (callback != null)
        callback.onAdLoaded();
    }

    @Override
    public final void onAdClicked(Ad ad) {

    }

    @Override
    public final void onLoggingImpression(Ad ad) {

    }

  };
  /**
   * Placement id used by the last load, either the caller's or the config default for this type.
   */
  private String adId;

  public FacebookAdLoader(BaseAdConfig baseAdConfig, Activity activity, LinearLayout container, int adType,
      AdCallback callback, AdListener2 bannerAdListener) {
    super(baseAdConfig, activity, container, adType, callback, bannerAdListener);
  }



  /**
   * Loads the ad for this loader's type (1 banner, 5 scrolling native, 2 interstitial, 3 native).
   * An empty id falls back to the default id of that type.
   */
  public final void loadAd(String adId) {
    // A non-empty argument wins. For an empty or null one, the default comes from the config field
    // of the loader's type; for example, adType 5 with "" uses config.scrollAdId. For a type
    // outside 1, 2, 3 and 5 the previous id stays and no branch below runs.
    if (!TextUtils.isEmpty(adId)) {
      this.adId = adId;
    } else {
      if (adType == 1) {
        this.adId = config.bannerAdId;
      }
      if (adType == 5) {
        this.adId = config.scrollAdId;
      }
      if (adType == 2) {
        this.adId = config.interstitialAdId;
      }
      if (adType == 3) {
        this.adId = config.nativeAdId;
      }
    }
    if (adType == 1) {
      AdLogger.logDebug("facebook showBannerAd adid=" + this.adId);
      // Tablets, as flagged by the is_tablet boolean resource, get the 90-high banner size, and
      // other devices get the 50 one.
      boolean isTablet = activity.getResources().getBoolean(R.bool.is_tablet);
      adView = new AdView(activity, this.adId, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
      adView.setAdListener(adListener);
      // The banner replaces whatever the container held before loading starts; the container only
      // becomes visible once adListener sees the ad load.
      if (container != null) {
        container.removeAllViews();
        container.addView(adView);
      }
      adView.loadAd();
    }

    if (adType == 5) {
      AdLogger.logDebug("facebook adobject loadScrollNativeAd");
      AdLogger.logDebug("facebook loadScrollNativeAd adid=" + this.adId);
      // Asks for up to 10 ads. The manager is kept in a field so destroyAd can detach its
      // listener.
      nativeAdsManager = new NativeAdsManager(activity, this.adId, 10);
      nativeAdsManager.setListener(new NativeAdsManager.Listener() {
        private NativeAdScrollView scrollView;

        @Override
        public final void onAdsLoaded() {
          AdLogger.logDebug("facebook adobject loadScrollNativeAd onAdsLoaded");
          if (container != null)
            container.setVisibility(View.VISIBLE);
          // If the manager reports its ads loaded, a scroll view replaces the container contents;
          // if it holds no unique ads, failure code 0 is reported instead of success and the empty
          // scroll view stays in place. When isLoaded is false, success is still reported.
          if (nativeAdsManager.isLoaded()) {
            scrollView = new NativeAdScrollView(activity, nativeAdsManager, NativeAdView.Type.HEIGHT_400);
            if (container != null) {
              container.removeAllViews();
              container.addView(scrollView);
            }
            if (nativeAdsManager.getUniqueNativeAdCount() == 0) {
              if (callback != null)
                callback.onAdFailed(0);
              return;
            }
          }
          if (callback != null) {
            callback.onAdLoaded();
          }
        }

        @Override
        public final void onAdError(AdError error) {
          AdLogger.logDebug(("facebook adobject loadScrollNativeAd onAdError"));
          AdLogger.logDebug(("facebook adobject loadScrollNativeAd errorCode:" + error.getErrorCode()));
          AdLogger.logDebug(("facebook adobject loadScrollNativeAd Message:" + error.getErrorMessage()));
          // Failure is reported as 0 rather than the SDK error code, which is only logged.
          if (callback != null)
            callback.onAdFailed(0);
        }
      });
      nativeAdsManager.loadAds();
    }
    if (adType == 2) {
      // Any earlier interstitial is destroyed first, so only one is held at a time; this also
      // clears the container.
      destroyInterstitialAd();
      AdLogger.logDebug("Facebook showInterstitialAd");
      AdLogger.logDebug("facebook showInterstitialAd adid=" + this.adId);
      interstitialAd = new InterstitialAd(activity, this.adId);
      // Set listeners for the Interstitial Ad
      interstitialAd.setAdListener(new InterstitialAdListener() {

        @Override
        public final void onInterstitialDisplayed(Ad ad) {

        }

        // Closing the interstitial releases it at once, so each one shows only once and a new
        // loadAd is needed for the next.
        @Override
        public final void onInterstitialDismissed(Ad ad) {
          // Interstitial dismissed callback
          destroyInterstitialAd();
        }

        @Override
        public final void onError(Ad ad, com.facebook.ads.AdError error) {
          // Ad error callback
          AdLogger.logDebug("Facebook showInterstitialAd onError");
          AdLogger.logDebug(("facebook adobject loadScrollNativeAd errorCode:" + error.getErrorCode()));
          AdLogger.logDebug(("facebook adobject loadScrollNativeAd Message:" + error.getErrorMessage()));
          if (callback != null)
            callback.onAdFailed(error.getErrorCode());
        }

        // The ad is shown as soon as it loads, but only if it is still the current one; a late
        // load from a destroyed or replaced instance is not shown. Success is reported either way.
        @Override
        public final void onAdLoaded(Ad ad) {
          // Interstitial ad is loaded and ready to be displayed
          // Show the ad
          if (ad == interstitialAd)
            interstitialAd.show();
          if (callback != null)
            callback.onAdLoaded();
        }

        @Override
        public final void onAdClicked(Ad ad) {
          // Ad clicked callback
        }

        @Override
        public final void onLoggingImpression(Ad ad) {
          // Ad impression logged callback
        }
      });

      interstitialAd.loadAd();
    }


    if (adType == 3) {
      AdLogger.logDebug("facebook loadNativeAd adid=" + this.adId);
      nativeAd = new NativeAd(activity, this.adId);

      nativeAd.setAdListener(new NativeAdListener() {

        @Override
        public final void onError(Ad ad, com.facebook.ads.AdError error) {
          AdLogger.logDebug("facebook adobject loadNativeAd onError");
          AdLogger.logDebug(("facebook adobject loadNativeAd errorCode:" + error.getErrorCode()));
          AdLogger.logDebug(("facebook adobject loadNativeAd Message:" + error.getErrorMessage()));
          if (callback != null)
            callback.onAdFailed(error.getErrorCode());
        }

        @Override
        public final void onAdLoaded(Ad ad) {
          AdLogger.logDebug("facebook adobject loadNativeAd onAdsLoaded");
          if (container != null)
            container.setVisibility(View.VISIBLE);

          AdLogger.logDebug(("(nativeAd == null:" + (nativeAd == null)));
          AdLogger.logDebug(("(nativeAd != ad:" + (nativeAd != ad)));
          // A load from a native ad that a newer loadAd has replaced, or that destroyAd has
          // cleared, is not rendered and is reported as failure 0.
          if (nativeAd == null || nativeAd != ad) {
            if (callback != null)
              callback.onAdFailed(0);
            return;
          }
          // Template of height 300 with fixed colors for the background, texts and button;
          // autoplay on mobile is turned off.
          NativeAdView.Type type = NativeAdView.Type.HEIGHT_300;
          NativeAdViewAttributes customAttr = new NativeAdViewAttributes();
          int bgcolor = Color.parseColor("#ffd6d9de");
          int textcolor = Color.argb(255, 78, 86, 101);
          int desccolor = Color.argb(255, 78, 86, 101);
          int fbBluecolor = Color.argb(255, 59, 89, 152);

          if (nativeAd != null && nativeAd.isAdLoaded()) {
            customAttr.setBackgroundColor(bgcolor);
            customAttr.setTitleTextColor(textcolor);
            customAttr.setDescriptionTextColor(desccolor);
            customAttr.setButtonBorderColor(Color.GRAY);
            customAttr.setButtonTextColor(fbBluecolor);
            customAttr.setAutoplayOnMobile(false);
            View nativeAdView = NativeAdView.render(activity, nativeAd, type, customAttr);
            if (container != null) {
              container.removeAllViews();
              // The view is inserted at index 0 after clearing, so it is the container's only
              // child.
              container.addView(nativeAdView, 0);
            }
          }
          // Success is reported even when isAdLoaded is false and nothing was rendered.
          if (callback != null)
            callback.onAdLoaded();
        }

        @Override
        public final void onAdClicked(Ad ad) {
          AdLogger.logDebug("facebook adobject loadNativeAd onAdClicked");
        }

        @Override
        public final void onLoggingImpression(Ad ad) {

        }

        @Override
        public final void onMediaDownloaded(Ad ad) {

        }
      });
      nativeAd.loadAd();
    }


  }

  /**
   * Releases the ad of this loader's type.
   */
  public final void destroyAd() {
    // Only the branch of this loader's type runs, and each branch clears the container before
    // releasing its SDK object.
    if (adType == 1) {
      if (container != null) {
        container.removeAllViews();
      }
      if (adView != null) {
        adView.destroy();
      }
    }
    if (adType == 2) {
      destroyInterstitialAd();
    }
    if (adType == 3) {
      if (container != null) {
        container.removeAllViews();
      }
      // Nulling the field makes a late onAdLoaded of this ad fail the identity check in loadAd, so
      // it reports failure.
      if (nativeAd != null) {
        nativeAd.destroy();
        nativeAd = null;
      }
    }
    if (adType == 5) {
      if (container != null) {
        container.removeAllViews();
      }
      if (nativeAdsManager != null) {
        // A load still under way no longer reaches the listener, which uses the container.
        nativeAdsManager.setListener(null);
        nativeAdsManager = null;
      }
    }
  }

  /**
   * Called from loadAd and from the dismissal listener as well as from destroyAd. With no
   * interstitial held it only empties the container, and it does that whatever the loader's type.
   */
  public final void destroyInterstitialAd() {
    if (container != null) {
      container.removeAllViews();
    }
    if (interstitialAd != null) {
      interstitialAd.destroy();
      interstitialAd = null;
    }
  }


}
