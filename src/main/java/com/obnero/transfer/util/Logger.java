package com.obnero.transfer.util;

import android.util.Log;

/**
 * Help to log into "logcat" for debugging.
 */
public final class Logger {

	/**
	 * log tag
	 */
	private static String TAG = "EasyTransfer";

	/**
	 * Log limitation.
	 */
	private static int logLevel = 7;

	/**
	 * last function possible called time point for logging
	 */
	private static long lastTime = 0;

	/**
	 * synchronization lock.
	 */
	private static final Object lock = new Object();

	/**
	 * Provides a debug version for the log method.
	 * 
	 * @param strMessage
	 *            message
	 */
	public static void logDebug(String strMessage) {
		// Level 7 passes every check in this class. With 4, logDebug and logInfo still print, but
		// logError and logConsole (threshold Log.WARN) are silenced.
		if (logLevel >= Log.VERBOSE) {
			Log.d(TAG, strMessage);
		}
	}

	/**
	 * Provides error information log for debugging.
	 * 
	 * @param strMessage
	 *            message
	 */
	public static void logError(String strMessage) {
		if (logLevel >= Log.WARN) {
			Log.e(TAG, strMessage);
		}
	}

	/**
	 * Provides general information log for debugging.
	 * 
	 * @param strTag
	 *            tag
	 * @param strMessage
	 *            message
	 */
	public static void logInfo(String strTag, String strMessage) {
		if (logLevel >= Log.DEBUG) {
			Log.i(strTag, strMessage);
		}
	}

	/**
	 * log informations to console too
	 * 
	 * @param strMessage
	 *            message
	 */
	public static void logConsole(String strMessage) {
		if (logLevel >= Log.WARN) {
			System.out.println(strMessage);
		}
	}

}
