/*
 * Shows a banner ad inside a horizontal container of its own layout. createView inflates the
 * layout and keeps the container; initData builds the ad manager, attaches it to that container
 * and starts loading. The fragment's resume, pause and destroy callbacks are passed on to the
 * manager so the ad follows the fragment's lifecycle.
 */
package com.obnero.transfer.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obnero.plugin.ads.AdManager;
import com.obnero.transfer.R;
import com.obnero.transfer.base.BaseFragment;

public final class AdFragment extends BaseFragment {

    private View rootView;
    private LinearLayout container;
    private AdManager adBanner;
    private Activity activity;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        activity = getActivity();
        // The layout is inflated with attachToRoot false because the fragment machinery adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.activity_fb_adscroll, container, false);
        this.container = (LinearLayout) rootView.findViewById(R.id.hscrollContainer);
        return rootView;
    }

    @Override
    public final void initData() {
        //显示广告
        adBanner = new AdManager(getActivity());
        // The ad is attached to the container before loadAd runs, so it has a place to appear once
        // loading finishes.
        adBanner.showAd(this.container, 5, null);
        //加载广告
        adBanner.loadAd();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adBanner is only created in initData, so these null checks skip any callback that
        // arrives before it exists.
        if (adBanner != null) {
            adBanner.onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adBanner != null) {
            adBanner.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adBanner != null) {
            adBanner.onDestroy();
        }
    }
}
