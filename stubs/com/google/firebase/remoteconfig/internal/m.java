// Stand-in for the Remote Config metadata (settings and fetch times) kept in SharedPreferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.j;

public final class m {
  public final SharedPreferences c;
  public final Object d = new Object();

  public m(SharedPreferences preferences) {
    c = preferences;
  }

  /** Current metadata; its a() gives the settings as stored now. */
  public a_2 b() {
    j defaults = new j.a_2().a();
    j settings;
    synchronized (d) {
      settings = new j(c.getBoolean("is_developer_mode_enabled", defaults.a),
          c.getLong("fetch_timeout_in_seconds", defaults.b),
          c.getLong("minimum_fetch_interval_in_seconds", defaults.c));
    }
    return () -> settings;
  }

  public interface a_2 {
    j a();
  }
}
