package cn.veltefen.sdk.entity;

/** Where the native (feed) ad goes: margins, Gravity and container height in pixels, and the ad's size. */
public class NativeConfig {

    private final int bottom;
    private final int top;
    private final int right;
    private final int left;
    private final int gravity;
    private final int rootHeight;
    private final int adWidth;
    private final int adHeight;

    public NativeConfig(int bottom, int top, int right, int left, int gravity, int rootHeight, int adWidth, int adHeight) {
        this.bottom = bottom;
        this.top = top;
        this.right = right;
        this.left = left;
        this.gravity = gravity;
        this.rootHeight = rootHeight;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    public int getGravity() {
        return gravity;
    }

    public int getRootHeight() {
        return rootHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }
}
