// Stand-in for the Remote Config metadata (settings and fetch times) kept in SharedPreferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class ConfigMetadataClient {
  public final SharedPreferences preferences;
  public final Object lock = new Object();

  public ConfigMetadataClient(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /** Current metadata; its getConfigSettings() gives the settings as stored now. */
  public Info getInfo() {
    FirebaseRemoteConfigSettings defaults = new FirebaseRemoteConfigSettings.Builder().build();
    FirebaseRemoteConfigSettings settings;
    synchronized (lock) {
      settings = new FirebaseRemoteConfigSettings(
          preferences.getBoolean("is_developer_mode_enabled", defaults.developerModeEnabled),
          preferences.getLong("fetch_timeout_in_seconds", defaults.fetchTimeoutInSeconds),
          preferences.getLong("minimum_fetch_interval_in_seconds", defaults.minimumFetchIntervalInSeconds));
    }
    return () -> settings;
  }

  public interface Info {
    FirebaseRemoteConfigSettings getConfigSettings();
  }
}
