package com.obdavex.app.supercommunity.widget.banner;

/**
 * One slide of a banner: its image (a URL, or a drawable when there is no URL), the page a tap
 * opens, and its status (2 shows the "coming online" badge).
 */
public class BannerItem {
    private String imageUrl;
    /**
     * Used as the image when imageUrl is not given.
     */
    private int imageRes;
    private String url;
    private int status;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Writes the same field as setImageUrl.
     */
    public void setImgUrl(String imgUrl) {
        setImageUrl(imgUrl);
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The tap target is stored in url and read back through getUrl.
     */
    public void setActionUrl(String actionUrl) {
        this.url = actionUrl;
    }

    public void setActUrl(String actUrl) {
        // Writes the same field as setActionUrl.
        setActionUrl(actUrl);
    }

    public int getStatus() {
        return status;
    }

    /**
     * A status of 2 shows the "coming online" badge.
     */
    public void setActiveStatus(int activeStatus) {
        this.status = activeStatus;
    }
}
