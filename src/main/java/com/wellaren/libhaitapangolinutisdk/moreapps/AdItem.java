package com.wellaren.libhaitapangolinutisdk.moreapps;

/**
 * One promoted app: its picture (a drawable id) and its store link.
 */
public class AdItem {

    private final int picture;
    private final String link;

    public AdItem(int picture, String link) {
        this.picture = picture;
        this.link = link;
    }

    public int getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}
