// Stand-in for the AnyThink ad SDK (an outside ad service, not rebuilt here): a plain replacement that lets the plug-in run. See README.
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

import java.util.Collections;
import java.util.List;

/** A loaded native ad: its texts come from its placement; it reports clicks on the views prepared for them. */
public class NativeAd {

    private final String placementId;
    private final ATAdInfo info;
    private ATNativeEventListener listener;
    private ATNativeAdView adView;

    NativeAd(String placementId) {
        this.placementId = placementId;
        this.info = new ATAdInfo(placementId);
    }

    public String getTitle() {
        return placementId;
    }

    public String getDescriptionText() {
        return "Feed ad of placement " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /** Clicks on clickViews, or on the whole view when none are given, report onAdClicked. */
    public void prepare(ATNativeAdView view, List<View> clickViews, ViewGroup.LayoutParams closeParams) {
        for (View clickView : clickViews == null ? Collections.<View>singletonList(view) : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked(view, info));
        }
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        adView = view;
        View content = renderer.createView();
        renderer.renderAdView(content, this);
        view.removeAllViews();
        view.addView(content);
        listener.onAdImpressed(view, info);
        listener.onAdVideoStart(view);
        listener.onAdVideoEnd(view);
    }

    public void onResume() {
        ATSDK.log("native " + placementId + " resumed");
    }

    public void onPause() {
        ATSDK.log("native " + placementId + " paused");
    }

    public void destory() {
        if (adView != null) {
            adView.removeAllViews();
            adView.setOnClickListener(null);
        }
        ATSDK.log("native " + placementId + " destroyed");
    }
}
