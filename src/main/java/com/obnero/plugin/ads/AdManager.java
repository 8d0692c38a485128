package com.obnero.plugin.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obnero.plugin.ads.logging.AdLogger;
import com.obnero.plugin.ads.logging.NetworkUtils;

public  final class AdManager {
    private AdmobHandler admobHandler;
    private FacebookAdLoader facebookHandler;

    private int errorCount = 0;
    private static long maxRetryCount = 7L;

    private static BaseAdConfig config;

    private Activity activity;
    private int adType;
    private AdListener2 listener;

    private int platform = -1;

    private String adUnitId = null;

    public FirebaseRemoteConfig remoteConfig;

    public AdManager(Activity activity) {
        if (config == null) {
            AdLogger.logError("AdManager initSetting must come first!");
            return;
        }

        AdLogger.logDebug("RemoteConfig key, Ad_Retry_Count: "+config.retryCountKey);
        AdLogger.logDebug("RemoteConfig key, Ad_Show: "+config.showKey);
        AdLogger.logDebug("RemoteConfig key, Ad_Platform: "+config.platformKey);
        this.activity = activity;
        platform = config.resolvePlatform(activity);

        remoteConfig = RemoteConfigLoader.fetchRemoteConfig(activity, config);
        maxRetryCount = remoteConfig.getLong(config.retryCountKey);
        AdLogger.logDebug("In AdManager RemoteConfig, AD_LOAD_RETRY_COUNT is " + maxRetryCount);
    }

    public static void setConfig(BaseAdConfig baseConfig) {
        config = baseConfig;
    }


    public final void showAd(LinearLayout container, int adType, AdListener2 listener) {
        this.listener = listener;
        this.adType = adType;

        admobHandler = new AdmobHandler(config, activity, container, adType, admobCallback, listener);
        facebookHandler = new FacebookAdLoader(config, activity, container, adType, facebookCallback, listener);
    }

    public final void onResume() {
        if (admobHandler != null) {
            admobHandler.resume();
        }
    }


    public final void onPause() {
        if (admobHandler != null) {
            admobHandler.pause();
        }
    }

    public final void onDestroy() {
        if (admobHandler != null) {
            admobHandler.destroy();
        }
        if (facebookHandler != null) {
            facebookHandler.destroyAd();
        }
    }

    public final void loadAd() {
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(activity);

        if (!isNetworkConnected) {
            AdLogger.logDebug("AdManager ready to loadAd ,but no network connect.");
            return;
        }
        remoteConfig = RemoteConfigLoader.fetchRemoteConfig(activity, config);
        if (remoteConfig != null) {
            boolean show = remoteConfig.getBoolean(config.showKey);
            AdLogger.logDebug("In AdManager RemoteConfig, Ad show is " + (show ? "Open" : "close"));
            if (!show) {
                AdLogger.logDebug("AdManager ready to loadAd ,remote config: Ad_Shwo is false");
                if (adType == 5) {
                    // keep show.
                } else {
                    return;
                }

            }
            String platform = remoteConfig.getString(config.platformKey);
            AdLogger.logDebug("In AdManager RemoteConfig, Ad platform is " + platform);
            if (platform.equalsIgnoreCase("FACEBOOK")) {
                this.platform = 2;
            } else if (platform.equalsIgnoreCase("ADMOB")) {
                this.platform = 1;
            }

            maxRetryCount = remoteConfig.getLong(config.retryCountKey);
            AdLogger.logDebug("In AdManager RemoteConfig, Ad retryCount is " + maxRetryCount);
        }

        AdLogger.logDebug("adType:" + adType);

        switch (this.platform) {
            case 1:
                if (admobHandler != null) {
                    try {
                        admobHandler.loadAd(adUnitId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 2:
                if (facebookHandler != null) {
                    try {
                        facebookHandler.loadAd(adUnitId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    private AdCallback admobCallback = new AdCallback() {
        @Override
        public final void onAdLoaded() {
            errorCount = 0;
        }

        @Override
        public final void onAdFailed(int errorCode) {
            AdLogger.logDebug("Admob onAdError ");

            errorCount++;

            if (errorCount > maxRetryCount) {
                return;
            } else {
                if (admobHandler != null) {
                    admobHandler.loadAd(adUnitId);
                }
            }


        }
    };

    private AdCallback facebookCallback = new AdCallback() {
        @Override
        public final void onAdLoaded() {
            errorCount = 0;
        }

        @Override
        public final void onAdFailed(int errorCode) {
            AdLogger.logDebug("Facebook onAdError ,errorCode:" + String.valueOf(errorCode));
            errorCount++;
            if (errorCount > maxRetryCount) {
                return;
            } else {
                if (admobHandler != null) {
                    admobHandler.loadAd(adUnitId);
                }
            }
        }
    };

}
