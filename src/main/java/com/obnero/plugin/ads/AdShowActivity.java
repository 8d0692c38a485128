package com.obnero.plugin.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class AdShowActivity extends Activity {
    private LinearLayout adLayout;
    private AdManager adManager;


    AdListener2 adListener = new AdListener2(){
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_ad_show);

        adLayout = (LinearLayout) findViewById(R.id.adLayout);

        adManager = new AdManager(AdShowActivity.this);

        // 5: big banner native ad
        adManager.showAd(adLayout, 5, adListener);

        adManager.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adManager != null) {
            adManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adManager != null) {
            adManager.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adManager != null) {
            adManager.onDestroy();
        }
    }
}
