/*
 * Requests api/v1/getGroupDataOne for group radio_vod; page 1 and pageSize 200 have no setters, so
 * every instance asks for the same page.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class RadioVodListApi extends YHXWRequestServer implements IRequestApi {
    private int page = 1;
    private int pageSize = 200;
    private String configName = "radio_vod";

    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }
}
