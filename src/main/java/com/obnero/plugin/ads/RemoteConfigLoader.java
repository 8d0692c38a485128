/*
 * Lazily creates the shared Firebase Remote Config instance on the first call, applies settings
 * and the XML defaults, then starts one fetch. The fetched result is activated when it differs
 * from the active values. Both state fields are static, so every caller gets the same instance and
 * only the first call configures and fetches; later calls return it at once. The defaults are in
 * place before the method returns, while fetched values arrive later through a completion listener
 * bound to the given activity. The ad config supplies only the keys whose values are logged.
 */
package com.obnero.plugin.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import com.obnero.plugin.ads.logging.AdLogger;

import java.util.Map;

import org.json.JSONException;

/**
 * Sets up Firebase Remote Config with the local defaults and fetches the ad settings once.
 */
public final class RemoteConfigLoader {

  /**
   * Developer mode flag; when true, the cache expiration is 0, so every fetch reaches the server.
   */
  private static boolean enable;
  /**
   * Null until the first call; it also marks that setup and the fetch have already run.
   */
  static FirebaseRemoteConfig remoteConfig;

  public static FirebaseRemoteConfig fetchRemoteConfig(Activity activity, BaseAdConfig baseAdConfig) {
    if (RemoteConfigLoader.remoteConfig == null) {
      RemoteConfigLoader.remoteConfig = FirebaseRemoteConfig.getInstance();
      // Settings with the developer mode flag, stored in the config metadata
      FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
      settingsBuilder.developerModeEnabled = enable;
      FirebaseRemoteConfigSettings remoteConfigSettings = settingsBuilder.build();
      ConfigMetadataClient metadata = RemoteConfigLoader.remoteConfig.metadataClient;
      // Settings are written straight to the metadata preferences under its lock. Later reads of
      // the config info then see this builder's developer mode flag, fetch timeout and minimum
      // fetch interval.
      synchronized (metadata.lock) {
        metadata.preferences.edit().putBoolean("is_developer_mode_enabled", remoteConfigSettings.developerModeEnabled)
            .putLong("fetch_timeout_in_seconds", remoteConfigSettings.fetchTimeoutInSeconds)
            .putLong("minimum_fetch_interval_in_seconds", remoteConfigSettings.minimumFetchIntervalInSeconds).apply();
      }
      // Set remote config defaults from the XML resource
      Map<String, String> remoteConfigDefaults = DefaultsXmlParser.getDefaultsFromXml(RemoteConfigLoader.remoteConfig.context,
          R.xml.remote_config_defaults);
      // Defaults go into the default cache. If the map cannot be turned into a config container,
      // the error is logged and the instance works without these defaults.
      try {
        ConfigContainer defaultsContainer = ConfigContainer.newBuilder()
            .replaceConfigsWith(remoteConfigDefaults).build();
        RemoteConfigLoader.remoteConfig.defaultConfigsCache.put(defaultsContainer);
      } catch (JSONException e) {
        Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
      }
      // These logs show the defaults, since getString, getBoolean and getLong fall back to default
      // values when nothing is active yet.
      AdLogger.logDebug("RemoteConfig Defaults AD_PLATFOMR:" + RemoteConfigLoader.remoteConfig.getString(baseAdConfig.platformKey));
      AdLogger.logDebug("RemoteConfig Defaults AD_SHOW:" + RemoteConfigLoader.remoteConfig.getBoolean(baseAdConfig.showKey));
      AdLogger.logDebug("RemoteConfig Defaults AD_RETRY_COUNT:" + RemoteConfigLoader.remoteConfig.getLong(baseAdConfig.retryCountKey));
      // In developer mode every fetch goes to the server
      long cacheExpiration = RemoteConfigLoader.remoteConfig.metadataClient.getInfo().getConfigSettings().developerModeEnabled ? 0L : 1800L;
      ConfigFetchHandler fetchHandler = RemoteConfigLoader.remoteConfig.fetchHandler;
      // The flag is read again from the preferences written above, so both checks agree. Developer
      // mode gives 0; otherwise 1800 seconds applies, so a fetch within 30 minutes of the last
      // successful one reuses the cached values.
      long cacheExpire = fetchHandler.metadataClient.preferences.getBoolean("is_developer_mode_enabled", false) ? 0L : cacheExpiration;
      // Fetching runs on the fetch handler's executor after the cached fetched values are read,
      // and the result is mapped to a Void task. The listener is tied to the activity and is
      // dropped if that activity stops before completion.
      fetchHandler.fetchedConfigsCache.get()
          .continueWithTask(fetchHandler.executor,
              fetchedTask -> ConfigFetchHandler.fetchIfCacheExpired(fetchHandler, cacheExpire, fetchedTask))
          .onSuccessTask(fetched -> Tasks.<Void>forResult(null)).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public final void onComplete(Task<Void> task) {
              // An unsuccessful task, such as a failed fetch, skips activation and only logs the
              // no-change message.
              if (task.isSuccessful()) {
                // Activate the fetched values when they differ from the active ones
                FirebaseRemoteConfig loadedConfig = RemoteConfigLoader.remoteConfig;
                // getBlocking reads the caches synchronously on the thread running this listener.
                ConfigContainer fetched = loadedConfig.fetchedConfigsCache.getBlocking();
                if (fetched != null) {
                  ConfigContainer activated = loadedConfig.activatedConfigsCache.getBlocking();
                  // Activates only when nothing is active yet or the fetched JSON differs, so a
                  // repeat of the same values writes nothing.
                  if (activated == null || !fetched.configsJson.equals(activated.configsJson)) {
                    loadedConfig.activatedConfigsCache.put(fetched).addOnSuccessListener(loadedConfig.executor,
                        activatedContainer -> {
                          // onActivated runs on the config's executor after the activated cache
                          // has been written.
                          FirebaseRemoteConfig.onActivated(loadedConfig, activatedContainer);
                        });
                  }
                }
                AdLogger.logDebug("RemoteConfig Complete ,  change.");
                // The put above completes asynchronously, so these logs can still show the values
                // active before activation.
                AdLogger.logDebug("RemoteConfig Complete AD_PLATFOMR:" + RemoteConfigLoader.remoteConfig.getString(baseAdConfig.platformKey));
                AdLogger.logDebug("RemoteConfig Complete AD_SHOW:" + RemoteConfigLoader.remoteConfig.getBoolean(baseAdConfig.showKey));
                AdLogger.logDebug(
                    "RemoteConfig Complete AD_RETRY_COUNT:" + RemoteConfigLoader.remoteConfig.getLong(baseAdConfig.retryCountKey));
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
