// Stand-in for the Remote Config fetch handler; there is no server, so a fetch brings nothing new.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class ConfigFetchHandler {
  public final Executor executor;
  public final ConfigCacheClient fetchedConfigsCache;
  public final ConfigMetadataClient metadataClient;

  public ConfigFetchHandler(Executor executor, ConfigCacheClient fetchedConfigsCache,
      ConfigMetadataClient metadataClient) {
    this.executor = executor;
    this.fetchedConfigsCache = fetchedConfigsCache;
    this.metadataClient = metadataClient;
  }

  /**
   * Fetches unless the last fetch is younger than the cache expiration; either way the result is
   * what the fetched cache already holds (maybe null), as no server answers.
   */
  public static Task<ConfigContainer> fetchIfCacheExpired(ConfigFetchHandler handler,
      long cacheExpirationSeconds, Task<ConfigContainer> fetchedTask) {
    return fetchedTask.onSuccessTask(handler.executor, cached -> {
      long now = System.currentTimeMillis();
      synchronized (handler.metadataClient.lock) {
        long last = handler.metadataClient.preferences.getLong("last_fetch_time_in_millis", -1L);
        if (last < 0 || now - last >= cacheExpirationSeconds * 1000L) {
          handler.metadataClient.preferences.edit().putLong("last_fetch_time_in_millis", now).apply();
        }
      }
      return Tasks.forResult(cached);
    });
  }
}
