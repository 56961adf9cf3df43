/*
 * Request with no parameters of its own that calls getUserInfoAndChangeToken; getApi is its only
 * member.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JYUCenterRequestServer;

public class RefreshUser2Api extends JYUCenterRequestServer implements IRequestApi {


    @Override
    public String getApi() {
        return "getUserInfoAndChangeToken";
    }
}
