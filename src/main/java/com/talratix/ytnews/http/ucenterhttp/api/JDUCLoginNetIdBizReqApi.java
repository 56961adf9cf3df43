/*
 * Request with no parameters to the user-center getUniqueId endpoint; only the path is defined.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCLoginNetIdBizReqApi extends JDUCRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "getUniqueId";
    }

}
