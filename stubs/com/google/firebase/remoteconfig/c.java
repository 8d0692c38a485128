// Stand-in for the Remote Config continuation that turns a fetch result into a Task<Void>.
package com.google.firebase.remoteconfig;

import com.google.android.gms.e.g;
import com.google.android.gms.e.h;
import com.google.firebase.remoteconfig.internal.f;

public final class c {
  private c() {}

  public static g<f, Void> a() {
    return fetched -> new h<Void>(null);
  }
}
