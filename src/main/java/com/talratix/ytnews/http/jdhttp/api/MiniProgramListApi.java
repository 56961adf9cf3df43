/*
 * Requests api/v1/getGroupDataOne for group service_list with pageSize 9999, asking for a single
 * fixed page large enough to hold the whole group.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class MiniProgramListApi extends YHXWRequestServer implements IRequestApi {

    private int page = 1;
    private int pageSize = 9999;
    private String configName = "service_list";

    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }
}
