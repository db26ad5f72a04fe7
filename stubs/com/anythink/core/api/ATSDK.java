// Stand-in for the AnyThink ad SDK (an outside ad service, not rebuilt here): a plain replacement that lets the plug-in run. See README.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Holds the app id and key that init gave, and the stand-in's load rule: a load succeeds when both
 * are non-empty and so is the placement id. Loads end later on the main looper, never inside load().
 */
public class ATSDK {

    private static String appId;
    private static String appKey;
    private static boolean networkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /** The stand-in's load rule: null when a load of the placement succeeds, else the error saying why. */
    public static AdError loadError(String placementId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return new AdError("2001", "ATSDK.init was not given an app id and key");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("2002", "placement id is empty");
        }
        return null;
    }

    /** Runs a load's end on the main looper, after the caller has returned. */
    public static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Logs the stand-in's own steps when setNetworkLogDebug(true) was called. */
    public static void log(String msg) {
        if (networkLogDebug) {
            Log.d("anythink", msg);
        }
    }
}
