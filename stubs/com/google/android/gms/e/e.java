// Stand-in for the Play-services on-success listener.
package com.google.android.gms.e;

public interface e<T> {
  void a(T result);
}
