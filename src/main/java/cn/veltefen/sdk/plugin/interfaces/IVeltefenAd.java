package cn.veltefen.sdk.plugin.interfaces;

import android.app.Activity;
import android.app.Application;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.PlayResult;
import cn.veltefen.sdk.entity.response.InitResponse;

/** An ad plug-in of the SDK: the host calls it through this interface. */
public interface IVeltefenAd {

    void init(InitResponse config, Application application, Activity activity, NativeConfig nativeConfig, BannerConfig bannerConfig);

    PlayResult showRewardAd(String gameSlotId, Activity activity);

    void showAd(String gameSlotId, Activity activity);

    void showInterstalAd(String gameSlotId, Activity activity);

    void showNativeBannerAd(String gameSlotId, Activity activity);

    void showNativeAd(String gameSlotId, Activity activity);

    void requestPermissionIfNecessary(Application application);

    void hideNativeAdView(String gameSlotId, Activity activity);

    void setNativeConfig(NativeConfig nativeConfig);

    void setBannerConfig(BannerConfig bannerConfig);

    void hideNativeBannerView(String gameSlotId, Activity activity);

    void onResume();

    void onPause();

    void onDestroy();
}
