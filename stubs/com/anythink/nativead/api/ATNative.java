// Stand-in for the AnyThink ad SDK (an outside ad service, not rebuilt here): a plain replacement that lets the plug-in run. See README.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

/** Requests the native ad of one placement. */
public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        ATSDK.later(() -> {
            AdError error = ATSDK.loadError(placementId);
            ATSDK.log("native " + placementId + " extras " + localExtra + (error == null ? " loaded" : " failed: " + error.getDesc()));
            if (error == null) {
                nativeAd = new NativeAd(placementId);
                listener.onNativeAdLoaded();
            } else {
                listener.onNativeAdLoadFail(error);
            }
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
