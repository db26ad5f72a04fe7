package cn.veltefen.sdk.plugin.impl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.anythink.nativead.banner.api.ATNativeBannerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.veltefen.sdk.entity.BannerConfig;
import cn.veltefen.sdk.entity.NativeConfig;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.entity.response.InitResponse.Slot;

/**
 * The host's part: an Android app that loads the plug-in and calls each of its jobs, run under
 * Robolectric. Start it with the README's start command; it prints what each call gives back beside
 * the plug-in's log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class PangolinAdExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitResponse config = new InitResponse("app-id", "app-key", 30, Arrays.asList(
                new Slot("reward1", "p-reward1", "REWARD", "level_end"),
                new Slot("reward2", "p-reward2", "REWARD", "shop"),
                new Slot("banner", "p-banner", "BANNER", "bottom"),
                new Slot("feed", "p-feed", "INFORMATION", "menu"),
                new Slot("inter", "p-inter", "INTERSTITIAL", "pause"),
                new Slot("broken", "", "INTERSTITIAL", "pause")));
        PangolinAd ad = new PangolinAd();
        ad.requestPermissionIfNecessary(activity.getApplication());
        ad.init(config, activity.getApplication(), activity, new NativeConfig(0, 0, 0, 0, Gravity.BOTTOM, 400, 600, 400),
                new BannerConfig(0, 0, 0, 0, Gravity.TOP));
        runLoadLoop();
        print("showRewardAd(reward1) while loading", ad.showRewardAd("reward1", activity).getCode());
        runMainLooper();
        print("showRewardAd(reward1) once loaded", ad.showRewardAd("reward1", activity).getCode());

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup first = (ViewGroup) content.getChildAt(0);
        ViewGroup second = (ViewGroup) content.getChildAt(1);
        boolean bannerFirst = first.getChildAt(0) instanceof ATNativeBannerView;
        ViewGroup banner = bannerFirst ? first : second;
        ViewGroup feed = bannerFirst ? second : first;

        ad.showAd("reward1", activity);
        print("showRewardAd(reward1) with the play queued", ad.showRewardAd("reward1", activity).getCode());
        runMainLooper();
        print("showRewardAd(reward1) after the play and reload", ad.showRewardAd("reward1", activity).getCode());
        ad.showAd("", activity);
        print("showAd(\"\") toast", ShadowToast.getTextOfLatestToast());

        ad.showInterstalAd("inter", activity);
        runMainLooper();
        ad.showInterstalAd("broken", activity);
        runMainLooper();

        ad.showNativeBannerAd("banner", activity);
        print("banner visibility after showNativeBannerAd (0 visible, 8 gone)", banner.getVisibility());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        ad.hideNativeBannerView("banner", activity);
        print("banner visibility after hideNativeBannerView", banner.getVisibility());
        runMainLooper();
        ad.showNativeBannerAd("nobody", activity);
        print("showNativeBannerAd(nobody) toast", ShadowToast.getTextOfLatestToast());

        ad.showNativeAd("feed", activity);
        print("feed visibility after showNativeAd", feed.getVisibility());
        feed.getChildAt(0).performClick();
        ad.hideNativeAdView("feed", activity);
        print("feed visibility after hideNativeAdView", feed.getVisibility());
        runMainLooper();

        ad.onPause();
        ad.onResume();
        ad.onDestroy();
        print("toasts shown", ShadowToast.shownToastCount());
    }

    /** Lets the background load loop (a HandlerThread named after the class) finish its due ticks. */
    private static void runLoadLoop() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && thread.getName().equals("PangolinAd")) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String what, Object value) {
        System.out.println(">>> " + what + ": " + value);
    }
}
