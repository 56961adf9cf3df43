/*
 * Request for the shared group-data endpoint, fixed to page 1 and up to 200 rows of the "tv_live"
 * group.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class TvLiveListApi extends YHXWRequestServer implements IRequestApi{
    private int page = 1;
    private int pageSize = 200;
    private String configName = "tv_live";
    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }
}
