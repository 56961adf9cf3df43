/*
 * Declares no fields of its own, so only the endpoint path is given here; the host, path prefix
 * and JSON body type come from JDPayRequestServer.
 */
package com.talratix.ytnews.http.payhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.payhttp.server.JDPayRequestServer;

public class JDPayRefundApi extends JDPayRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "v10/doRecoverPassword";
    }
}
