/*
 * Describes one user-center button with the same fields as ServiceTopMenuConfigItem, plus a
 * JDUCServiceApp reference. Those shared fields are an id and title, icon URL, local path and
 * resource id, a scheme type, three config strings, sort and needLogin. Each accessor only reads
 * or replaces one field.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import com.talratix.ytnews.http.ucenterhttp.model.service.JDUCServiceApp;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so any field change alters the computed
 * value and breaks reading items serialized earlier. Serializing an item whose serviceApp is
 * non-null also requires JDUCServiceApp to be serializable; otherwise writeObject throws
 * NotSerializableException.
 */
public class UCenterBtnConfigItem implements Serializable {

    private String id;
    private String title;
    private String iconUrl;
    private String iconLocalPath;
    private String schemeType;
    private int sort;
    private String linkConfig;
    private String wxappConfig;
    private String inappConfig;

    /**
     * iconRes and needLogin, like sort, are ints that hold 0 until set, so 0 cannot be told apart
     * from a missing value.
     */
    private int iconRes;
    private int needLogin;
    private JDUCServiceApp serviceApp;

    public JDUCServiceApp getServiceApp() {
        return serviceApp;
    }

    public void setServiceApp(JDUCServiceApp serviceApp) {
        this.serviceApp = serviceApp;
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
