package com.selrilio.duoduo.httpserver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.selrilio.duoduo.httpserver.connection.WebServer;

public class WebService extends Service {

    private WebServer server;
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        server = new WebServer("/", context);
        server.setDaemon(false);
        server.start();
    }

    public void onDestroy() {
        super.onDestroy();
        new Thread() {
            public final void run() {
                if (server != null) {
                    server.destroy();
                }
            }
        }.start();
    }
}
