// Stand-in for the Remote Config continuation that turns a fetch result into a Task<Void>.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.f;

public final class c {
  private c() {}

  public static SuccessContinuation<f, Void> a() {
    return fetched -> Tasks.forResult(null);
  }
}
