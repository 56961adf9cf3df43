/*
 * Password recovery request: sends the phone number, the verification code, the new password and
 * its confirmation to the doRecoverPassword endpoint, each set through a chained setter.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCForgetPasswordApi extends JDUCRequestServer implements IRequestApi{
    private String phone;
    private String validCode;
    /**
     * This class never compares confirmPassword with password; each value is sent exactly as set.
     */
    private String confirmPassword;
    private String password;

    /**
     * Setters return this, so all four can be chained before sending, and any field that is
     * skipped stays null.
     */
    public JDUCForgetPasswordApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public JDUCForgetPasswordApi setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }

    public JDUCForgetPasswordApi setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        return this;
    }

    public JDUCForgetPasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String getApi() {
        return "doRecoverPassword";
    }
}
