// Stand-in for the Play-services task continuation (continue-with-task): turns a finished task into a new task.
package com.google.android.gms.e;

public interface a<T, R> {
  h<R> a(h<T> task) throws Exception;
}
