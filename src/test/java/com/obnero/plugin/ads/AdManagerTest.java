/*
 * Checks under Robolectric which ad AdManager puts in AdShowActivity's ad layout. The choice
 * depends on whether the Facebook app is installed and whether a network is connected. The tests
 * also check that the ad is cleared when the screen ends and that a failed load is retried. showAd
 * builds and sets up the activity and runs what was posted to the main looper. It keeps the
 * controller, so a test can take the screen down afterwards.
 */
package com.obnero.plugin.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnero.transfer.ad.AdPlatformSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private ActivityController<AdShowActivity> screen;

    /**
     * setup takes the activity through create, start and resume, and idling the main looper then
     * runs any ad loading that was posted during those steps.
     */
    private LinearLayout showAd() {
        screen = Robolectric.buildActivity(AdShowActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (LinearLayout) screen.get().findViewById(R.id.adLayout);
    }

    @Test
    public void showsAdmobAdWhenFacebookIsNotInstalled() {
        LinearLayout adLayout = showAd();
        // Robolectric's package manager has no Facebook package by default, so the Admob view is
        // expected first in the layout.
        assertEquals(com.google.android.gms.ads.NativeExpressAdView.class, adLayout.getChildAt(0).getClass());
        assertEquals("Ad", ((TextView) adLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void showsFacebookAdWhenFacebookIsInstalledUntilTheScreenIsLeft() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing a package with this name makes the package manager report the Facebook app as
        // present, which switches the choice to the Facebook view.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        LinearLayout adLayout = showAd();
        assertEquals(com.facebook.ads.NativeAdScrollView.class, adLayout.getChildAt(0).getClass());
        screen.pause().stop().destroy();
        // Ending the screen must leave the layout with no children, so the ad view does not
        // outlive its activity.
        assertEquals(0, adLayout.getChildCount());
    }

    @Test
    public void loadsNothingWithoutNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network NetworkUtils reports not connected, and the layout is expected to
        // stay empty.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, showAd().getChildCount());
    }

    @Test
    public void failedAdLoadsAgainUntilTheRetryCountIsPassed() {
        AdPlatformSelector config = new AdPlatformSelector();
        config.admobBigNativeAdId = "";
        // The config replaces whatever AdManager had before, so this test's ad id is the one used
        // by the load below.
        AdManager.setConfig(config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        // A one-element array lets the anonymous listener count, since it can only use final
        // locals.
        final int[] loads = {0};
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Every child added to the container counts as one load attempt, so retries show
                // up as extra additions.
                loads[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        AdManager adManager = new AdManager(activity);
        // showAd comes before loadAd so the container is in place when loads and retries add
        // children, and idling runs the posted retries before counting.
        adManager.showAd(container, 5, null);
        adManager.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // the first load and one more for each of the 3 retries of remote_config_defaults
        assertEquals(4, loads[0]);
    }
}
