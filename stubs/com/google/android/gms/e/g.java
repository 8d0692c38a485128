// Stand-in for the Play-services success continuation: turns a task's successful result into a new task.
package com.google.android.gms.e;

public interface g<T, R> {
  h<R> a(T result) throws Exception;
}
