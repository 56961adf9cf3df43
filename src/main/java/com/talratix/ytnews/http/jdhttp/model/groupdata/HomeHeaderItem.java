/*
 * Holds one top header icon entry as plain mutable fields with getters and setters: title, icon
 * sources, sort order, jump settings, position and a login flag. Its fields are those of
 * HomeTopMenuConfigItem plus position. It is Serializable with no declared serialVersionUID, so
 * changing the set of fields changes the value Java derives.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import java.io.Serializable;

/**
 * 顶部menu配置中的内容
 */
public class HomeHeaderItem implements Serializable {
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
    //位置
    private int position;
    //用于标识点击事件对应的顶部图标是否需要登录
    private int needLogin;

    /**
     * position is an int kept separate from sort and reads 0 when never set; nothing here ties the
     * two together.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * id is a String here, whereas HomeBottomBarEntity uses an int id.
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
     * iconRes is a primitive int and reads 0 when never set; nothing in this class chooses between
     * it, iconUrl and iconLocalPath.
     */
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * needLogin is an int, not a boolean, and reads 0 until set; this class does not define which
     * values mean login is needed.
     */
    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }
}
