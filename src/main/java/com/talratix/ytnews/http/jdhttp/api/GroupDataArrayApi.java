/*
 * Requests api/v1/getGroupDataArr with configName appended to the path's query string; it defaults
 * to home_center and is replaced through a chained setter.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

public class GroupDataArrayApi extends YHXWRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "api/v1/getGroupDataArr?configName="+configName;
    }

    /**
     * Excluded from serialized fields because getApi already puts it in the path, so it is not
     * sent twice.
     */
    @HttpIgnore
    private String configName = "home_center";
    public GroupDataArrayApi setConfigName(String configName) {
        this.configName = configName;
        return this;
    }
}
