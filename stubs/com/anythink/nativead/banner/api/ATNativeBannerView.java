// Stand-in for the AnyThink ad SDK (an outside ad service, not rebuilt here): a plain replacement that lets the plug-in run. See README.
package com.anythink.nativead.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

/** A banner of one placement: loaded, it shows the ad's text, which reports clicks, and a close control. */
public class ATNativeBannerView extends FrameLayout {

    private ATNativeBannerConfig config;
    private String unitId;
    private ATNativeBannerListener listener;

    public ATNativeBannerView(Context context) {
        super(context);
    }

    public void setBannerConfig(ATNativeBannerConfig config) {
        this.config = config;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(ATNativeBannerListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub, localExtra is ignored and a successful load only adds a local text view and an
     * "X" close label, unlike the AnyThink SDK, which fetches a real ad from its ad network.
     */
    public void loadAd(Map<String, Object> localExtra) {
        ATSDK.later(() -> {
            AdError error = ATSDK.loadError(unitId);
            ATSDK.log("banner " + unitId + " size " + config.bannerSize + (error == null ? " loaded" : " failed: " + error.getDesc()));
            if (error != null) {
                listener.onAdError(error.getDesc());
                return;
            }
            ATAdInfo info = new ATAdInfo(unitId);
            TextView ad = new TextView(getContext());
            ad.setText("Ad " + unitId);
            ad.setTextColor(Color.BLACK);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> listener.onAdClick(info));
            TextView close = new TextView(getContext());
            close.setText("X");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setOnClickListener(v -> listener.onAdClose());
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            listener.onAdLoaded();
            listener.onAdShow(info);
        });
    }
}
