package com.obnero.plugin.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.m;
import com.google.firebase.remoteconfig.internal.o;
import com.google.firebase.remoteconfig.j;
import com.obnero.plugin.ads.logging.AdLogger;

import java.util.Map;

import org.json.JSONException;

/**
 * Sets up Firebase Remote Config with the local defaults and fetches the ad settings once.
 */
public final class RemoteConfigLoader {

  /**
   * Developer-mode setting, applied only when the instance is first built.
   */
  private static boolean enable;
  static com.google.firebase.remoteconfig.a_2 remoteConfig;

  /**
   * Only the first call builds, configures and fetches. Later calls return the same instance and
   * ignore both arguments.
   */
  public static com.google.firebase.remoteconfig.a_2 fetchRemoteConfig(Activity activity, BaseAdConfig baseAdConfig) {
    if (RemoteConfigLoader.remoteConfig == null) {
      RemoteConfigLoader.remoteConfig = com.google.firebase.remoteconfig.a_2.a();
      // Settings with the developer mode flag, stored in the config metadata
      j.a_2 settingsBuilder = new j.a_2();
      settingsBuilder.a = enable;
      j remoteConfigSettings = settingsBuilder.a();
      m metadata = RemoteConfigLoader.remoteConfig.h;
      synchronized (metadata.d) {
        metadata.c.edit().putBoolean("is_developer_mode_enabled", remoteConfigSettings.a)
            .putLong("fetch_timeout_in_seconds", remoteConfigSettings.b)
            .putLong("minimum_fetch_interval_in_seconds", remoteConfigSettings.c).apply();
      }
      // Set remote config defaults from the XML resource
      com.google.firebase.remoteconfig.a_2 config = RemoteConfigLoader.remoteConfig;
      int defaultsResId = R.xml.remote_config_defaults;
      Map<String, String> remoteConfigDefaults = o.a(config.b, defaultsResId);
      // When the defaults cannot be processed, the error is logged and setup continues without
      // them.
      try {
        com.google.firebase.remoteconfig.internal.f defaultsContainer = com.google.firebase.remoteconfig.internal.f.a()
            .a(remoteConfigDefaults).a();
        config.f.a(defaultsContainer);
      } catch (JSONException e) {
        Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
      }
      AdLogger.logDebug("RemoteConfig Defaults AD_PLATFOMR:" + RemoteConfigLoader.remoteConfig.a(baseAdConfig.platformKey));
      AdLogger.logDebug("RemoteConfig Defaults AD_SHOW:" + RemoteConfigLoader.remoteConfig.b(baseAdConfig.showKey));
      AdLogger.logDebug("RemoteConfig Defaults AD_RETRY_COUNT:" + RemoteConfigLoader.remoteConfig.c(baseAdConfig.retryCountKey));
      // In developer mode every fetch goes to the server
      long cacheExpiration = RemoteConfigLoader.remoteConfig.h.b().a().a ? 0L : 1800L;
      com.google.firebase.remoteconfig.internal.g fetchHandler = RemoteConfigLoader.remoteConfig.g;
      // A stored developer-mode preference also forces 0, overriding the computed window.
      // Otherwise fetched values up to 1800 seconds (30 minutes) old are reused.
      long cacheExpire = fetchHandler.e.c.getBoolean("is_developer_mode_enabled", false) ? 0L : cacheExpiration;
      fetchHandler.d.b()
          .continueWithTask(fetchHandler.c,
              fetchedTask -> com.google.firebase.remoteconfig.internal.g.access$500(fetchHandler, cacheExpire, fetchedTask))
          .onSuccessTask(com.google.firebase.remoteconfig.c.a()).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public final void onComplete(Task<Void> task) {
              if (task.isSuccessful()) {
                // Activate the fetched values when they differ from the active ones
                com.google.firebase.remoteconfig.a_2 loadedConfig = RemoteConfigLoader.remoteConfig;
                com.google.firebase.remoteconfig.internal.f fetched = loadedConfig.d.a();
                if (fetched != null) {
                  com.google.firebase.remoteconfig.internal.f activated = loadedConfig.e.a();
                  if (activated == null || !fetched.b.equals(activated.b)) {
                    loadedConfig.e.a(fetched).addOnSuccessListener(loadedConfig.c_3,
                        activatedContainer -> {
                          com.google.firebase.remoteconfig.a_2.access$400(loadedConfig, activatedContainer);
                        });
                  }
                }
                AdLogger.logDebug("RemoteConfig Complete ,  change.");
                AdLogger.logDebug("RemoteConfig Complete AD_PLATFOMR:" + RemoteConfigLoader.remoteConfig.a(baseAdConfig.platformKey));
                AdLogger.logDebug("RemoteConfig Complete AD_SHOW:" + RemoteConfigLoader.remoteConfig.b(baseAdConfig.showKey));
                AdLogger.logDebug(
                    "RemoteConfig Complete AD_RETRY_COUNT:" + RemoteConfigLoader.remoteConfig.c(baseAdConfig.retryCountKey));
                return;
              }
              // had not change
              AdLogger.logDebug("RemoteConfig Complete , nothing change");
            }
          });
      return RemoteConfigLoader.remoteConfig;
    }
    return RemoteConfigLoader.remoteConfig;
  }
}
