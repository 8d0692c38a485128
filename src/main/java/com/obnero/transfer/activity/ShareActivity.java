/*
 * Starts a local web server and shows the address other devices can use to reach it. The address
 * comes from the Wi-Fi connection: when Wi-Fi is off or has no address, a connect prompt is shown
 * instead. The server service runs only while this screen exists: setListeners starts it and
 * onDestroy stops it.
 */
package com.obnero.transfer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selrilio.duoduo.httpserver.service.WebService;
import com.obnero.transfer.R;
import com.obnero.transfer.base.BaseActivity;
import com.obnero.transfer.base.BaseApplication;

public class ShareActivity extends BaseActivity {

    private TextView hintView;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_share);
        hintView = (TextView) findViewById(R.id.hint);
    }

    @Override
    public final void initData() {
        /*Title*/
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_send2pc_toolbar);
        toolbar.setTitle(R.string.share_self);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void setListeners() {
        super.setListeners();
		/*获取本机的IP地址*/
        WifiManager wifiMan = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        // When Wi-Fi is off, ip stays null, and that null is what selects the connect prompt
        // below.
        boolean isOpen = wifiMan.isWifiEnabled();
        String ip = null;
        if (isOpen == false) {
            ip = null;
        } else {
            WifiInfo wifiinfo = wifiMan.getConnectionInfo();
            // 获取32位整型IP地址
            int ipAddress = wifiinfo.getIpAddress();
            // 0 means Wi-Fi is on but not connected to a network: no address to show
            if (ipAddress != 0) ip =
                    (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." +
                            (ipAddress >> 24 & 0xFF);

        }
        if (ip != null) {
            hintView.setText("http://" + ip + ":" + 7852);
        } else {
            hintView.setText(R.string.please_connect_network);
        }
		/*启动服务器*/
        Intent intent = new Intent(getApplicationContext(), WebService.class);
        // The service is started whether or not an address was found, so it runs even while the
        // prompt is showing.
        startService(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A single stopService stops the started service no matter how many times startService
        // ran, so leaving this screen always ends the server.
        Intent intent = new Intent(getApplicationContext(), WebService.class);
        stopService(intent);
    }
}
