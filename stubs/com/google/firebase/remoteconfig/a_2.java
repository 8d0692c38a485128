// Stand-in for the Remote Config client: defaults, activated values and the (server-less) fetch.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.internal.e;
import com.google.firebase.remoteconfig.internal.f;
import com.google.firebase.remoteconfig.internal.g;
import com.google.firebase.remoteconfig.internal.m;

import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class a_2 {
  private static final Pattern TRUE = Pattern.compile("1|true|t|yes|y|on", Pattern.CASE_INSENSITIVE);
  private static a_2 instance;

  public final Context b;
  public final Executor c_3 = Runnable::run;
  /** Fetched, activated and default values. */
  public final e d = new e();
  public final e e = new e();
  public final e f = new e();
  public final g g;
  public final m h;

  private a_2(Context context) {
    b = context;
    h = new m(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
    g = new g(c_3, d, h);
  }

  /** The single instance, built on the application context. */
  public static synchronized a_2 a() {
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
      instance = new a_2(app);
    }
    return instance;
  }

  /** A key's value from the activated values, else the defaults, else null. */
  private String value(String key) {
    for (e cache : new e[] {e, f}) {
      f container = cache.a();
      if (container != null && container.b.has(key)) {
        return container.b.optString(key);
      }
    }
    return null;
  }

  public String a(String key) {
    String v = value(key);
    return v != null ? v : "";
  }

  public boolean b(String key) {
    String v = value(key);
    return v != null && TRUE.matcher(v.trim()).matches();
  }

  public long c(String key) {
    String v = value(key);
    try {
      return v != null ? Long.parseLong(v.trim()) : 0L;
    } catch (NumberFormatException x) {
      return 0L;
    }
  }

  /** After activation: the fetched values are now active, so the fetched cache is emptied. */
  public static void access$400(a_2 config, f activated) {
    config.d.a(null);
    Log.d("RemoteConfig", "Activated " + activated.b.length() + " values");
  }
}
