/*
 * Request with no parameters to the user-center endpoint doLogoutAccount; the host, prefix and
 * body type come from JDUCRequestServer.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCDelAccountApi extends JDUCRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "doLogoutAccount";
    }
}
