/*
 * Requests a phone verification code from getPhoneValidCode, sending a phone number and an integer
 * code type.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCGetVerifyCodeApi extends JDUCRequestServer implements IRequestApi {

    /**
     * 手机号
     */
    private String phone;
    /**
     * 此短信验证码类型
     */
    private int validCodeType;

    public JDUCGetVerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * If this is never called, the int field stays 0, and that 0 is the value sent.
     */
    public JDUCGetVerifyCodeApi setValidCodeType(int validCodeType) {
        this.validCodeType = validCodeType;
        return this;
    }

    @Override
    public String getApi() {
        return "getPhoneValidCode";
    }
}
