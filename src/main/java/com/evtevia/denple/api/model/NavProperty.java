/*
 * Mutable description of one navigation menu entry: title, sequence, group and expand flags, child
 * count, visibility, login-only flag and target URL. Most setters return this so calls can be
 * chained, but setSeq and setVisible return nothing and end a chain.
 */
package com.evtevia.denple.api.model;

public class NavProperty {
    String title;
    String seq;
    boolean isGroup;
    boolean isExpandable;
    int childCount;
    /**
     * Entries start visible, and only setVisible changes this. The other flags default to false
     * and childCount to 0.
     */
    boolean isVisible = true;
    boolean isLoginOnly;
    String url;

    @Deprecated
    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSeq() {
        return seq;
    }


    /**
     * Unlike setSeq, this deprecated setter returns the instance, so it can still begin a chained
     * call.
     */
    @Deprecated
    public NavProperty setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public NavProperty setGroup(boolean group) {
        isGroup = group;
        return this;
    }

    public NavProperty setExpandable(boolean expandable) {
        isExpandable = expandable;
        return this;
    }

    public NavProperty setChildCount(int childCount) {
        this.childCount = childCount;
        return this;
    }

    public NavProperty setLoginOnly(boolean loginOnly) {
        isLoginOnly = loginOnly;
        return this;
    }

    public NavProperty setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isExpandable() {
        return isExpandable;
    }

    public int getChildCount() {
        return childCount;
    }

    public boolean isLoginOnly() {
        return isLoginOnly;
    }

    public String getUrl() {
        return url;
    }
}
