/*
 * One node of the directory tree. It is Serializable, so it can be put into an Intent or a Bundle.
 * Most fields have setters, so app code can change nodes after parsing.
 */
package com.evtevia.denple.api.dtos;

import com.evtevia.denple.api.model.NavProperty;

import java.io.Serializable;

/**
 * One entry of the directory tree. type "LNB" marks a sub-menu entry; the navigation flags come
 * from NavProperty.
 */
public class DirectoryDTO extends NavProperty implements Serializable {
    String id;
    String name;
    String pid;
    String urlPath;
    String type;
    /**
     * Kept as Integer, so it is null when the server omits it, and unboxing it then throws a
     * NullPointerException.
     */
    Integer displayOrder;
    /**
     * Defaults to false and has a setter but no getter in this class.
     */
    boolean activated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getType() {
        return type;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
