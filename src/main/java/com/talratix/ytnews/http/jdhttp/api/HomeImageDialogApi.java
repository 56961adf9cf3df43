/*
 * Requests api/v1/getNavData with its only field, nav_column_id, fixed at 5, since no setter or
 * constructor changes it.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class HomeImageDialogApi extends YHXWRequestServer implements IRequestApi {

    private int nav_column_id  = 5;

    @Override
    public String getApi() {
        return "api/v1/getNavData";
    }
}
