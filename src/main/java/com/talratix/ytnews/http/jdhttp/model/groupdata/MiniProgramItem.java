/*
 * Holds one mini-program entry as plain mutable fields: title, icon sources, sort, jump settings,
 * a login flag and a keyword string. getKeywords is the only method with logic; it splits the
 * comma-separated keyword field into a fresh list on every call, so the list is always derived and
 * never stored. It is Serializable with no declared serialVersionUID.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MiniProgramItem implements Serializable {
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
    //用于标识点击时是否需要登录
    private int needLogin;
    //关键字，多个用英文逗号分隔
    private String keyword;

    /**
     * Returns the raw joined string, unlike getKeywords, which returns its parts.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Builds a new ArrayList on each call from keyword split on commas. String.split drops
     * trailing empty parts but keeps inner ones, and it does not trim. For example "a,b" gives [a,
     * b], "a,,b" gives [a, , b], "a," gives [a], and " a" keeps its leading space. Changing the
     * returned list does not change keyword.
     */
    public List<String> getKeywords() {
        List<String> keywords = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and a zero-length string, so the split never
        // runs on null and either case returns an empty list.
        if (!TextUtils.isEmpty(keyword)) {
            Collections.addAll(keywords, keyword.split(","));
        }
        return keywords;
    }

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
