// Stand-in for the AnyThink ad SDK (an outside ad service, not rebuilt here): a plain replacement that lets the plug-in run. See README.
package com.anythink.nativead.api;

import android.view.View;

/** Builds a native ad's view and fills it from the ad. */
public interface ATNativeAdRenderer {

    View createView();

    void renderAdView(View view, NativeAd ad);
}
