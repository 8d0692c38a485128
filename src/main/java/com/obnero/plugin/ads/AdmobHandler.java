package com.obnero.plugin.ads;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.l;
import com.obnero.plugin.ads.logging.AdLogger;

/**
 * Ad types: 1 banner, 2 interstitial, 3 native banner, 5 big banner native.
 */
public final class AdmobHandler extends AdHandler {

    private String adUnitId;

    private com.google.android.gms.ads.g bannerView;
    private com.google.android.gms.ads.l nativeView;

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
                this.adUnitId = config.platformDefault;
            }

            if (adType == 2) {
                this.adUnitId = config.showDefault;
            }

            if (adType == 3) {
                this.adUnitId = config.retryCountDefault;
            }

            if (adType == 5) {
                this.adUnitId = config.adIdDefault;
            }
        }


        if (adType == 1) {
            if (Build.VERSION.SDK_INT > 8) {
                bannerView = new com.google.android.gms.ads.g(activity);
                bannerView.setAdUnitId(adUnitId);
                bannerView.setAdSize(e_2.a);
                bannerView.setAdListener(adListener);

                if (container != null) {
                    container.removeAllViews();
                    container.addView(bannerView);
                }

                d_2.a_2 builder = new d_2.a_2();
                d_2 request = builder.a();
                bannerView.a(request);
            } else {
                if (callback != null) {
                    callback.onAdFailed(0);
                }
            }
        }

        if (adType == 2) {
            AdLogger.logDebug("Admob showInterstitialAd");
            interstitialAd = new j(activity);
            interstitialAd.a(adUnitId);
            interstitialAd.a(adListener);
            d_2.a_2 request = new d_2.a_2();
            d_2 adRequest = request.a();
            interstitialAd.a(adRequest);
        }

        if (adType == 3) {
            AdLogger.logDebug("AdmobNativeHelper showBannerNativeAd loading");
            nativeView = new l(activity);
            nativeView.setAdUnitId(adUnitId);
            nativeView.setAdSize(new e_2(360, 80));
            nativeView.setAdListener(adListener);
            d_2.a_2 request = new d_2.a_2();
            d_2 adRequest = request.a();
            nativeView.a(adRequest);
            if (container != null) {
                container.removeAllViews();
                container.addView(nativeView);
            }
        }

        if (adType == 5) {
            AdLogger.logDebug("Admob admobadobject showBigBannerNativeAd");
            nativeView = new l(activity);
            nativeView.setAdUnitId(adUnitId);
            nativeView.setAdSize(new e_2(360, 320));
            nativeView.setAdListener(adListener);
            d_2.a_2 request = new d_2.a_2();
            d_2 adRequest = request.a();
            nativeView.a(adRequest);
            if (container != null) {
                container.removeAllViews();
                container.addView(nativeView);
            }
        }
    }

    j interstitialAd;

    private b_2 adListener = new b_2() {
        @Override
        public void a() {
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            AdLogger.logDebug("Admob admobadobject admobListener onAdLoaded");
            AdLogger.logDebug("Admob admobadobject adtype=" + adType);
            if (adType == 2) {
                if (interstitialAd.a.a()) {
                    AdLogger.logDebug("Admob admobadobject InterstitialType show");
                    interstitialAd.a.c();
                }
            }
            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void a(int errorCode) {
            AdLogger.logDebug("Admob admobadobject admobListener onAdFailedToLoad");
            if (callback != null) {
                callback.onAdFailed(errorCode);
            }
        }
    };

    public final void pause() {
        if (adType == 1) {
            if (adType == 1) {
                if (bannerView != null) {
                    bannerView.b();
                }
            }
        }

        if ((adType == 5) ||
                (adType == 3)) {
            if ((adType == 5) ||
                    (adType == 3)) {
                if (nativeView != null
                        ) {
                    nativeView.b();
                }
            }
        }
    }

    public final void resume() {
        if (adType == 1) {
            if (adType == 1) {
                if (bannerView != null) {
                    bannerView.a();
                }
            }
        }

        if ((adType == 5) ||
                (adType == 3)) {
            if ((adType == 5) ||
                    (adType == 3)) {
                if (nativeView != null) {
                    nativeView.a();
                }
            }
        }
    }


    public final void destroy() {
        if (adType == 1) {
            if (adType == 1) {
                if (container != null) {
                    container.removeView(bannerView);
                }
            }
            if (adType == 1) {
                if (bannerView != null) {
                    bannerView.c();
                    bannerView = null;
                }
            }
        }

        if ((adType == 5) ||
                (adType == 3)) {
            if ((adType == 5) ||
                    (adType == 3)) {
                if (nativeView != null) {
                    nativeView.c();
                }
            }
        }

    }
}
