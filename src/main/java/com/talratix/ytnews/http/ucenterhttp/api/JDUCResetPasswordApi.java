/*
 * Describes the password-change request. The chained setters fill the origin, new and confirm
 * password fields, which EasyHttp sends as request parameters, and getApi gives the
 * doModifyPassword path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCResetPasswordApi extends JDUCRequestServer implements IRequestApi {
    private String confirmPassword;
    private String newPassword;
    private String originPassword;

    /**
     * Each setter returns this so the calls can be chained, and a field that is never set stays
     * null.
     */
    public JDUCResetPasswordApi setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        return this;
    }

    public JDUCResetPasswordApi setOriginPassword(String originPassword) {
        this.originPassword = originPassword;
        return this;
    }

    public JDUCResetPasswordApi setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    @Override
    public String getApi() {
        return "doModifyPassword";
    }
}
