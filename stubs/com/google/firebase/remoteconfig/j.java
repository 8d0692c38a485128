// Stand-in for the Remote Config settings (developer mode, fetch timeout, minimum fetch interval).
package com.google.firebase.remoteconfig;

public final class j {
  public final boolean a;
  public final long b;
  public final long c;

  public j(boolean developerMode, long fetchTimeoutSeconds, long minimumFetchIntervalSeconds) {
    a = developerMode;
    b = fetchTimeoutSeconds;
    c = minimumFetchIntervalSeconds;
  }

  /** Settings builder; only the developer-mode flag is settable, the rest keep their defaults. */
  public static final class a_2 {
    public boolean a;

    public j a() {
      return new j(a, 60L, 12 * 60 * 60L);
    }
  }
}
