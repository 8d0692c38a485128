// Stand-in for the Remote Config fetch handler; there is no server, so a fetch brings nothing new.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class g {
  public final Executor c;
  public final e d;
  public final m e;

  public g(Executor executor, e fetched, m metadata) {
    c = executor;
    d = fetched;
    e = metadata;
  }

  /**
   * Fetches unless the last fetch is younger than the cache expiration; either way the result is
   * what the fetched cache already holds (maybe null), as no server answers.
   */
  public static Task<f> access$500(g handler, long cacheExpirationSeconds, Task<f> fetchedTask) {
    return fetchedTask.onSuccessTask(handler.c, cached -> {
      long now = System.currentTimeMillis();
      synchronized (handler.e.d) {
        long last = handler.e.c.getLong("last_fetch_time_in_millis", -1L);
        if (last < 0 || now - last >= cacheExpirationSeconds * 1000L) {
          handler.e.c.edit().putLong("last_fetch_time_in_millis", now).apply();
        }
      }
      return Tasks.forResult(cached);
    });
  }
}
