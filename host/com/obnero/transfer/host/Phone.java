package com.obnero.transfer.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.obnero.transfer.control.TransferService;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Plays the phone's part for the app under Robolectric: a Wi-Fi address on this machine, the
 * services that the app starts and stops, and a main looper that turns.
 */
public final class Phone {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public Phone() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Android creates a bound service when it is bound; Robolectric needs its binder before
        // the bind, so TransferService is created first.
        Intent intent = new Intent(app, TransferService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TransferService.class),
                create(intent).get().onBind(intent));
    }

    private ServiceController<? extends Service> create(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(name, e);
            }
            services.put(name, service);
        }
        return service;
    }

    public <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> service = services.get(type.getName());
        return service == null ? null : type.cast(service.get());
    }

    /**
     * Starts and stops the services that the app asked for, and runs what is posted to the main
     * looper, for at least the given time.
     */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                create(intent).startCommand(0, 1);
            }
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Ends every service, as the phone does when the app's process ends.
     */
    public void shutDown() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }
}
