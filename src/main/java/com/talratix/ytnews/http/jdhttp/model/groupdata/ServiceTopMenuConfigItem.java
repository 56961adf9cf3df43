/*
 * Describes one service top-menu entry as plain fields: an id and title, icon fields for a URL, a
 * local path and a resource id, a scheme type with three config strings, a sort key and a
 * needLogin value. Each accessor only reads or replaces one field.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and instances serialized
 * earlier then fail to deserialize.
 */
public class ServiceTopMenuConfigItem implements Serializable {

    private String id;
    private String title;
    private String iconUrl;
    private String iconLocalPath;
    private String schemeType;
    /**
     * sort, iconRes and needLogin are primitives, so an item never given a value holds 0 rather
     * than null, and 0 cannot be told apart from a missing value.
     */
    private int sort;
    private String linkConfig;
    private String wxappConfig;
    private String inappConfig;

    private int iconRes;
    private int needLogin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String iconLocalPath) {
        this.iconLocalPath = iconLocalPath;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getLinkConfig() {
        return linkConfig;
    }

    public void setLinkConfig(String linkConfig) {
        this.linkConfig = linkConfig;
    }

    public String getWxappConfig() {
        return wxappConfig;
    }

    public void setWxappConfig(String wxappConfig) {
        this.wxappConfig = wxappConfig;
    }

    public String getInappConfig() {
        return inappConfig;
    }

    public void setInappConfig(String inappConfig) {
        this.inappConfig = inappConfig;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }
}
