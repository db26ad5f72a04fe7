// Stand-in for the AnyThink ad SDK (an outside ad service, not rebuilt here): a plain replacement that lets the plug-in run. See README.
package com.anythink.nativead.banner.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeBannerListener {

    void onAdLoaded();

    void onAdError(String errorMsg);

    void onAdClick(ATAdInfo entity);

    void onAdShow(ATAdInfo entity);

    void onAdClose();

    void onAutoRefresh(ATAdInfo entity);

    void onAutoRefreshFail(String errorMsg);
}
