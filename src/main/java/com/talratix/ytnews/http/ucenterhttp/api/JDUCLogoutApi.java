/*
 * Request with no parameters to the doLogout endpoint; only the path is defined.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCLogoutApi extends JDUCRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "doLogout";
    }

}
