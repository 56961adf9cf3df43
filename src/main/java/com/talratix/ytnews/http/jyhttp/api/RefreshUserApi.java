/*
 * Calls the endpoint that returns the current user's info along with a changed token. It declares
 * no parameters of its own.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 网信返回最新用户信息
 *
 */
public class RefreshUserApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/getUserInfoAndChangeToken";
    }


}
