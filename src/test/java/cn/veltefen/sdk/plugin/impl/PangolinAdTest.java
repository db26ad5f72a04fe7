package cn.veltefen.sdk.plugin.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.nativead.banner.api.ATNativeBannerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.entity.response.InitResponse.Slot;

@RunWith(RobolectricTestRunner.class)
public class PangolinAdTest {

    private static final Slot REWARD1 = new Slot("reward1", "p-reward1", "REWARD", "level_end");
    private static final Slot REWARD2 = new Slot("reward2", "p-reward2", "REWARD", "shop");
    private static final Slot BANNER = new Slot("banner", "p-banner", "BANNER", "bottom");
    private static final Slot FEED = new Slot("feed", "p-feed", "INFORMATION", "menu");
    private static final Slot INTER = new Slot("inter", "p-inter", "INTERSTITIAL", "pause");
    private static final Slot BROKEN = new Slot("broken", "", "INTERSTITIAL", "pause");

    private Activity activity;
    private PangolinAd ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad = new PangolinAd();
    }

    @After
    public void stopLoadLoops() {
        for (HandlerThread thread : loadThreads()) {
            thread.quit();
        }
    }

    private void start(String appKey, Slot... slots) {
        ad.init(new InitResponse("app-id", appKey, 30, Arrays.asList(slots)), activity.getApplication(), activity,
                new NativeConfig(0, 0, 0, 0, Gravity.BOTTOM, 400, 600, 400), new BannerConfig(0, 0, 0, 0, Gravity.TOP));
        runLoadLoop();
    }

    private void startAndLoad(Slot... slots) {
        start("app-key", slots);
        runMainLooper();
    }

    private static List<HandlerThread> loadThreads() {
        List<HandlerThread> threads = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && thread.getName().equals("PangolinAd") && thread.isAlive()) {
                threads.add((HandlerThread) thread);
            }
        }
        return threads;
    }

    private static void runLoadLoop() {
        for (HandlerThread thread : loadThreads()) {
            shadowOf(thread.getLooper()).idle();
        }
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** The container in the content view whose ad view is of the given kind. */
    private ViewGroup container(boolean banner) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup child = (ViewGroup) content.getChildAt(i);
            if (child.getChildCount() > 0 && (child.getChildAt(0) instanceof ATNativeBannerView) == banner) {
                return child;
            }
        }
        throw new AssertionError("no container");
    }

    @Test
    public void initPreloadsRewardsAndRequestsBannerAndFeedOnce() {
        startAndLoad(REWARD1, BANNER, FEED);
        assertEquals(1, count("gameSlotId=reward1 state=CACHED"));
        // The loaded video stays under its Pangolin slot id alone: the loop walks this map on another thread.
        assertEquals(new HashSet<>(Arrays.asList("p-reward1", "p-banner", "p-feed")),
                ReflectionHelpers.<Map<String, ?>>getField(ad, "ads").keySet());
        assertEquals(View.GONE, container(true).getVisibility());
        assertEquals(View.GONE, container(false).getVisibility());
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals(2, count("gt_ad_request_success"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        runLoadLoop();
        runMainLooper();
        assertEquals(2, count("gt_ad_request_success"));
    }

    @Test
    public void preloadStartsAtMostThreeRewardLoadsATickAndRepeatsEachInterval() {
        Slot reward3 = new Slot("reward3", "p-reward3", "REWARD", "shop");
        Slot reward4 = new Slot("reward4", "p-reward4", "REWARD", "shop");
        startAndLoad(REWARD1, REWARD2, reward3, reward4);
        assertEquals(3, count("state=CACHED"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        runLoadLoop();
        runMainLooper();
        assertEquals(4, count("state=CACHED"));
    }

    @Test
    public void rewardStatusFollowsLoadAndPlay() {
        start("app-key", REWARD1);
        assertEquals(-1, ad.showRewardAd("unknown", activity).getCode());
        assertEquals(-2, ad.showRewardAd("reward1", activity).getCode());
        runMainLooper();
        assertEquals(0, ad.showRewardAd("reward1", activity).getCode());
        ad.showAd("reward1", activity);
        assertEquals(-3, ad.showRewardAd("reward1", activity).getCode());
    }

    @Test
    public void failedRewardLoadAnswersMinusOneAndStartsAReload() {
        start("", REWARD1);
        runMainLooper();
        assertEquals(1, count("gameSlotId=reward1 state=LOAD_FAILED"));
        assertEquals(-1, ad.showRewardAd("reward1", activity).getCode());
        assertEquals(-2, ad.showRewardAd("reward1", activity).getCode());
    }

    @Test
    public void showAdPlaysTheCachedVideoReportsItAndReloadsOnClose() {
        startAndLoad(REWARD1);
        ad.showAd("reward1", activity);
        runMainLooper();
        assertEquals(1, count("adEvent slotId=p-reward1 event=AD_SHOW_SUCCESS"));
        assertEquals(1, count("gameSlotId=reward1 state=PLAY_END"));
        assertEquals(1, count("gameSlotId=reward1 state=PLAY_CLOSE"));
        assertEquals(2, count("gameSlotId=reward1 state=CACHED"));
        assertEquals(0, ad.showRewardAd("reward1", activity).getCode());
    }

    @Test
    public void showAdStopsOnEmptyIdOfflineAndUnknownSlot() {
        startAndLoad(REWARD1);
        ad.showAd("", activity);
        assertEquals(1, ShadowToast.shownToastCount());
        ad.showAd("unknown", activity);
        assertEquals("play error-->server ad params config error!", ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ad.showAd("reward1", activity);
        assertEquals(3, ShadowToast.shownToastCount());
        runMainLooper();
        assertEquals(0, count("gt_ad_button_click"));
        assertEquals(0, count("PLAY_SUCCESS"));
    }

    @Test
    public void showAdFallsBackToAnotherSlotsReadyVideoUnderTheCallersId() {
        Slot noVideo = new Slot("noVideo", "", "REWARD", "shop");
        startAndLoad(REWARD1, noVideo);
        ad.showAd("noVideo", activity);
        runMainLooper();
        assertEquals(1, count("adEvent slotId=p-reward1 event=AD_SHOW_SUCCESS"));
        assertEquals(1, count("gameSlotId=noVideo state=PLAY_SUCCESS"));
    }

    @Test
    public void interstitialLoadsThenShowsAndReportsEndAndClose() {
        startAndLoad(INTER);
        ad.showInterstalAd("inter", activity);
        runMainLooper();
        assertEquals(1, count("gameSlotId=inter state=PLAY_END"));
        assertEquals(1, count("gameSlotId=inter state=PLAY_CLOSE"));
    }

    @Test
    public void interstitialLoadFailureReportsRequestFailAndLoadFailed() {
        startAndLoad(BROKEN);
        ad.showInterstalAd("broken", activity);
        runMainLooper();
        assertEquals(1, count("event=AD_REQ_FAIL"));
        assertEquals(1, count("gameSlotId=broken state=LOAD_FAILED"));
    }

    @Test
    public void nativeBannerShowsReportsClickAndCloseAndReloadsWhenHidden() {
        startAndLoad(BANNER);
        ViewGroup banner = container(true);
        ad.showNativeBannerAd("banner", activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewGroup bannerView = (ViewGroup) banner.getChildAt(0);
        bannerView.getChildAt(0).performClick();
        bannerView.getChildAt(1).performClick();
        assertEquals(1, count("adEvent slotId=p-banner event=AD_CLICK"));
        assertEquals(1, count("event=AD_CLOSE"));

        ad.hideNativeBannerView("banner", activity);
        assertEquals(View.GONE, banner.getVisibility());
        runMainLooper();
        assertEquals(2, count("gt_ad_show_sucess"));
        assertTrue(((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
    }

    @Test
    public void nativeFeedRendersShowsReportsClickAndReloadsWhenHidden() {
        startAndLoad(FEED);
        ViewGroup feed = container(false);
        ad.showNativeAd("feed", activity);
        assertEquals(View.VISIBLE, feed.getVisibility());
        ViewGroup adView = (ViewGroup) feed.getChildAt(0);
        assertEquals("p-feed", ((TextView) ((ViewGroup) adView.getChildAt(0)).getChildAt(0)).getText().toString());
        adView.performClick();
        assertEquals(1, count("adEvent slotId=p-feed event=AD_CLICK"));

        ad.hideNativeAdView("feed", activity);
        assertEquals(View.GONE, feed.getVisibility());
        assertEquals(0, feed.getChildCount());
        runMainLooper();
        assertEquals(adView, feed.getChildAt(0));
        assertEquals(2, count("gameSlotId=feed state=PLAY_END"));
    }

    @Test
    public void bannerAndFeedWithAnUnmatchedSlotOnlyToast() {
        startAndLoad(BANNER, FEED);
        ad.showNativeBannerAd("unknown", activity);
        ad.showNativeAd("unknown", activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, container(true).getVisibility());
        assertEquals(View.GONE, container(false).getVisibility());
    }

    @Test
    public void lifecycleIsForwardedToTheInterstitialAndTheFeedAd() {
        startAndLoad(FEED, INTER);
        ad.showInterstalAd("inter", activity);
        runMainLooper();
        ad.onPause();
        ad.onResume();
        ad.onDestroy();
        for (String step : new String[]{"paused", "resumed", "destroyed"}) {
            assertEquals(1, count("interstitial p-inter " + step));
            assertEquals(1, count("native p-feed " + step));
        }
        assertEquals(0, ((ViewGroup) container(false).getChildAt(0)).getChildCount());
    }

    @Test
    public void webViewSuffixIsSetOnlyOutsideTheMainProcess() throws Exception {
        Class<?> factory = Class.forName("android.webkit.WebViewFactory");
        ad.requestPermissionIfNecessary(activity.getApplication());
        assertNull(ReflectionHelpers.callStaticMethod(factory, "getDataDirectorySuffix"));

        ShadowApplication.setProcessName(activity.getPackageName() + ":ads");
        ad.requestPermissionIfNecessary(activity.getApplication());
        assertEquals(activity.getPackageName() + ":ads", ReflectionHelpers.callStaticMethod(factory, "getDataDirectorySuffix"));
    }
}
