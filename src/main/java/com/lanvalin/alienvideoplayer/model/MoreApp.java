package com.lanvalin.alienvideoplayer.model;

/**
 * Another app shown in the More apps grid: its name, its icon's address and its store link.
 */
public class MoreApp {

    private final String title_more;
    private final String image_more;
    private final String url_more;

    public MoreApp(String title_more, String image_more, String url_more) {
        this.title_more = title_more;
        this.image_more = image_more;
        this.url_more = url_more;
    }

    public String getTitle_more() {
        return title_more;
    }

    public String getImage_more() {
        return image_more;
    }

    public String getUrl_more() {
        return url_more;
    }
}
