/*
 * Runs the main screen and its link to TransferService. loadData starts and binds the service, and
 * the binder that arrives in the connection supplies the host name for the device line and the
 * sendFiles call behind the address dialog. setListeners registers one receiver for the transfer
 * broadcasts, and it rewrites the status line from each. onDestroy unregisters that receiver and
 * unbinds, undoing setListeners and loadData.
 */
package com.obnero.transfer.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obnero.transfer.R;
import com.obnero.transfer.adapter.TabPagerAdapter;
import com.obnero.transfer.apps.AppListFragment;
import com.obnero.transfer.base.BaseActivity;
import com.obnero.transfer.control.FileSelectListener;
import com.obnero.transfer.control.TransferService;
import com.obnero.transfer.util.MediaUtils;
import com.obnero.transfer.util.ReverseAlphabetCipher;

import java.util.ArrayList;

/**
 * The main screen: this device's name and address, the tabs of things to send, and a status line
 * for the transfers of TransferService.
 */
public class MainActivity extends BaseActivity implements FileSelectListener {

    /**
     * Each action in ACTIONS is registered with this prefix, and onReceive strips it off again
     * before deciding what to show.
     */
    private static final String BROADCAST = "MainActivity.Broadcast.";
    /**
     * The receiver relies on these spellings: names starting with FILE_RECEIVE choose the receive
     * texts, others the send texts, and names ending in _END choose the finished texts.
     */
    private static final String[] ACTIONS = {"CHANGE_NAME", "FILE_RECEIVE", "FILE_RECEIVE_PEOGRESS",
            "FILE_RECEIVE_END", "FILE_SEND", "FILE_SEND_NAME", "FILE_SEND_PEOGRESS", "FILE_SEND_END"};

    private TextView deviceView;
    private TextView statusView;
    private TransferService.TransferBinder binder;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the service runs in this process and returns its
            // TransferBinder itself.
            binder = (TransferService.TransferBinder) service;
            // The device line is redrawn so the host name, unknown until now, appears beside the
            // address.
            showDevice();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    /**
     * Shows each transfer broadcast in the status line: the file's name, its percent and, while
     * it runs, its rate.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example "MainActivity.Broadcast.FILE_SEND_END" leaves "FILE_SEND_END".
            String action = intent.getAction().substring(BROADCAST.length());
            if (action.equals("CHANGE_NAME")) {
                showDevice();
                return;
            }
            boolean end = action.endsWith("_END");
            // Worked case: FILE_SEND_PEOGRESS does not start with FILE_RECEIVE and does not end in
            // _END, so it picks R.string.sending; FILE_RECEIVE_END picks R.string.received.
            String text = getString(action.startsWith("FILE_RECEIVE") ? (end ? R.string.received : R.string.receiving)
                    : (end ? R.string.sent : R.string.sending));
            if (intent.hasExtra("file_name")) {
                text += " " + intent.getStringExtra("file_name");
            }
            if (intent.hasExtra("progress")) {
                text += " " + intent.getIntExtra("progress", 0) + "%";
            }
            // A finished transfer shows no rate even if one was sent, so the final line reads like
            // "Received photo.jpg 100%".
            if (!end && intent.hasExtra("rate")) {
                text += " " + MediaUtils.formatSize(intent.getLongExtra("rate", 0)) + "/s";
            }
            // Each broadcast replaces the whole line; nothing from an earlier one is kept.
            statusView.setText(text);
        }
    };

    @Override
    public final void initView() {
        setContentView(R.layout.activity_main);
        deviceView = (TextView) findViewById(R.id.tv_device);
        statusView = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    public final void initData() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), this));
        // Before the binder arrives the host name part is empty, so the line starts with two
        // spaces and then the address.
        showDevice();
    }

    @Override
    public final void setListeners() {
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(BROADCAST + action);
        }
        // The registration must be balanced by the unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter);
    }

    /**
     * Starts the service, whose FileServer receives files, and binds it to send them.
     */
    @Override
    public final void loadData() {
        Intent intent = new Intent(this, TransferService.class);
        // Starting as well as binding lets the service keep running after onDestroy unbinds.
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    private void showDevice() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String address = ReverseAlphabetCipher.ipToString(wifi.getConnectionInfo().getIpAddress());
        deviceView.setText((binder == null ? "" : binder.getHostName()) + "  " + address);
    }

    /**
     * Asks for the receiving device's address, then sends the files there.
     */
    @Override
    public void onFilesSelected(final ArrayList<String> filePaths) {
        final EditText addressView = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.send_to).setView(addressView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Before the service connects, or after it disconnects, an OK press sends
                        // nothing.
                        if (binder != null) {
                            // Surrounding blanks typed around the address are dropped before it is
                            // used.
                            binder.sendFiles(addressView.getText().toString().trim(), filePaths);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only these three items open a screen; any other id goes to the default handling.
        Class<?> screen = id == R.id.menu_share ? ShareActivity.class
                : id == R.id.menu_help ? HelpActivity.class : id == R.id.menu_about ? AboutActivity.class : null;
        if (screen == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        return true;
    }

    /**
     * The first back press only shows exit_msg; a second one within two seconds leaves.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When handleBackPress returns false the key counts as handled and nothing else happens;
        // only when it returns true does the default handling run.
        return !AppListFragment.handleBackPress(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Unregistering and unbinding here undo setListeners and loadData; a second onDestroy
        // without them would throw.
        unregisterReceiver(receiver);
        unbindService(connection);
        super.onDestroy();
    }
}
