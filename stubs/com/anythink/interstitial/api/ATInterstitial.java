// Stand-in for the AnyThink ad SDK (an outside ad service, not rebuilt here): a plain replacement that lets the plug-in run. See README.
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** An interstitial of one placement: ready from a successful load until it is shown; destroyed, it reports nothing. */
public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.later(() -> {
            if (listener == null) {
                return;
            }
            AdError error = ATSDK.loadError(placementId);
            ready = error == null;
            ATSDK.log("interstitial " + placementId + (ready ? " loaded" : " failed: " + error.getDesc()));
            if (ready) {
                listener.onInterstitialAdLoaded();
            } else {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            listener.onInterstitialAdVideoError(new AdError("3001", "interstitial " + placementId + " is not ready"));
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart();
        listener.onInterstitialAdVideoEnd();
        listener.onInterstitialAdClose(info);
    }

    public void onResume() {
        ATSDK.log("interstitial " + placementId + " resumed");
    }

    public void onPause() {
        ATSDK.log("interstitial " + placementId + " paused");
    }

    public void onDestory() {
        ready = false;
        listener = null;
        ATSDK.log("interstitial " + placementId + " destroyed");
    }
}
