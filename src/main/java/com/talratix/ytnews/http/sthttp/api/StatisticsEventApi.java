/*
 * Endpoint for saving collected statistics; it declares no fields, so only the path is defined
 * here.
 */
package com.talratix.ytnews.http.sthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.sthttp.server.STRequestServer;

public class StatisticsEventApi extends STRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "collect/save";
    }
}
