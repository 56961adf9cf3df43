/*
 * Describes the request for one theme's details. setThemeId stores the id sent as a parameter and
 * returns this for chaining, and getApi gives the getThemeInfo path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCServiceThemeDetailApi extends JDUCRequestServer implements IRequestApi {
    private String themeId;

    public JDUCServiceThemeDetailApi setThemeId(String themeId) {
        this.themeId = themeId;
        return this;
    }

    @Override
    public String getApi() {
        return "service/app/getThemeInfo";
    }
}
