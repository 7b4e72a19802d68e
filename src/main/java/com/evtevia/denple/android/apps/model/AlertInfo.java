/*
 * Holds the settings of one event popup. It has no setters and no constructor arguments, so app
 * code can only read the values that deserialization puts in.
 */
package com.evtevia.denple.android.apps.model;

/**
 * The event popup that remote config's eventAlert_json describes: type text, image or web, and
 * landType 1 (main web view), 2 (outside browser) or 3 (ActEvent) for landUrl.
 */
public class AlertInfo {
    String type;
    String title;
    String content;
    /**
     * Stays false when the source omits it, since that is the default for a boolean.
     */
    boolean noMoreView;
    String buttonP;
    String buttonN;
    String landType;
    /**
     * landUrl is where landType sends the user. imgUrl and webUrl are kept separately for the
     * image and web kinds.
     */
    String landUrl;
    String imgUrl;
    String webUrl;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isNoMoreView() {
        return noMoreView;
    }

    public String getButtonP() {
        return buttonP;
    }

    public String getButtonN() {
        return buttonN;
    }

    public String getLandType() {
        return landType;
    }

    public String getLandUrl() {
        return landUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
