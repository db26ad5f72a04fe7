/*
 * Connects the game's ad interface to the AnyThink ad SDK and serves rewarded video, interstitial,
 * native banner and native feed ads, all keyed by game slot ids. init must run before anything
 * else. It builds the slot maps, starts the SDK, and starts a background HandlerThread that keeps
 * preloading rewarded videos and, once each, builds the banner and feed containers on the UI
 * thread. The show methods look up a slot's StateAd, whose load state is shared by the polling
 * loop, showRewardAd, showAd and the SDK callbacks. Each ad step is reported twice: as a gt_ event
 * through gtEvent, and to the Veltefen host through adEvent and the state-change callbacks.
 */
package cn.veltefen.sdk.plugin.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.veltefen.sdk.AdConstants;
import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.PlayResult;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.plugin.VeltefenEvent;
import cn.veltefen.sdk.plugin.interfaces.IVeltefenAd;
import cn.veltefen.sdk.utils.Logger;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.banner.api.ATNativeBannerConfig;
import com.anythink.nativead.banner.api.ATNativeBannerListener;
import com.anythink.nativead.banner.api.ATNativeBannerSize;
import com.anythink.nativead.banner.api.ATNativeBannerView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All ad objects and containers are instance fields, so one instance drives one set of views.
 * onResume, onPause and onDestroy forward only to the current interstitial and native ad.
 */
public class PangolinAd implements IVeltefenAd {

    /**
     * Event names handed to VeltefenEvent.sendEvent by gtEvent. The strings are sent exactly as
     * written, so changing one changes the event name the receiving side sees.
     */
    private static final String GT_AD_REQUEST_FAIL = "gt_ad_request_fail";
    private static final String GT_AD_REQUEST_SUCCESS = "gt_ad_request_success";
    private static final String GT_AD_CLICK = "gt_ad_click";
    private static final String GT_AD_BUTTON_CLICK = "gt_ad_button_click";
    private static final String GT_AD_CLOSE = "gt_ad_close";
    private static final String GT_AD_SHOW_END = "gt_ad_show_end";
    private static final String GT_AD_SHOW_SUCCESS = "gt_ad_show_sucess";
    private static final String GT_AD_SHOW_FAIL = "gt_ad_show_fail";

    /**
     * Keyed by pangolinSlotId and filled in init. The rewarded, interstitial and feed paths and
     * showNextAd read load state and cached videos from here.
     */
    private Map<String, StateAd> ads;
    /**
     * Maps each game slot id to its pangolinSlotId. Every show and load method resolves the
     * caller's id through this map before touching ads.
     */
    private Map<String, String> pangolinSlotIds;
    /**
     * One StateAd per game slot id. It is read only by gtEvent, to fill the ad_type and
     * ad_position extras. Its state fields are never updated.
     */
    private Map<String, StateAd> allAds;
    /**
     * Runs handleMessage on loadThread, so the polling loop never blocks the UI thread.
     */
    private Handler loadHandler;
    /**
     * Quit in onDestroy, which also stops the self-rescheduling load loop.
     */
    private HandlerThread loadThread;
    /**
     * Created and attached to the content frame only on the first banner load, then reused. The
     * show and hide methods only toggle its visibility and children.
     */
    private FrameLayout nativeBannerLayout;
    /**
     * Same lifecycle as nativeBannerLayout, but for the feed ad.
     */
    private FrameLayout newsLayout;
    private ATNative atNative;
    /**
     * Created once, after the first makeAdRequest call, and reused. onNativeAdLoaded renders into
     * it and adds it to newsLayout.
     */
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Replaced on every successful feed load, and the previous ad is destroyed first. onResume,
     * onPause and onDestroy act on whichever ad is current.
     */
    private NativeAd mNativeAd;
    /**
     * Only one interstitial exists at a time. showInterstalAd destroys the old one before it
     * creates the next.
     */
    private ATInterstitial mInterstitialAd;
    private NativeConfig nativeConfig;
    private BannerConfig bannerConfig;
    /**
     * Set to true before the UI-thread post in the load loop, so later ticks skip the feed even if
     * the load has not run yet. Only hideNativeAdView requests another feed ad after that.
     */
    private boolean nativeLoaded = false;
    /**
     * Same role as nativeLoaded, for the banner. hideNativeBannerView is the only path that
     * reloads the banner afterwards.
     */
    private boolean bannerLoaded = false;
    private ATNativeBannerView mBannerView;

    /**
     * Entry point and precondition for every other method: every map, the loop thread and both
     * configs are set here. Either config may be null and can be supplied later through
     * setNativeConfig or setBannerConfig.
     */
    @Override
    public void init(InitResponse config, Application application, Activity activity, NativeConfig initNativeConfig, BannerConfig initBannerConfig) {
        this.bannerConfig = initBannerConfig;
        this.nativeConfig = initNativeConfig;
        this.ads = new HashMap<>();
        this.pangolinSlotIds = new HashMap<>();
        this.allAds = new HashMap<>();
        // Three maps come from the slot list. allAds holds one entry per game slot id, and event
        // reporting uses it. pangolinSlotIds maps each game slot id to its Pangolin slot id. ads is
        // keyed by Pangolin slot id and keeps only the first slot seen for each. Game slots that
        // share a Pangolin id therefore share one load state and one cached video.
        for (int i = 0; i < config.getSlots().size(); i++) {
            this.allAds.put(config.getSlots().get(i).getGameSlotId(), new StateAd(config.getSlots().get(i)));
            this.pangolinSlotIds.put(config.getSlots().get(i).getGameSlotId(), config.getSlots().get(i).getPangolinSlotId());
            if (!this.ads.containsKey(config.getSlots().get(i).getPangolinSlotId())) {
                this.ads.put(config.getSlots().get(i).getPangolinSlotId(), new StateAd(config.getSlots().get(i)));
            }
        }
        // The SDK is started with the server-supplied app id and key before the first load tick,
        // so every ad object below is created after initialisation.
        ATSDK.init(application, config.getPlatformAppId(), config.getPlatformAppKey());
        // Turns on SDK network logging for all requests made by this process.
        ATSDK.setNetworkLogDebug(true);
        // 后台加载线程，按间隔轮询加载广告
        loadThread = new HandlerThread(this.getClass().getSimpleName());
        // The thread must be started before getLooper, which otherwise returns null and the
        // Handler constructor would fail.
        loadThread.start();
        // Each message is one polling tick. The tick handles every configured slot and then posts
        // the next tick itself.
        loadHandler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Counts rewarded loads started in this tick. At three the loop breaks, so five
                // REWARD slots in INIT start three requests now and two on the next tick. The
                // break also skips any banner or feed slots that HashMap order puts after it in
                // that tick.
                int loaded = 0;
                for (StateAd ad : ads.values()) {
                    // Only REWARD, BANNER and INFORMATION styles are preloaded. Any other style,
                    // such as an interstitial slot, loads only when it is shown.
                    if (ad.slot.getAdStyle().equals("REWARD")) {
                        // Slots that are LOADING, CACHED or PLAYING are skipped. UNKNOWN_ID is
                        // skipped here too, and only showRewardAd starts a load from that state.
                        if (ad.state == AdConstants.RewardLoadState.INIT || ad.state == AdConstants.RewardLoadState.LOAD_FAILED) {
                            // Runs on loadThread. loadAd is synchronized on this instance, so it
                            // cannot interleave with showRewardAd.
                            loadAd(activity, ad);
                            loaded++;
                        }
                        if (loaded == 3) break;
                    } else if (ad.slot.getAdStyle().equals("BANNER")) {
                        if (!bannerLoaded) {
                            if (bannerConfig != null) {
                                bannerLoaded = true;
                                // Views must be created and attached on the UI thread, so the
                                // banner build is posted there and the flag is already set.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNativeBannerAd(ad.slot.getGameSlotId(), activity, bannerConfig.getBannerBottom(),
                                                bannerConfig.getBannerTop(), bannerConfig.getBannerRight(),
                                                bannerConfig.getBannerLeft(), bannerConfig.getBannerGravity());
                                    }
                                });
                            } else {
                                // The flag stays false, so each later tick checks again until
                                // setBannerConfig supplies a config.
                                Logger.d("Banner\u5e7f\u544a\u914d\u7f6e\u7f3a\u5931");
                            }
                        }
                    } else if (ad.slot.getAdStyle().equals("INFORMATION")) {
                        if (!nativeLoaded) {
                            if (nativeConfig != null) {
                                // Set before posting so that a second INFORMATION slot, or the
                                // next tick, does not build a second feed container.
                                nativeLoaded = true;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNativeAd(ad.slot.getGameSlotId(), activity, nativeConfig.getBottom(),
                                                nativeConfig.getTop(), nativeConfig.getRight(), nativeConfig.getLeft(),
                                                nativeConfig.getGravity(), nativeConfig.getRootHeight(),
                                                nativeConfig.getAdWidth(), nativeConfig.getAdHeight());
                                    }
                                });
                            } else {
                                // As with the banner, nativeLoaded stays false and a later tick
                                // retries once setNativeConfig has run.
                                Logger.d("\u4fe1\u606f\u6d41\u5e7f\u544a\u914d\u7f6e\u7f3a\u5931\uff01");
                            }
                        }
                    }
                }
                // Reschedules itself, so the loop runs until loadThread quits. The interval is in
                // seconds: a value of 30 gives a 30000 ms delay between ticks.
                loadHandler.sendEmptyMessageDelayed(0, config.getLoadAdInterval() * 1000);
            }
        };
        // The first tick runs as soon as the loop thread handles it, with no initial delay.
        loadHandler.sendEmptyMessage(0);
    }

    /**
     * 查询激励广告状态，需要时触发加载
     *
     * @return 返回激励广告状态码
     * 0 表示广告已缓存
     * -1 表示未找到广告位，或广告尚未加载（此时开始加载）
     * -2 表示其他状态（如正在加载中）
     * -3 表示当前广告正在播放中，不允许重复播放
     */
    @Override
    public synchronized PlayResult showRewardAd(String gameSlotId, final Activity activity) {
        // The scan gives the same result as pangolinSlotIds.get(gameSlotId). gameSlotId must not
        // be null, because equals is called on it. If no key matches, the initial value is used
        // for the lookup below.
        String pangolinSlotId = "";
        for (String k : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(k)) {
                pangolinSlotId = pangolinSlotIds.get(k);
                break;
            }
        }
        // Synchronized with loadAd, so the state read here and a load started here see a
        // consistent StateAd.
        StateAd ad = ads.get(pangolinSlotId);
        if (ad == null) {
            return PlayResult.create(-1);
        } else if (ad.state == AdConstants.RewardLoadState.CACHED) {
            return PlayResult.create(0);
        } else if (ad.state == AdConstants.RewardLoadState.UNKNOWN_ID
                || ad.state == AdConstants.RewardLoadState.INIT
                || ad.state == AdConstants.RewardLoadState.LOAD_FAILED) {
            // The load starts on the caller's thread, so the caller may poll again.
            loadAd(activity, ad);
            return PlayResult.create(-1);
        } else if (ad.state == AdConstants.RewardLoadState.PLAYING) {
            return PlayResult.create(-3);
        } else {
            // Reached for LOADING and any other state not listed above, which gives -2 while a
            // request is still in flight.
            return PlayResult.create(-2);
        }
    }

    /* 展示激励广告 */
    @Override
    public void showAd(String gameSlotId, Activity activity) {
        Logger.d("showAd: \u8c03\u7528\u4e86showAd");
        // Checked before the network test, so an empty id only toasts and sends no events.
        if (TextUtils.isEmpty(gameSlotId)) {
            Logger.d("\u5e7f\u544a\u4f4dID\u4e0d\u80fd\u4e3a\u7a7a\u54e6");
            Toast.makeText(activity, "\u5e7f\u544a\u4f4dID\u4e0d\u80fd\u4e3a\u7a7a\u54e6\uff01\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        // No network ends the call with a toast, and none of the host callbacks are invoked.
        if (!isNetworkConnected(activity)) {
            Logger.d("\u7f51\u7edc\u5f02\u5e38");
            Toast.makeText(activity, "\u4eb2\uff0c\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\u54e6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!", Toast.LENGTH_SHORT).show();
            return;
        }

        String pangolinSlotID = "";
        for (String k : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(k)) {
                pangolinSlotID = pangolinSlotIds.get(k);
                break;
            }
        }

        // An unmatched id only logs here. If no StateAd is then found, the null check below ends
        // the call.
        if (TextUtils.isEmpty(pangolinSlotID)) {
            Logger.d("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u7b2c\u4e09\u65b9\u5e7f\u544aID");
        }
        StateAd ad = ads.get(pangolinSlotID);
        if (ad == null) {
            Logger.d("showAd\u4e3anull");
            Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sent once the slot is known to be configured, whether or not a video is ready to play.
        gtEvent(GT_AD_BUTTON_CLICK, gameSlotId);
        if (ad.rewardVideoAd == null) { // 此广告位在缓存中没有找到。尝试显示其他的可用广告
            // The fallback plays any other ready video, but reports it under the requested
            // gameSlotId.
            showNextAd(activity, gameSlotId);
        } else if (!ad.rewardVideoAd.isAdReady()) { // 广告未加载或者已经过期。尝试显示其他的可用广告
            showNextAd(activity, gameSlotId);
        } else { // 找到并可以展示当前广告位广告
            // The StateAd is passed as both receiver and argument, so its play listener updates
            // and reloads this same entry.
            ad.showAd(activity, ad, gameSlotId);
        }
    }

    /* 展示插屏广告 */
    @Override
    public void showInterstalAd(final String gameSlotId, final Activity activity) {

        // Any Throwable, including SDK errors, is printed and swallowed, so the game caller never
        // sees an exception from this method.
        try {
            if (!isNetworkConnected(activity)) {
                Toast.makeText(activity, "\u4eb2\uff0c\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\u54e6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The loop has no break, but the keys are unique, so the last match is the only match.
            String pangolinSlotID = "";
            for (String k : pangolinSlotIds.keySet()) {
                if (gameSlotId.equals(k)) {
                    pangolinSlotID = pangolinSlotIds.get(k);
                }
            }
            final StateAd stateAd = ads.get(pangolinSlotID);
            if (stateAd == null) {
                Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Destroying the previous interstitial first means only the newest listener can fire
            // show and close events.
            if (mInterstitialAd != null) {
                mInterstitialAd.onDestory();
                mInterstitialAd = null;
            }
            /* 步骤1:初始化interstitialAd */
            mInterstitialAd = new ATInterstitial(activity, stateAd.slot.getPangolinSlotId());

            /* 步骤2:调用setAdListener */
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // The ad is shown as soon as it loads, so one showInterstalAd call covers both
                    // load and display.
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId);
                    if (mInterstitialAd.isAdReady()) {
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    // Marks the shared StateAd as failed. The polling loop retries that entry only
                    // if its slot style is REWARD.
                    stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId);
                    // Two failure events are sent: one without a code, and one whose code field
                    // carries the error description.
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId, adError.getDesc());
                    // 201 is the code this class passes to adEvent for every request failure, with
                    // the SDK's description as the message.
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_REQ_FAIL", 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.LOAD_FAILED);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    gtEvent(GT_AD_CLICK, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_CLICK", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLICK, false, 0, null);
                }

                // Show, video-error and video-start callbacks send no events for interstitials.
                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    gtEvent(GT_AD_CLOSE, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_CLOSE", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLOSE,
                            false, 0, null);
                }

                @Override
                public void onInterstitialAdVideoEnd() {
                    Logger.i("native ad onAdVideoEnd--------");
                    gtEvent(GT_AD_SHOW_END, gameSlotId);
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_SHOW_END", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_END, false, 0, null);
                }

                @Override
                public void onInterstitialAdVideoError(AdError error) {
                }

                @Override
                public void onInterstitialAdVideoStart() {
                }
            });
            if (mInterstitialAd.isAdReady()) {
                //直接调用show
                mInterstitialAd.show();
            } else {
                // Loading here leads to the display in onInterstitialAdLoaded once the SDK reports
                // the ad as loaded.
                mInterstitialAd.load();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /* 展示原生Banner广告 */
    @Override
    public void showNativeBannerAd(String gameSlotId, final Activity activity) {
        // Showing only unhides a container that loadNativeBannerAd has already filled. If the loop
        // has not built it yet, nothing appears and no error is reported.
        if (!isNetworkConnected(activity)) {
            Toast.makeText(activity, "\u4eb2\uff0c\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\u54e6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!", Toast.LENGTH_SHORT).show();
            return;
        }
        String pangolinSlotID = "";
        for (String k : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(k)) {
                pangolinSlotID = pangolinSlotIds.get(k);
            }
        }
        // Only a missing mapping is rejected. Whether the banner itself has loaded is not checked.
        if (TextUtils.isEmpty(pangolinSlotID)) {
            Toast.makeText(activity, "\u5e7f\u544a\u4f4dID\u4e0d\u5339\u914d", Toast.LENGTH_SHORT).show();
            return;
        }
        if (nativeBannerLayout != null) {
            nativeBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载原生Banner广告
     *
     * @param gameSlotId
     * @param activity
     */
    public void loadNativeBannerAd(final String gameSlotId, final Activity activity, int bottom, int top, int right, int left, int gravity) {
        // Called from the load loop on the UI thread and from hideNativeBannerView. Every failure
        // is printed and swallowed by the catch below.
        try {
            Logger.d("\u5f00\u59cb\u52a0\u8f7dbanner\u5e7f\u544a");
            if (!isNetworkConnected(activity)) {
                Toast.makeText(activity, "\u4eb2\uff0c\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\u54e6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Resolves the game id to its pangolinSlotId, which becomes the banner's unit id.
            String pangolinSlotID = "";
            for (String k : pangolinSlotIds.keySet()) {
                if (gameSlotId.equals(k)) {
                    pangolinSlotID = pangolinSlotIds.get(k);
                }
            }

            // A new banner view replaces mBannerView on every call. The old one is dropped from
            // the container by removeAllViews below.
            mBannerView = new ATNativeBannerView(activity);
            ATNativeBannerConfig config = new ATNativeBannerConfig();
            // The banner is left to size itself, inside the fixed-height slot added below.
            config.bannerSize = ATNativeBannerSize.BANNER_SIZE_AUTO;
            mBannerView.setBannerConfig(config);
            mBannerView.setUnitId(pangolinSlotID);
            // The content frame of the activity window is the parent that the banner container
            // attaches to.
            FrameLayout layout = activity.getWindow().getDecorView()
                    .findViewById(ResUtils.id(activity, android.R.id.content));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Horizontal centring is always added to the caller's gravity, so Gravity.BOTTOM gives
            // a bottom-centred banner.
            layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL;
            // The margins are passed as left, top, right, bottom, while the method takes bottom,
            // top, right, left. Each config value lands on the side its getter names.
            layoutParams.setMargins(left, top, right, bottom);

            // Only the first call attaches a container. Later calls reuse it with its first layout
            // params, so changed margins or gravity have no effect until a new instance runs.
            if (nativeBannerLayout == null) {
                nativeBannerLayout = new FrameLayout(activity);
                nativeBannerLayout.setBackgroundColor(Color.TRANSPARENT);
                nativeBannerLayout.setLayoutParams(layoutParams);
                layout.addView(nativeBannerLayout);
            }
            // The container is emptied and hidden on every load. It stays hidden until
            // showNativeBannerAd makes it visible.
            nativeBannerLayout.removeAllViews();
            nativeBannerLayout.setVisibility(View.GONE);
            // The banner slot is 50 dp high. At density 3.0, dip2px returns 150 px.
            nativeBannerLayout.addView(mBannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dip2px(activity, 50)));
            // A final copy of the resolved id is needed so the anonymous listener can report
            // events for this unit.
            final String finalPangolinID = pangolinSlotID;
            mBannerView.setAdListener(new ATNativeBannerListener() {
                @Override
                public void onAdLoaded() {
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId);
                }

                @Override
                public void onAdError(String errorMsg) {
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId);
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId, errorMsg);
                    Veltefen.getInstance().adEvent(finalPangolinID, "AD_REQ_FAIL", 201, errorMsg);
                    // A banner failure is reported to the host through the same load-state
                    // callback that rewarded slots use.
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.LOAD_FAILED);

                }

                @Override
                public void onAdClick(ATAdInfo entity) {
                    gtEvent(GT_AD_CLICK, gameSlotId);
                    Veltefen.getInstance().adEvent(finalPangolinID, "AD_CLICK", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLICK, false, 0, null);
                }

                @Override
                public void onAdShow(ATAdInfo entity) {
                    gtEvent(GT_AD_SHOW_SUCCESS, gameSlotId);
                }

                @Override
                public void onAdClose() {
                    gtEvent(GT_AD_CLOSE, gameSlotId);
                    Veltefen.getInstance().adEvent(finalPangolinID, "AD_CLOSE", 0, null);
                }

                @Override
                public void onAutoRefresh(ATAdInfo entity) {
                }

                @Override
                public void onAutoRefreshFail(String errorMsg) {
                }
            });
            // Starts the request with no extra parameters. Results arrive only through the
            // listener above.
            mBannerView.loadAd(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /* 展示信息流广告 */
    @Override
    public void showNativeAd(String gameSlotId, final Activity activity) {

        // As with the banner, this only reveals newsLayout once loadNativeAd has filled it. A
        // missing container is silently ignored.
        if (!isNetworkConnected(activity)) {
            Toast.makeText(activity, "\u4eb2\uff0c\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\u54e6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!", Toast.LENGTH_SHORT).show();
            return;
        }
        String pangolinSlotID = "";
        for (String k : pangolinSlotIds.keySet()) {
            if (gameSlotId.equals(k)) {
                pangolinSlotID = pangolinSlotIds.get(k);
            }
        }
        if (TextUtils.isEmpty(pangolinSlotID)) {
            Toast.makeText(activity, "\u5e7f\u544a\u4f4dID\u4e0d\u5339\u914d", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newsLayout != null) {
            newsLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 加载信息流广告
     *
     * @param gameSlotId
     * @param activity
     */
    private void loadNativeAd(final String gameSlotId, final Activity activity, int bottom, int top, int right, int left, int gravity, int height, int adWidth, int adHeight) {
        // Called from the load loop on the UI thread and from hideNativeAdView. Any Throwable is
        // printed and swallowed.
        try {
            Logger.d("\u5f00\u59cb\u52a0\u8f7d\u4fe1\u606f\u6d41\u5e7f\u544a");
            FrameLayout layout = activity.getWindow().getDecorView()
                    .findViewById(ResUtils.id(activity, android.R.id.content));

            // The container spans the full width, and its height comes directly from the config's
            // root height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height);
            params.gravity = gravity | Gravity.CENTER_HORIZONTAL;
            params.setMargins(left, top, right, bottom);

            // Created and attached only once. Later calls keep the first call's height, gravity
            // and margins.
            if (newsLayout == null) {
                newsLayout = new FrameLayout(activity);
                newsLayout.setBackgroundColor(Color.TRANSPARENT);
                newsLayout.setLayoutParams(params);
                layout.addView(newsLayout);
            }
            // Clearing the container first also detaches the reused anyThinkNativeAdView, so the
            // later addView does not find it still attached to a parent.
            newsLayout.removeAllViews();
            newsLayout.setVisibility(View.GONE);
            ResUtils.getInstance(activity);
            Fresco.initialize(activity);
            // This network check runs after the container has been reset, so a failed check leaves
            // it empty and hidden.
            if (!isNetworkConnected(activity)) {
                Toast.makeText(activity, "\u4eb2\uff0c\u7f51\u7edc\u5728\u5f00\u5c0f\u5dee\u54e6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!", Toast.LENGTH_SHORT).show();
                return;
            }

            String pangolinSlotID = "";
            for (String k : pangolinSlotIds.keySet()) {
                if (gameSlotId.equals(k)) {
                    pangolinSlotID = pangolinSlotIds.get(k);
                }
            }
            // A feed slot needs an entry in ads. Because ads keeps only the first slot per
            // pangolinSlotId, several feed slots can share one entry.
            final StateAd stateAd = ads.get(pangolinSlotID);
            if (stateAd == null) {
                Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
                return;
            }

            /* 设置渲染对象（可定制） */
            NativeRender anyThinkRender = new NativeRender(activity, 0, height);
            /* 创建原生广告位请求对象 */
            atNative = new ATNative(activity, stateAd.slot.getPangolinSlotId(), new ATNativeNetworkListener() {
                /* 广告加载成功 */
                @Override
                public void onNativeAdLoaded() {
                    Logger.d("onNativeAdLoaded: \u539f\u751f\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId);
                    // The previous native ad is destroyed before it is replaced, so its listeners
                    // and resources do not outlive the new ad.
                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }
                    // The listener reads atNative and anyThinkNativeAdView when it fires, not when
                    // it is built, so it sees the objects assigned in this call.
                    mNativeAd = atNative.getNativeAd();
                    mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            Logger.i("native ad onAdImpressed--------\n" + atAdInfo.printInfo());
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            Logger.i("native ad onAdClicked--------\n" + atAdInfo.printInfo());

                            gtEvent(GT_AD_CLICK, gameSlotId);
                            Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_CLICK", 0, null);
                            Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLICK, false, 0, null);
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                            gtEvent(GT_AD_SHOW_SUCCESS, gameSlotId);
                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                            gtEvent(GT_AD_SHOW_END, gameSlotId);
                            Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_SHOW_END", 0, null);
                            Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_END, false, 0, null);
                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                            Logger.i("native ad onAdVideoProgress--------:" + i);
                        }
                    });
                    // The order is prepare, then render, then attach. The view is made visible
                    // before it is added, but the container itself stays hidden until
                    // showNativeAd.
                    mNativeAd.prepare(anyThinkNativeAdView, null, null);
                    mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);

                    anyThinkNativeAdView.setVisibility(View.VISIBLE);
                    newsLayout.addView(anyThinkNativeAdView);


                }

                /* 广告加载失败 */
                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Logger.d("onNativeAdLoaded: \u539f\u751f\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25" + adError.getCode() + "," + adError.getDesc());
                    // Marks the shared entry as failed. The load loop retries it only if the
                    // entry's slot style is REWARD.
                    stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId());
                    // Unlike the interstitial path, this failure event carries the SDK error code
                    // rather than its description.
                    gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId(), adError.getCode());
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_REQ_FAIL", 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.LOAD_FAILED);
                }
            });
            // 请求时附带的图片尺寸参数
            Map<String, Object> localExtra = new HashMap<>();
            // The image size hints use the same adWidth and adHeight values that size the ad view
            // below.
            localExtra.put("tt_image_width", adWidth);
            localExtra.put("tt_image_height", adHeight);
            atNative.setLocalExtra(localExtra);

            // The request goes out before the ad view exists on the first call. The listener looks
            // up the field only when the load completes.
            atNative.makeAdRequest();
            //广告容器
            if (anyThinkNativeAdView == null) {
                anyThinkNativeAdView = new ATNativeAdView(activity);
                // Sized from adWidth by adHeight on first creation only. Later calls reuse the
                // view with those dimensions.
                anyThinkNativeAdView.setLayoutParams(new ViewGroup.LayoutParams(adWidth, adHeight));
                anyThinkNativeAdView.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks ads in HashMap order and plays the first video that reports ready. If none is ready,
     * it returns without a toast or any host callback.
     */
    private void showNextAd(Activity activity, String gameSlotId) {
        Logger.d("showNextAd: \u8c03\u7528next ad");
        /* 此广告位在缓存中没有找到。遍历所有广告位，尝试显示其他的可用广告 */
        for (String k : ads.keySet()) {
            StateAd ad = ads.get(k);
            if (ad.rewardVideoAd != null && ad.rewardVideoAd.isAdReady()) {
                // Events from this play are reported under the caller's gameSlotId. The log line
                // names the slot whose video actually plays.
                ad.showAd(activity, ad, gameSlotId);
                Logger.d("\u5f00\u59cb\u5c55\u793a\u975e\u4f20\u5165ID\u5e7f\u544a\uff0c\u5f53\u524d\u64ad\u653e\u7684\u5e7f\u544aID\u4e3a" + ad.slot.getGameSlotId());
                break;
            }
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5
     * + 0.5, which becomes 138.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void requestPermissionIfNecessary(Application application) {
        /**
         * NOTE：Starting on Android 9.0 (API level 28), apps can use WebView.setDataDirectorySuffix() to set a distinct directory for each process.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, which is why the version check
            // wraps it.
            String processName = Application.getProcessName();
            String packageName = application.getPackageName();
            // In the main process the name equals the package name, and the default WebView data
            // directory is kept. Every other process gets its own suffix, which must be set before
            // that process creates any WebView.
            if (!packageName.equals(processName)) {
                // Set the suffix to the process name for non-main processes.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Hiding also requests a fresh feed ad straight away, so the next showNativeAd has one ready.
     * nativeConfig must be non-null here.
     */
    @Override
    public void hideNativeAdView(String gameSlotId, Activity activity) {

        if (newsLayout != null) {
            newsLayout.removeAllViews();
            newsLayout.setVisibility(View.GONE);
        }
        loadNativeAd(gameSlotId, activity, nativeConfig.getBottom(), nativeConfig.getTop(), nativeConfig.getRight(), nativeConfig.getLeft(), nativeConfig.getGravity(), nativeConfig.getRootHeight(), nativeConfig.getAdWidth(), nativeConfig.getAdHeight());
    }

    @Override
    public void setNativeConfig(NativeConfig nativeConfig) {
        // If the load loop has not built the feed yet, the next tick picks up this config. After
        // the feed is built, only the next hideNativeAdView uses it.
        this.nativeConfig = nativeConfig;
    }

    @Override
    public void setBannerConfig(BannerConfig bannerConfig) {
        // Read by the load loop while bannerLoaded is false, and by hideNativeBannerView on every
        // call.
        this.bannerConfig = bannerConfig;
    }

    /**
     * Clears and hides the banner, then starts loading a new one into the same container.
     * bannerConfig must be non-null.
     */
    @Override
    public void hideNativeBannerView(String gameSlotId, Activity activity) {
        if (nativeBannerLayout != null) {
            nativeBannerLayout.removeAllViews();
            nativeBannerLayout.setVisibility(View.GONE);
        }
        loadNativeBannerAd(gameSlotId, activity, bannerConfig.getBannerBottom(), bannerConfig.getBannerTop(), bannerConfig.getBannerRight(),
                bannerConfig.getBannerLeft(), bannerConfig.getBannerGravity());
    }

    /**
     * Forwards activity resume only to the current interstitial and native ad. Banner and rewarded
     * objects get no lifecycle calls.
     */
    @Override
    public void onResume() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onResume();
        }
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onPause();
        }
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    /**
     * Quitting the looper drops any pending delayed tick, which ends the polling loop.
     */
    @Override
    public void onDestroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.onDestory();
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        if (loadThread != null) {
            loadThread.quit();
        }
        // Clearing the field makes the next loadNativeAd create a new ad view for its activity.
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView = null;
        }
    }

    /* 加载广告 */
    private synchronized void loadAd(final Activity activity, final StateAd stateAd) {
        /* 已有可用广告，不再重复加载 */
        if (stateAd.rewardVideoAd != null) {
            // A ready video returns without touching state. A video that exists but is still
            // LOADING also returns, so repeated calls do not stack requests on that entry.
            if (stateAd.rewardVideoAd.isAdReady()) {
                Logger.d("\u5e7f\u544a\u5df2\u7ecf\u51c6\u5907\u597d\uff0c\u65e0\u9700\u52a0\u8f7d");
                return;
            } else if (stateAd.state == AdConstants.RewardLoadState.LOADING) {
                Logger.d("\u5e7f\u544a\u6b63\u5728\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7b49\u5f85...");
                return;
            }
        }
        // Set before the request, so the load loop skips this slot and showRewardAd answers -2
        // until a callback changes the state.
        stateAd.state = AdConstants.RewardLoadState.LOADING;
        // Each load builds a new video object. stateAd.rewardVideoAd keeps the previous one until
        // onRewardedVideoAdLoaded replaces it.
        final ATRewardVideoAd rewardVideoAd = newRewardVideoAd(activity, stateAd);
        // This listener handles loading only. Its play callbacks do nothing, because
        // StateAd.showAd installs its own listener before the video plays.
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onReward(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The new video is stored only when it loads, so a failed load leaves any earlier
                // video in place.
                stateAd.rewardVideoAd = rewardVideoAd;
                if (stateAd.rewardVideoAd.isAdReady()) {
                    stateAd.state = AdConstants.RewardLoadState.CACHED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), AdConstants.RewardLoadState.CACHED);
                    // Puts the same StateAd back under its own key, so the map entry and the
                    // object the listener holds stay the same.
                    ads.put(stateAd.slot.getPangolinSlotId(), stateAd);
                } else {
                    stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), AdConstants.RewardLoadState.LOAD_FAILED);
                    ads.put(stateAd.slot.getPangolinSlotId(), stateAd);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // LOAD_FAILED lets the load loop and showRewardAd start a new request later.
                stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId());
                gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId(), adError.getCode());
                Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_REQ_FAIL", 201, adError.getDesc());
                Veltefen.getInstance().onRewardAdLoadStateChanged(stateAd.slot.getGameSlotId(), AdConstants.RewardLoadState.LOAD_FAILED);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

            }
        });
        rewardVideoAd.load();
    }

    private ATRewardVideoAd newRewardVideoAd(Activity activity, StateAd ad) {
        return new ATRewardVideoAd(activity, ad.slot.getPangolinSlotId());
    }

    /**
     * An unknown gameSlotId leaves ad null. The resulting NullPointerException is not a
     * JSONException, so the outer catch takes it and no event is sent.
     */
    private void gtEvent(String eventName, String gameSlotId) {
        try {
            JSONObject extras = new JSONObject();
            StateAd ad = null;
            try {
                for (String k : allAds.keySet()) {
                    if (gameSlotId.equals(k)) {
                        ad = allAds.get(k);
                        break;
                    }
                }
                // ad_type and ad_position come from the slot config stored in allAds for that game
                // slot id.
                extras.put("ad_type", ad.slot.getAdStyle());
                extras.put("ad_position", ad.slot.getAdPosition());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d(extras.toString());
            VeltefenEvent.getInstance().sendEvent(eventName, extras);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as the two-argument version, plus a code field. Callers pass either the SDK
     * error code or its description as that field.
     */
    private void gtEvent(String eventName, String gameSlotId, String code) {
        try {
            JSONObject extras = new JSONObject();
            StateAd ad = null;
            try {
                for (String k : allAds.keySet()) {
                    if (gameSlotId.equals(k)) {
                        ad = allAds.get(k);
                        break;
                    }
                }
                extras.put("ad_type", ad.slot.getAdStyle());
                extras.put("ad_position", ad.slot.getAdPosition());
                extras.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d(extras.toString());
            VeltefenEvent.getInstance().sendEvent(eventName, extras);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * whether the active network is available, which needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Pairs a slot config with its rewarded video and load state. It is an inner class so that its
     * play listener can call gtEvent and loadAd on the outer instance.
     */
    private class StateAd {
        InitResponse.Slot slot;
        ATRewardVideoAd rewardVideoAd;
        AdConstants.RewardLoadState state;

        StateAd(InitResponse.Slot slot) {
            this.state = AdConstants.RewardLoadState.INIT;
            this.slot = slot;
        }

        /**
         * Both callers pass the receiver itself as stateAd, so writes through state and through
         * stateAd.state change the same field.
         */
        void showAd(final Activity activity, final StateAd stateAd, final String gameSlotId) {
            Logger.d("\u8fdb\u5165\u5f53\u524d\u5e7f\u544aID\u7684\u64ad\u653e\u6d41\u7a0b");
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onReward(ATAdInfo entity) {
                    gtEvent(GT_AD_REQUEST_SUCCESS, gameSlotId);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    Logger.d("onRewardedVideoAdPlayStart: play start");
                    // The state stays PLAYING while the video plays, so showRewardAd answers -3 and
                    // the background loop skips this slot. The close starts the reload.
                    state = AdConstants.RewardLoadState.PLAYING;
                    gtEvent(GT_AD_SHOW_SUCCESS, gameSlotId);
                    Veltefen.getInstance().adEvent(slot.getPangolinSlotId(), "AD_SHOW_SUCCESS", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_SUCCESS, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    Logger.d("video play end ");
                    gtEvent(GT_AD_SHOW_END, gameSlotId);
                    Veltefen.getInstance().adEvent(slot.getPangolinSlotId(), "AD_SHOW_END", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_END, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    Logger.d("onRewardedVideoAdPlayFailed: video play failed");
                    // A failed play is marked LOAD_FAILED, so the load loop requests a new video
                    // on a later tick.
                    state = AdConstants.RewardLoadState.LOAD_FAILED;
                    gtEvent(GT_AD_SHOW_FAIL, gameSlotId);
                    gtEvent(GT_AD_SHOW_FAIL, gameSlotId, adError.getCode());
                    Veltefen.getInstance().adEvent(slot.getPangolinSlotId(), "AD_SHOW_FAIL", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_FAILED, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    Logger.d("onRewardedVideoAdClosed: video is close");
                    // The reload runs before the close events are reported. loadAd returns early
                    // if this video still reports ready.
                    loadAd(activity, stateAd);
                    gtEvent(GT_AD_CLOSE, gameSlotId);
                    Veltefen.getInstance().adEvent(slot.getPangolinSlotId(), "AD_CLOSE", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLOSE, false, 0, null);
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    Logger.d("onRewardedVideoAdLoaded: ad is loaded ");
                    // Fires only if this video object itself reloads. Loads started by loadAd
                    // report through that method's own listener.
                    stateAd.state = AdConstants.RewardLoadState.CACHED;
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.CACHED);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Logger.d("onRewardedVideoAdFailed: ad load failed");
                    gtEvent(GT_AD_REQUEST_FAIL, gameSlotId);
                    gtEvent(GT_AD_REQUEST_FAIL, stateAd.slot.getGameSlotId(), adError.getCode());
                    Veltefen.getInstance().adEvent(stateAd.slot.getPangolinSlotId(), "AD_REQ_FAIL", 201, adError.getDesc());
                    Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.LOAD_FAILED);
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    gtEvent(GT_AD_CLICK, gameSlotId);
                    Veltefen.getInstance().adEvent(slot.getPangolinSlotId(), "AD_CLICK", 0, null);
                    Veltefen.getInstance().onRewardAdPlayStateChanged(gameSlotId, AdConstants.RewardPlayState.PLAY_CLICK, false, 0, null);
                }
            });
            // PLAYING is set before the hop to the UI thread, so a showRewardAd made meanwhile
            // returns -3 and the load loop leaves this slot alone.
            state = AdConstants.RewardLoadState.PLAYING;
            Veltefen.getInstance().onRewardAdLoadStateChanged(gameSlotId, AdConstants.RewardLoadState.PLAYING);
            Veltefen.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked again on the UI thread. If the video is no longer
                    // ready, a reload starts and loadAd moves the state from PLAYING to LOADING.
                    if (rewardVideoAd.isAdReady()) {
                        Logger.d("\u5e7f\u544a\u5df2\u51c6\u5907\u597d\uff0c\u8c03\u7528\u64ad\u653e");
                        rewardVideoAd.show(activity);
                    } else {
                        Logger.d("\u5e7f\u544a\u672a\u51c6\u5907\u597d\uff0c\u91cd\u65b0\u52a0\u8f7d");
                        loadAd(activity, stateAd);
                    }
                }
            });
        }


        @Override
        public String toString() {
            // Includes the slot, the video object and the state, which is what the log lines print
            // when a StateAd is logged.
            return "StateAd{" + "slot=" + slot + ", rewardVideoAd=" + rewardVideoAd + ", state=" + state + '}';
        }
    }
}
