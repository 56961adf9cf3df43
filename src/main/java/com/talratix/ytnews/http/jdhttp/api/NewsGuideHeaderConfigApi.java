/*
 * Requests api/v1/getGroupDataOne for group newsguide_header_config; page 1 and pageSize 999 have
 * no setters, so every instance asks for the same page.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class NewsGuideHeaderConfigApi extends YHXWRequestServer implements IRequestApi {

    private int page = 1;
    private int pageSize = 999;
    private String configName = "newsguide_header_config";

    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }
}
