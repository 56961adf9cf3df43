/*
 * Third-party login request that sends five string fields to doLoginByThird; each is set through a
 * chained setter and stays null if it is not set.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCLoginThirdApi extends JDUCRequestServer implements IRequestApi {
    private String code;
    /**
     * thirdAppType is a String here but an int in JDUCLoginThirdBindPhoneApi, so the JSON value is
     * a quoted string in this request and a number in the other.
     */
    private String thirdAppType;
    private String bizSeq;
    private String certPwdData;
    private String mode;

    public JDUCLoginThirdApi setCode(String code) {
        this.code = code;
        return this;
    }

    public JDUCLoginThirdApi setThirdAppType(String thirdAppType) {
        this.thirdAppType = thirdAppType;
        return this;
    }

    public JDUCLoginThirdApi setBizSeq(String bizSeq) {
        this.bizSeq = bizSeq;
        return this;
    }

    public JDUCLoginThirdApi setCertPwdData(String certPwdData) {
        this.certPwdData = certPwdData;
        return this;
    }

    public JDUCLoginThirdApi setMode(String mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public String getApi() {
        return "doLoginByThird";
    }
}
