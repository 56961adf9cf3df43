/*
 * Holds one news guide header entry: its own id, the news guide id, title, icon sources, sort,
 * jump settings and a show-more option with its text. Besides plain getters and setters,
 * getIconPath picks which icon string to use, preferring iconLocalPath over iconUrl. It is
 * Serializable with no declared serialVersionUID.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import android.text.TextUtils;

import java.io.Serializable;

public class NewsGuideHeaderConfigItem implements Serializable {

    /**
     * id and newsGuideId are separate Strings, and both are null until set.
     */
    private String id;

    private String newsGuideId;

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
    //是否显示查看更多
    private boolean showMore;
    //查看更多文字
    private String moreText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    /**
     * showMore is a primitive boolean, so it reads false unless set, and moreText stays null until
     * set.
     */
    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getNewsGuideId() {
        return newsGuideId;
    }

    public void setNewsGuideId(String newsGuideId) {
        this.newsGuideId = newsGuideId;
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

    // 优先使用本地图标路径，否则返回图标地址
    public String getIconPath() {
        // A zero-length iconLocalPath counts the same as null and falls through to iconUrl. For
        // example, local path "p" with iconUrl "u" returns "p", a null local path with "u" returns
        // "u", and when both are null the method returns null. iconRes is never consulted.
        if (!TextUtils.isEmpty(iconLocalPath)) {
            return iconLocalPath;
        }
        // iconUrl is returned as is, so a null or zero-length value passes straight to the caller.
        return iconUrl;
    }
}
