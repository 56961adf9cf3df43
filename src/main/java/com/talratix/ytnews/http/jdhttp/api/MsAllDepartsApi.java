/*
 * Requests home/depart through MsRequestServer; the class has no fields and an empty constructor,
 * so no parameters are sent.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.MsRequestServer;

public class MsAllDepartsApi extends MsRequestServer implements IRequestApi {

    public MsAllDepartsApi(){

    }

    @Override
    public String getApi() {
        return "home/depart";
    }
}
