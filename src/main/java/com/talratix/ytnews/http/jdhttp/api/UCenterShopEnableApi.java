/*
 * Request for the shared group-data endpoint, fixed to page 1 and up to 50 rows of
 * "ucenter_shop_enable", with no setters.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class UCenterShopEnableApi extends YHXWRequestServer implements IRequestApi{
    private int page = 1;
    private int pageSize = 50;
    private String configName = "ucenter_shop_enable";
    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }
}
