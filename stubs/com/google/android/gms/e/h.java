// Stand-in for the Play-services Task: always already complete, successfully (with a result) or not.
package com.google.android.gms.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;

public final class h<T> {
  private final boolean ok;
  private final T result;

  /** A task that has already succeeded with the given result. */
  public h(T result) {
    this(true, result);
  }

  private h(boolean ok, T result) {
    this.ok = ok;
    this.result = result;
  }

  private static <R> h<R> failed(Exception cause) {
    Log.w("Task", "Task failed", cause);
    return new h<>(false, null);
  }

  /** Whether the task succeeded. */
  public boolean b() {
    return ok;
  }

  /** Continue-with-task: runs the continuation on the executor, which must run it at once. */
  @SuppressWarnings("unchecked")
  public <R> h<R> b(Executor executor, a<T, R> continuation) {
    Object[] next = new Object[1];
    executor.execute(() -> {
      try {
        next[0] = continuation.a(this);
      } catch (Exception x) {
        next[0] = failed(x);
      }
    });
    if (next[0] == null) {
      throw new IllegalStateException("continuation did not run at once or returned no task");
    }
    return (h<R>) next[0];
  }

  /** On-success-task: a failed task passes its failure on, a successful one its result. */
  public <R> h<R> a(g<T, R> continuation) {
    if (!ok) {
      return new h<>(false, null);
    }
    try {
      h<R> next = continuation.a(result);
      return next != null ? next : failed(new NullPointerException("continuation returned no task"));
    } catch (Exception x) {
      return failed(x);
    }
  }

  /** Adds an on-complete listener, run on the main thread. */
  public h<T> a(Activity activity, c<T> listener) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      listener.a(this);
    } else {
      new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
    }
    return this;
  }

  /** Adds an on-success listener, run on the executor when the task succeeded. */
  public h<T> a(Executor executor, e<T> listener) {
    if (ok) {
      executor.execute(() -> listener.a(result));
    }
    return this;
  }
}
