/*
 * Binds a phone number to a third-party login: the third-party code and app type are sent together
 * with the phone and its verification code to doThirdBindPhone.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCLoginThirdBindPhoneApi extends JDUCRequestServer implements IRequestApi {

    private String code;
    /**
     * A primitive int, so an unset type is sent as 0; the field of the same name in
     * JDUCLoginThirdApi is a String.
     */
    private int thirdAppType;
    private String phone;
    private String validCode;

    public JDUCLoginThirdBindPhoneApi setCode(String code) {
        this.code = code;
        return this;
    }

    public JDUCLoginThirdBindPhoneApi setThirdAppType(int thirdAppType) {
        this.thirdAppType = thirdAppType;
        return this;
    }

    public JDUCLoginThirdBindPhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public JDUCLoginThirdBindPhoneApi setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }

    @Override
    public String getApi() {
        return "doThirdBindPhone";
    }
}
