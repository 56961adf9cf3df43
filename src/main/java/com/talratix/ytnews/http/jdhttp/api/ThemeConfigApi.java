/*
 * Requests api/v1/getGroupDataOne for group appTheme with pageSize 1, asking for a single record
 * on page 1; the empty constructor leaves these fixed values as they are.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class ThemeConfigApi extends YHXWRequestServer implements IRequestApi {

    public ThemeConfigApi(){

    }

    private int page = 1;
    private int pageSize = 1;
    private String configName = "appTheme";

    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }
}
