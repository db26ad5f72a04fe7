package cn.veltefen.sdk;

import android.os.Handler;
import android.os.Looper;

import cn.veltefen.sdk.utils.Logger;

/**
 * The SDK's entry point on the game's side. Ad plug-ins report load states, play states and ad
 * events here; each report is one log line that names every argument.
 */
public class Veltefen {

    private static final Veltefen INSTANCE = new Veltefen();

    public static Veltefen getInstance() {
        return INSTANCE;
    }

    public void onRewardAdLoadStateChanged(String gameSlotId, AdConstants.RewardLoadState state) {
        Logger.d("onRewardAdLoadStateChanged gameSlotId=" + gameSlotId + " state=" + state);
    }

    public void onRewardAdPlayStateChanged(String gameSlotId, AdConstants.RewardPlayState state, boolean rewardVerify,
                                           int rewardAmount, String rewardName) {
        Logger.d("onRewardAdPlayStateChanged gameSlotId=" + gameSlotId + " state=" + state + " rewardVerify="
                + rewardVerify + " rewardAmount=" + rewardAmount + " rewardName=" + rewardName);
    }

    public void adEvent(String slotId, String event, int code, String message) {
        Logger.d("adEvent slotId=" + slotId + " event=" + event + " code=" + code + " message=" + message);
    }

    public void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
