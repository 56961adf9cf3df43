/*
 * Describes a parameterless request to api/v1/getHomeTopBgData, sent through the YHXWRequestServer
 * base it extends.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class HomeTopConfigApi extends YHXWRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "api/v1/getHomeTopBgData";
    }
}
