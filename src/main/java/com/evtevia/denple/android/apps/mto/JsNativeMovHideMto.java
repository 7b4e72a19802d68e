/*
 * Holds one content URL string, stored as given (null included) by the setter and returned
 * unchanged by the getter.
 */
package com.evtevia.denple.android.apps.mto;

public class JsNativeMovHideMto {
    String contentUrl;

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
