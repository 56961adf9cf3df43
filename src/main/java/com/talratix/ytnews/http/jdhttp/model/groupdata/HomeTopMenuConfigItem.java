/*
 * Holds one top-menu entry as plain mutable fields with getters and setters and no other logic:
 * title, icon sources, sort order, jump settings and a login flag. Its fields match HomeHeaderItem
 * except that there is no position field. It is Serializable with no declared serialVersionUID, so
 * changing the set of fields changes the value Java derives.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.io.Serializable;

/**
 * 顶部menu配置中的内容
 */
public class HomeTopMenuConfigItem implements Serializable {
    //标题
    private String title;
    //图标地址
    private String iconUrl;
    //图标本地路径
    private String iconLocalPath;
    //内置图标资源
    private int iconRes;
    //顺序
    private int sort;
    //跳转类型
    private String schemeType;
    //如果需要跳转H5，添加这个link_config
    private String linkConfig;
    //如果需要跳转wxapp，添加这个wxapp_config
    private String wxappConfig;
    //如果需要跳转APP内部页面，添加这个inapp_config
    private String inappConfig;
    //主键id
    private String id;
    //用于标识点击事件对应的顶部图标是否需要登录
    private int needLogin;

    /**
     * id is a String, is null until set, and nothing here checks it for uniqueness.
     */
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

    /**
     * sort is a primitive int, so an item whose sort was never set reads 0.
     */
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


    /**
     * iconRes defaults to 0 when unset; no method here chooses between it and the two icon path
     * fields.
     */
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * needLogin is an int and reads 0 until set; this class does not say which values require
     * login.
     */
    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }
}
