/*
 * Chooses the ad network and provides the ad unit IDs and remote config keys that the base ad
 * config uses. resolvePlatform returns 2 for Facebook or 1 for Admob. It first picks Facebook if
 * the Facebook app package is installed and Admob otherwise. A remote config value for platformKey
 * then overrides that choice when it names either network.
 */
package com.obnero.transfer.ad;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obnero.plugin.ads.BaseAdConfig;
import com.obnero.plugin.ads.RemoteConfigLoader;
import com.obnero.plugin.ads.logging.AdLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持Admob和FaceBook
 * 广告选择逻辑：Facebook优先于Admob
 */
public final class AdPlatformSelector extends BaseAdConfig {

    @Override
    public final void initAdmobAdIds() {
        admobBannerAdId = "ADMOB_AD_UNIT_ID_1";
        admobInterstitialAdId = "ADMOB_AD_UNIT_ID_2";
        admobNativeAdId = "ADMOB_AD_UNIT_ID_3";
        admobBigNativeAdId = "ADMOB_AD_UNIT_ID_4";
    }

    @Override
    public final void initFacebookAdIds() {
        bannerAdId = "FACEBOOK_PLACEMENT_ID_1";
        scrollAdId = "FACEBOOK_PLACEMENT_ID_2";
        interstitialAdId = "FACEBOOK_PLACEMENT_ID_3";
        nativeAdId = "FACEBOOK_PLACEMENT_ID_4";
    }

    @Override
    public final void initRemoteConfigKeys() {
        // These keys name the remote config entries; resolvePlatform reads the platform one
        // through platformKey.
        platformKey = "Ad_EasyTransfer_Platform";
        showKey = "Ad_EasyTransfer_Show";
        retryCountKey = "Ad_EasyTransfer_Retry_Count";
    }

    @Override
    public final int resolvePlatform(Activity activity) {
        int platform;
        //加载远程配置
        FirebaseRemoteConfig remoteConfig = RemoteConfigLoader.fetchRemoteConfig(activity, this);
        PackageManager manager = activity.getPackageManager();
        // Only packages visible to this app on the running Android version appear here; a null
        // list leaves appNames empty, which yields Admob.
        List<PackageInfo> packs = manager.getInstalledPackages(PackageManager.GET_META_DATA);
        List<String> appNames = new ArrayList<>();
        if (packs != null) {
            for (int i = 0; i < packs.size(); i++) {
                PackageInfo p = packs.get(i);
                appNames.add(p.packageName);
            }
        }
        //先做自动选择逻辑（2 = Facebook，1 = Admob）
        platform = appNames.contains("com.facebook.katana") ? 2 : 1;

        AdLogger.logDebug("Auto Choose , Ad platform is " + (platform == 1 ?
                "Admob" : "Facebook"));
        //以远程配置为最高指令
        if (remoteConfig != null) {
            String remotePlatform = remoteConfig.getString(platformKey);
            AdLogger.logDebug("In AdManager Remote Config, Ad platform is " + remotePlatform);
            // The match ignores case, so "facebook" also gives 2; any value naming neither network
            // leaves the automatic choice unchanged.
            if (remotePlatform.equalsIgnoreCase("FACEBOOK")) {
                platform = 2;
            } else if (remotePlatform.equalsIgnoreCase("ADMOB")) {
                platform = 1;
            }
        }
        return platform;

    }
}
