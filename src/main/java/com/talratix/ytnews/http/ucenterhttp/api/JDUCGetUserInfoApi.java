/*
 * Request with no parameters to the user-center getLoginUser endpoint; nothing in this class names
 * the user.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCGetUserInfoApi extends JDUCRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "getLoginUser";
    }

}
