/*
 * Account-and-password login: both strings are set through chained setters and sent as request
 * parameters to doLogin; a field never set stays null.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCLoginPasswordApi extends JDUCRequestServer implements IRequestApi {
    private String account;
    private String password;

    public JDUCLoginPasswordApi setAccount(String account) {
        this.account = account;
        return this;
    }

    public JDUCLoginPasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "doLogin";
    }
}
