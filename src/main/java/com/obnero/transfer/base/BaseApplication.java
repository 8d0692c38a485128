/*
 * Application that, when created, keeps its application context, main thread, thread id, looper
 * and a Handler in static fields, and installs AdPlatformSelector as the AdManager configuration.
 */
package com.obnero.transfer.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.obnero.plugin.ads.AdManager;
import com.obnero.transfer.ad.AdPlatformSelector;

/**
 * Application基类
 * 
 */
public class BaseApplication extends Application {

    private static Context context;
    private static Thread mThread;
    private static long mThreadId;
    private static Looper mLooper;
    private static Handler mHandler;
    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
    @Override
    public void onCreate() {
        context = getApplicationContext();
        mThread = Thread.currentThread();
        mThreadId = Process.myTid();
        mLooper = getMainLooper();
        // Created in onCreate on the main thread, so it posts to the main looper.
        mHandler = new Handler();
        AdManager.setConfig(new AdPlatformSelector());
        super.onCreate();
    }
}
