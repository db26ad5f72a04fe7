// Stand-in for the AnyThink ad SDK (an outside ad service, not rebuilt here): a plain replacement that lets the plug-in run. See README.
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
