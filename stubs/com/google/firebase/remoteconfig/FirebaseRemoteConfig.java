// Stand-in for the Remote Config client: defaults, activated values and the (server-less) fetch.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.concurrent.Executor;
import java.util.regex.Pattern;

/**
 * Reads return the activated value for a key, else the default, else the type's empty value;
 * getInstance builds the single instance from the application it finds through the platform's
 * ActivityThread, unlike the library, which builds it from the default FirebaseApp.
 */
public final class FirebaseRemoteConfig {
  private static final Pattern TRUE = Pattern.compile("1|true|t|yes|y|on", Pattern.CASE_INSENSITIVE);
  private static FirebaseRemoteConfig instance;

  public final Context context;
  public final Executor executor = Runnable::run;
  public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
  public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
  public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
  public final ConfigFetchHandler fetchHandler;
  public final ConfigMetadataClient metadataClient;

  private FirebaseRemoteConfig(Context context) {
    this.context = context;
    metadataClient = new ConfigMetadataClient(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
    fetchHandler = new ConfigFetchHandler(executor, fetchedConfigsCache, metadataClient);
  }

  /** The single instance, built on the application context. */
  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      Context app;
      try {
        app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
      } catch (ReflectiveOperationException x) {
        throw new IllegalStateException("no application context", x);
      }
      if (app == null) {
        throw new IllegalStateException("no application yet");
      }
      instance = new FirebaseRemoteConfig(app);
    }
    return instance;
  }

  /** A key's value from the activated values, else the defaults, else null. */
  private String value(String key) {
    for (ConfigCacheClient cache : new ConfigCacheClient[] {activatedConfigsCache, defaultConfigsCache}) {
      ConfigContainer container = cache.getBlocking();
      if (container != null && container.configsJson.has(key)) {
        return container.configsJson.optString(key);
      }
    }
    return null;
  }

  public String getString(String key) {
    String v = value(key);
    return v != null ? v : "";
  }

  public boolean getBoolean(String key) {
    String v = value(key);
    return v != null && TRUE.matcher(v.trim()).matches();
  }

  public long getLong(String key) {
    String v = value(key);
    try {
      return v != null ? Long.parseLong(v.trim()) : 0L;
    } catch (NumberFormatException x) {
      return 0L;
    }
  }

  /** After activation: the fetched values are now active, so the fetched cache is emptied. */
  public static void onActivated(FirebaseRemoteConfig config, ConfigContainer activated) {
    config.fetchedConfigsCache.put(null);
    Log.d("RemoteConfig", "Activated " + activated.configsJson.length() + " values");
  }
}
