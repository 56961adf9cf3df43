/*
 * Describes the request that sets an account password. setPassword and setConfirmPassword fill the
 * two fields EasyHttp sends as parameters, each returning this, and getApi gives the doSetPassword
 * path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCSetPasswordApi extends JDUCRequestServer implements IRequestApi {
    private String confirmPassword;
    private String password;

    public JDUCSetPasswordApi setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        return this;
    }

    public JDUCSetPasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "doSetPassword";
    }
}
