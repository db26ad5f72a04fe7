package cn.veltefen.sdk.entity.response;

import java.util.List;

/** The server's answer to the SDK's init: the ad platform's app id and key, the preload interval and the slots. */
public class InitResponse {

    private final String platformAppId;
    private final String platformAppKey;
    private final int loadAdInterval;
    private final List<Slot> slots;

    /**
     * @param loadAdInterval seconds between two ticks of the preload loop
     */
    public InitResponse(String platformAppId, String platformAppKey, int loadAdInterval, List<Slot> slots) {
        this.platformAppId = platformAppId;
        this.platformAppKey = platformAppKey;
        this.loadAdInterval = loadAdInterval;
        this.slots = slots;
    }

    public String getPlatformAppId() {
        return platformAppId;
    }

    public String getPlatformAppKey() {
        return platformAppKey;
    }

    public int getLoadAdInterval() {
        return loadAdInterval;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    /** A game slot and the ad platform's placement behind it. */
    public static class Slot {

        private final String gameSlotId;
        private final String pangolinSlotId;
        private final String adStyle;
        private final String adPosition;

        /**
         * @param adStyle "REWARD", "BANNER", "INFORMATION" (the native feed ad) or another style
         */
        public Slot(String gameSlotId, String pangolinSlotId, String adStyle, String adPosition) {
            this.gameSlotId = gameSlotId;
            this.pangolinSlotId = pangolinSlotId;
            this.adStyle = adStyle;
            this.adPosition = adPosition;
        }

        public String getGameSlotId() {
            return gameSlotId;
        }

        public String getPangolinSlotId() {
            return pangolinSlotId;
        }

        public String getAdStyle() {
            return adStyle;
        }

        public String getAdPosition() {
            return adPosition;
        }
    }
}
