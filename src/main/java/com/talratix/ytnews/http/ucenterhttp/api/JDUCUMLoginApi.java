/*
 * Describes the login request that sends umAppKey and a token, each set through a chained setter,
 * to the doLoginByUmLocal path. EasyHttp sends both fields as parameters.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCUMLoginApi extends JDUCRequestServer implements IRequestApi {
    private String umAppKey;
    private String token;

    public JDUCUMLoginApi setUmAppKey(String umAppKey) {
        this.umAppKey = umAppKey;
        return this;
    }

    public JDUCUMLoginApi setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String getApi() {
        return "doLoginByUmLocal";
    }
}
