/*
 * Requests an SMS verification code for a phone number, as JDUCGetVerifyCodeApi does, but also
 * sends a captcha verification parameter and calls a separate endpoint.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCGetVerifyCodeAliApi extends JDUCRequestServer implements IRequestApi {

    /**
     * 手机号
     */
    private String phone;
    /**
     * 此短信验证码类型
     */
    private int validCodeType;

    /**
     * An opaque string that is sent unchanged; it stays null if setCaptchaVerifyParam is not
     * called.
     */
    private String captchaVerifyParam;

    public JDUCGetVerifyCodeAliApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * validCodeType is a primitive int, so if it is never set the request carries 0 rather than
     * leaving the field out.
     */
    public JDUCGetVerifyCodeAliApi setValidCodeType(int validCodeType) {
        this.validCodeType = validCodeType;
        return this;
    }

    public JDUCGetVerifyCodeAliApi setCaptchaVerifyParam(String captchaVerifyParam) {
        this.captchaVerifyParam = captchaVerifyParam;
        return this;
    }

    @Override
    public String getApi() {
        return "getPhoneValidCodeVerifyCaptcha";
    }
}
