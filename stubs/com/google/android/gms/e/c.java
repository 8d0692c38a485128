// Stand-in for the Play-services on-complete listener.
package com.google.android.gms.e;

public interface c<T> {
  void a(h<T> task);
}
