/*
 * Receives the result of one ad load: success, or failure with an error code.
 */
package com.obnero.plugin.ads;

public interface AdCallback {

  void onAdFailed(int errorCode);

  void onAdLoaded();

}
