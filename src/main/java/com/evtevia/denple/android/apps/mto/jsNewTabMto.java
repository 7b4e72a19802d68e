/*
 * A read-only holder for the title and URL that a page sends when it asks to open a tab.
 */
package com.evtevia.denple.android.apps.mto;

/**
 * What the page's DenAOS.newTab passes: the title and URL of the page to open.
 */
public class jsNewTabMto {
    String title;
    String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
