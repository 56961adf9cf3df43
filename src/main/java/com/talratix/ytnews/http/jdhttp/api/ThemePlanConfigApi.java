/*
 * Request for the shared group-data endpoint. It always asks for page 1, up to 99 rows, of the
 * "app_theme" group.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class ThemePlanConfigApi extends YHXWRequestServer implements IRequestApi{
    private int page = 1;
    private int pageSize = 99;
    private String configName = "app_theme";
    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }
}
