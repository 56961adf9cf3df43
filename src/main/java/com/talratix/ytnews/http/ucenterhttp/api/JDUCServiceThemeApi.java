/*
 * Describes the request that lists apps for a service category. Chained setters store appName,
 * categoryId and themeId, EasyHttp sends these fields as parameters, and getApi gives the listApp
 * path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCServiceThemeApi extends JDUCRequestServer implements IRequestApi {
    private String appName;
    private String categoryId;
    private String themeId;

    /**
     * Any of the three may be left unset, and that field then stays null.
     */
    public JDUCServiceThemeApi setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public JDUCServiceThemeApi setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public JDUCServiceThemeApi setThemeId(String themeId) {
        this.themeId = themeId;
        return this;
    }

    @Override
    public String getApi() {
        return "service/app/listApp";
    }
}
