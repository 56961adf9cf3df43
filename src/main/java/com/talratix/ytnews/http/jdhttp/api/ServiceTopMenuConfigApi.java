/*
 * Requests api/v1/getGroupDataOne for group service_home_top_config; page 1 and pageSize 50 have
 * no setters, so every instance asks for the same page.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class ServiceTopMenuConfigApi extends YHXWRequestServer implements IRequestApi {

    private int page = 1;
    private int pageSize = 50;
    private String configName = "service_home_top_config";

    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }
}
