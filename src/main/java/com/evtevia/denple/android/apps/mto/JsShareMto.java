/*
 * Carries a share type and a share URL as two plain strings; each setter stores its value as
 * given, null or empty included, and each getter returns it unchanged.
 */
package com.evtevia.denple.android.apps.mto;

/**
 * 네이티브 쉐어
 */

public class JsShareMto {
    String shareType;
    String shareUrl;

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
