// Stand-in for the Remote Config settings (developer mode, fetch timeout, minimum fetch interval).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
  public final boolean developerModeEnabled;
  public final long fetchTimeoutInSeconds;
  public final long minimumFetchIntervalInSeconds;

  public FirebaseRemoteConfigSettings(boolean developerModeEnabled, long fetchTimeoutInSeconds,
      long minimumFetchIntervalInSeconds) {
    this.developerModeEnabled = developerModeEnabled;
    this.fetchTimeoutInSeconds = fetchTimeoutInSeconds;
    this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
  }

  /** Settings builder; only the developer-mode flag is settable, the rest keep their defaults. */
  public static final class Builder {
    public boolean developerModeEnabled;

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(developerModeEnabled, 60L, 12 * 60 * 60L);
    }
  }
}
