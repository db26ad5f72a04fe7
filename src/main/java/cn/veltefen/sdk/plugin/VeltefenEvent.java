package cn.veltefen.sdk.plugin;

import org.json.JSONObject;

import cn.veltefen.sdk.utils.Logger;

/** Reports the plug-ins' analytics events. */
public class VeltefenEvent {

    private static final VeltefenEvent INSTANCE = new VeltefenEvent();

    public static VeltefenEvent getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String eventName, JSONObject extras) {
        Logger.d("sendEvent eventName=" + eventName + " extras=" + extras);
    }
}
