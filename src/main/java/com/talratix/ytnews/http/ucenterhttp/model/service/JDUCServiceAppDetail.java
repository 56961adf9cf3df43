package com.talratix.ytnews.http.ucenterhttp.model.service;

/**
 * A service theme's info: the image its page shows on top.
 */
public class JDUCServiceAppDetail {

    private String themeDisplayTemplateInfo;

    public String getThemeDisplayTemplateInfo() {
        return themeDisplayTemplateInfo;
    }
}
