// Stand-in for the Remote Config cache client (held in memory) of one set of values.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.e.h;

public final class e {
  private f container;

  /** The held container, or null. */
  public synchronized f a() {
    return container;
  }

  /** Puts a container (null empties the cache). */
  public synchronized h<f> a(f value) {
    container = value;
    return new h<>(value);
  }

  /** Gets the held container as a task. */
  public synchronized h<f> b() {
    return new h<>(container);
  }
}
