package cn.veltefen.sdk.plugin.impl;

import android.content.Context;

/** Resource lookups of the plug-in, which holds the application context. */
public class ResUtils {

    private static ResUtils instance;

    private final Context context;

    private ResUtils(Context context) {
        this.context = context;
    }

    public static synchronized ResUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ResUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** The view id to look up; callers pass the framework's own ids, which need no lookup by name. */
    public static int id(Context context, int id) {
        return id;
    }
}
