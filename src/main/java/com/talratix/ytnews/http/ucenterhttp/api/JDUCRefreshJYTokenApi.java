/*
 * Refresh request that sends one value, thirdToken, to the doRefreshToken endpoint.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCRefreshJYTokenApi extends JDUCRequestServer implements IRequestApi {

    private String thirdToken;

    /**
     * The setter's name differs from the field's: the value is stored in thirdToken, and that
     * field name is the key that is sent.
     */
    public JDUCRefreshJYTokenApi setJinYunToken(String jinYunToken) {
        this.thirdToken = jinYunToken;
        return this;
    }

    @Override
    public String getApi() {
        return "doRefreshToken";
    }
}
