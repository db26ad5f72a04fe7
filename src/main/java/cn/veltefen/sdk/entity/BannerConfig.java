package cn.veltefen.sdk.entity;

/** Where the banner goes: margins in pixels and a Gravity. */
public class BannerConfig {

    private final int bannerBottom;
    private final int bannerTop;
    private final int bannerRight;
    private final int bannerLeft;
    private final int bannerGravity;

    public BannerConfig(int bannerBottom, int bannerTop, int bannerRight, int bannerLeft, int bannerGravity) {
        this.bannerBottom = bannerBottom;
        this.bannerTop = bannerTop;
        this.bannerRight = bannerRight;
        this.bannerLeft = bannerLeft;
        this.bannerGravity = bannerGravity;
    }

    public int getBannerBottom() {
        return bannerBottom;
    }

    public int getBannerTop() {
        return bannerTop;
    }

    public int getBannerRight() {
        return bannerRight;
    }

    public int getBannerLeft() {
        return bannerLeft;
    }

    public int getBannerGravity() {
        return bannerGravity;
    }
}
