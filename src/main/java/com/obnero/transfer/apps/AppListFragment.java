/*
 * Shows the installed packages that lack the system flag in a list and turns taps into actions.
 * createView fills installedApps once from the PackageManager and gives that same list to the
 * adapter, so list positions index it directly. A tap opens the system app-details screen, and a
 * long press passes the package's APK path to the host activity through fileListener. initData
 * creates the AdManager, the lifecycle callbacks forward to it once it exists, and the static
 * handleBackPress implements a press-back-twice-to-exit check.
 */
package com.obnero.transfer.apps;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.obnero.plugin.ads.AdManager;
import com.obnero.transfer.R;
import com.obnero.transfer.adapter.AppAdapter;
import com.obnero.transfer.base.BaseApplication;
import com.obnero.transfer.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表
 */
public final class AppListFragment extends BaseFragment {

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the exit
     * toast.
     */
    private static long lastBackPressed;
    public View rootView;
    private ListView listView;
    private ArrayList<PackageInfo> installedApps;
    private PackageManager packageManager;
    private AdManager adManager;

    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // packageManager must be assigned before loadInstalledApps, which reads it; the list is
        // loaded only here, so apps installed or removed later appear only when the view is
        // recreated.
        rootView = inflater.inflate(R.layout.fragment_app, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_app);
        packageManager = getContext().getPackageManager();
        installedApps = new ArrayList<>();
        loadInstalledApps(installedApps);
        // The adapter shares installedApps, which keeps its positions equal to the indexes the
        // click listeners read.
        listView.setAdapter(new AppAdapter(getContext(), installedApps));
        return rootView;
    }

    @Override
    public final void bindActivity() {
        super.bindActivity();
    }

    @Override
    public final void initViews() {
        super.initViews();
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        // listView is set here because onActivityCreated, which calls this hook, comes after
        // onCreateView.
        listView.setOnItemClickListener(new AppClickListener());
        listView.setOnItemLongClickListener(new AppLongClickListener());
    }

    @Override
    public final void initData() {
        LinearLayout adLayout = rootView.findViewById(R.id.adLayout);
        // adManager stays null until this runs; onResume, onPause and onDestroy check for that
        // before forwarding.
        adManager = new AdManager(getActivity());
        adManager.showAd(adLayout, 3, null);
        adManager.loadAd();
    }

    private void loadInstalledApps(ArrayList<PackageInfo> dest) {
        // Clearing first makes a repeat call replace the contents instead of appending duplicates.
        dest.clear();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // 过滤系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                // The mask leaves either 0 or FLAG_SYSTEM, so only packages without the system
                // flag are kept.
                dest.add(packageInfo);
            }
        }
    }

    /**
     * Returns false for a first back press after showing the toast, and true for a second press
     * within 2000 ms or for any other key or repeated event. Example: presses at 10000 and 11500
     * ms give false then true; a press at 12500 ms is 2500 ms after the last toast, so it shows it
     * again and returns false.
     */
    public static boolean handleBackPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressed > 2000) {
                // Uses the application context because the method is static; that context is null
                // until BaseApplication.onCreate has run.
                Toast.makeText(BaseApplication.getContext(), R.string.exit_msg, Toast.LENGTH_SHORT).show();
                lastBackPressed = System.currentTimeMillis();
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adManager!=null){
            adManager.onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adManager!=null){
            adManager.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adManager!=null){
            adManager.onDestroy();
        }
    }

    final class AppClickListener implements AdapterView.OnItemClickListener {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Builds a "package:" URI naming the tapped app, the form the app-details settings
            // action takes.
            Uri uri = Uri.parse("package:" + installedApps.get(position).packageName);
            Intent detailIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
            startActivity(detailIntent);
        }
    }

    final class AppLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                             long id) {
            PackageInfo packageInfo = installedApps.get(position);
            String apkPath;
            try {
                // sourceDir is the path of the package's installed APK; if the app was removed
                // after the list was loaded, NameNotFoundException skips the send.
                apkPath = getActivity().getPackageManager().getApplicationInfo(packageInfo.packageName, 0).sourceDir;
                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(apkPath);
                // fileListener is the host activity cast in BaseFragment.bindActivity; it gets a
                // one-element list.
                fileListener.onFilesSelected(filePaths);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
        }
    }

}
