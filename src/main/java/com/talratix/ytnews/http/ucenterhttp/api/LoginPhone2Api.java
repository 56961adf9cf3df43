/*
 * Logs in by phone: the caller sets the phone number and the check code, both stored unchanged,
 * and getApi names the checkIdentityCodeToLogin endpoint.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JYUCenterRequestServer;

public class LoginPhone2Api extends JYUCenterRequestServer implements IRequestApi {

    private String checkCode;

    private String phoneNumber;


    public LoginPhone2Api setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return  this;
    }


    public LoginPhone2Api setCheckCode(String checkCode) {
        this.checkCode = checkCode;
        return  this;
    }


    @Override
    public String getApi() {
        return "checkIdentityCodeToLogin";
    }
}
