package cn.veltefen.sdk;

public class AdConstants {

    /** Load state of a reward slot, as reported to the game. */
    public enum RewardLoadState {
        INIT, LOADING, CACHED, LOAD_FAILED, UNKNOWN_ID, PLAYING
    }

    /** Play state of an ad, as reported to the game. */
    public enum RewardPlayState {
        PLAY_SUCCESS, PLAY_END, PLAY_FAILED, PLAY_CLOSE, PLAY_CLICK
    }
}
