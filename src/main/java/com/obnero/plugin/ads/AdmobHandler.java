package com.obnero.plugin.ads;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obnero.plugin.ads.logging.AdLogger;

/**
 * Ad types: 1 banner, 2 interstitial, 3 native banner, 5 big banner native.
 */
public final class AdmobHandler extends AdHandler {

    private String adUnitId;

    private AdView bannerView;
    private NativeExpressAdView nativeView;

    public AdmobHandler(BaseAdConfig config, Activity activity, LinearLayout container, int adType, AdCallback callback, AdListener2 listener) {
        super(config, activity, container, adType, callback, listener);
    }

    public final void loadAd(final String unitId) {
        // the view of an earlier load or retry is released before it is replaced
        destroy();

        if (!TextUtils.isEmpty(unitId)) {
            this.adUnitId = unitId;
        } else {
            if (adType == 1) {
                this.adUnitId = config.admobBannerAdId;
            }

            if (adType == 2) {
                this.adUnitId = config.admobInterstitialAdId;
            }

            if (adType == 3) {
                this.adUnitId = config.admobNativeAdId;
            }

            if (adType == 5) {
                this.adUnitId = config.admobBigNativeAdId;
            }
        }


        if (adType == 1) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                bannerView = new AdView(activity);
                bannerView.setAdUnitId(adUnitId);
                bannerView.setAdSize(AdSize.BANNER);
                bannerView.setAdListener(adListener);

                if (container != null) {
                    container.removeAllViews();
                    container.addView(bannerView);
                }

                bannerView.loadAd(new AdRequest.Builder().build());
            } else {
                if (callback != null) {
                    callback.onAdFailed(0);
                }
            }
        }

        if (adType == 2) {
            AdLogger.logDebug("Admob showInterstitialAd");
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(adListener);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        if (adType == 3) {
            AdLogger.logDebug("AdmobNativeHelper showBannerNativeAd loading");
            nativeView = new NativeExpressAdView(activity);
            nativeView.setAdUnitId(adUnitId);
            nativeView.setAdSize(new AdSize(360, 80));
            nativeView.setAdListener(adListener);
            nativeView.loadAd(new AdRequest.Builder().build());
            if (container != null) {
                container.removeAllViews();
                container.addView(nativeView);
            }
        }

        if (adType == 5) {
            AdLogger.logDebug("Admob admobadobject showBigBannerNativeAd");
            nativeView = new NativeExpressAdView(activity);
            nativeView.setAdUnitId(adUnitId);
            nativeView.setAdSize(new AdSize(360, 320));
            nativeView.setAdListener(adListener);
            nativeView.loadAd(new AdRequest.Builder().build());
            if (container != null) {
                container.removeAllViews();
                container.addView(nativeView);
            }
        }
    }

    InterstitialAd interstitialAd;

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            AdLogger.logDebug("Admob admobadobject admobListener onAdLoaded");
            AdLogger.logDebug("Admob admobadobject adtype=" + adType);
            if (adType == 2) {
                if (interstitialAd.isLoaded()) {
                    AdLogger.logDebug("Admob admobadobject InterstitialType show");
                    interstitialAd.show();
                }
            }
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            AdLogger.logDebug("Admob admobadobject admobListener onAdFailedToLoad");
            if (callback != null) {
                callback.onAdFailed(errorCode);
            }
        }
    };

    public final void pause() {
        if (adType == 1) {
            if (bannerView != null) {
                bannerView.pause();
            }
        }

        if ((adType == 5) || (adType == 3)) {
            if (nativeView != null) {
                nativeView.pause();
            }
        }
    }

    public final void resume() {
        if (adType == 1) {
            if (bannerView != null) {
                bannerView.resume();
            }
        }

        if ((adType == 5) || (adType == 3)) {
            if (nativeView != null) {
                nativeView.resume();
            }
        }
    }


    public final void destroy() {
        if (adType == 1) {
            if (container != null) {
                container.removeView(bannerView);
            }
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
        }

        if ((adType == 5) || (adType == 3)) {
            if (nativeView != null) {
                nativeView.destroy();
            }
        }

    }
}
