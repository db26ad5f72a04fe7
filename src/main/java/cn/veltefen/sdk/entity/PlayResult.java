package cn.veltefen.sdk.entity;

/** The answer to a reward status query: 0 cached, -1 not found or not loaded, -2 loading, -3 playing. */
public class PlayResult {

    private final int code;

    private PlayResult(int code) {
        this.code = code;
    }

    public static PlayResult create(int code) {
        return new PlayResult(code);
    }

    public int getCode() {
        return code;
    }
}
