package com.obnero.transfer.engine;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * A helper class used to check, configure and turn off the hotspot.
 */
public final class HotspotHelper {
	/**
	 * local context.
	 */
	private Context context;
	/**
	 * used to configure hotspot.
	 */
	private WifiConfiguration wifiConfig;
	/**
	 * the basic Wifi manager.
	 */
	public WifiManager wifiManager;
	/**
	 * the Wifi lock used to keep the Wifi active.
	 */
	private WifiManager.WifiLock wifiLock;

	/**
	 * Constructor
	 * 
	 * @param cxt
	 *            the context passed.
	 */
	public HotspotHelper(Context cxt) {
		context = cxt;
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifiLock = wifiManager.createWifiLock("LOCK");
	}

	/**
	 * Method to check if hotspot is open.
	 * 
	 * @return if hotspot is open.
	 */
	public boolean isHotspotEnabled() {
		try {
			// isWifiApEnabled is looked up by name at runtime, so any lookup or invocation failure
			// falls through to false.
			Method method = WifiManager.class.getMethod("isWifiApEnabled");
			return ((Boolean) method.invoke(wifiManager)).booleanValue();
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Method called to turn off hotspot.
	 */
	public void disableHotspot() {
		// Returns early when the hotspot is already off, so no reflective calls are made.
		if (!isHotspotEnabled()) {
			return;
		}

		try {
			// The current access point configuration is read back and passed to setWifiApEnabled,
			// so the hotspot is switched off with its existing settings.
			Method getConfigMethod = WifiManager.class
					.getMethod("getWifiApConfiguration");

			getConfigMethod.setAccessible(true);
			WifiConfiguration wifiConfig = (WifiConfiguration) getConfigMethod
					.invoke(wifiManager);
			getConfigMethod.setAccessible(false);

			Method method = WifiManager.class.getMethod("setWifiApEnabled",
					new Class[] { WifiConfiguration.class, Boolean.TYPE });

			// Every exception is swallowed, so callers get no signal of whether the hotspot
			// actually went off.
			method.invoke(wifiManager, wifiConfig, Boolean.valueOf(false));
		} catch (Exception e) {
		}
	}

	/**
	 * Method to build wifi configure info.
	 * 
	 * @param ssid
	 *            broadcast name
	 * @param password 
	 *            for access
	 * 
	 * @return config info.
	 */
	public WifiConfiguration buildApConfig(String ssid, String password) {
		// Each call replaces the stored configuration. The bit sets are cleared so that only the
		// bits set below are allowed.
		wifiConfig = new WifiConfiguration();
		wifiConfig.allowedAuthAlgorithms.clear();
		wifiConfig.allowedGroupCiphers.clear();
		wifiConfig.allowedKeyManagement.clear();
		wifiConfig.allowedPairwiseCiphers.clear();
		wifiConfig.allowedProtocols.clear();
		wifiConfig.SSID = ssid;
		Log.i("======================", wifiConfig.SSID);
		wifiConfig.wepTxKeyIndex = 0;
		wifiConfig.preSharedKey = password;
		// access control
		wifiConfig.allowedAuthAlgorithms
				.set(WifiConfiguration.AuthAlgorithm.OPEN);
		wifiConfig.allowedKeyManagement
				.set(WifiConfiguration.KeyMgmt.WPA_PSK);

		return wifiConfig;
	}
}
