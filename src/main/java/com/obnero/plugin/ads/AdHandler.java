package com.obnero.plugin.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public abstract class AdHandler {

    protected BaseAdConfig config;
    protected Activity activity;
    protected LinearLayout container;
    protected int adType;
    protected AdCallback callback;
    protected AdListener2 listener;

    public AdHandler(BaseAdConfig config, Activity activity, LinearLayout container, int adType, AdCallback callback, AdListener2 listener) {
        this.config = config ;
        this.activity = activity;
        this.container = container;
        this.adType = adType;
        this.callback = callback;
        this.listener = listener;
    }

}
