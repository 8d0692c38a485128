// Stand-in for the Remote Config cache client (held in memory) of one set of values.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigCacheClient {
  private ConfigContainer container;

  /** The held container, or null. */
  public synchronized ConfigContainer getBlocking() {
    return container;
  }

  /** Puts a container (null empties the cache). */
  public synchronized Task<ConfigContainer> put(ConfigContainer value) {
    container = value;
    return Tasks.forResult(value);
  }

  /** Gets the held container as a task. */
  public synchronized Task<ConfigContainer> get() {
    return Tasks.forResult(container);
  }
}
