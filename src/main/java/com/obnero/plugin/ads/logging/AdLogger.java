package com.obnero.plugin.ads.logging;

import android.util.Log;

/**
 * 广告日志类
 */
public final class AdLogger {
    /**
     * logLevel starts at -1, so no method here prints until it is raised: debug needs Log.VERBOSE
     * (2) or more, errors Log.WARN (5) or more.
     */
    private static final Object lock = new Object();
    private static int logLevel = -1;
    private static long lastTime = 0;
    private static String TAG = "AdManager";

    /**
     * 打印出调试信息
     */
    public static void logDebug(String str) {
        if (logLevel >= Log.VERBOSE) {
            Log.d(TAG, str);
        }
    }

    /**
     * 打印错误信息
     */
    public static void logError(String str) {
        if (logLevel >= Log.WARN) {
            Log.e(TAG, str);
        }
    }

    /**
     * 打印错误堆栈
     */
    public static void logException(String str, Throwable throwable) {
        if (logLevel >= Log.WARN) {
            Log.e(TAG, str, throwable);
        }
    }
}
