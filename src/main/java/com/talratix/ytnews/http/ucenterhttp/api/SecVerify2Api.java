/*
 * Builds the one-tap login request from three caller-set values (token, op token and operator),
 * plus mobTechAppKey, which is sent along with them.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JYUCenterRequestServer;

/**
 * 一键登录接口
 */
public class SecVerify2Api extends JYUCenterRequestServer implements IRequestApi {

    private String mobTechToken;

    private String mobTechOpToken;

    private String mobTechOperator;

    /**
     * No setter exists for this field, so each request carries this initial value; changing it
     * means editing this line.
     */
    private String mobTechAppKey = "YOUR_MOBTECH_APP_KEY";

    public SecVerify2Api setMobTechToken(String mobTechToken) {
        this.mobTechToken = mobTechToken;
        return this;
    }

    public SecVerify2Api setMobTechOpToken(String mobTechOpToken) {
        this.mobTechOpToken = mobTechOpToken;
        return this;
    }

    public SecVerify2Api setMobTechOperator(String mobTechOperator) {
        this.mobTechOperator = mobTechOperator;
        return this;
    }

    @Override
    public String getApi() {
        return "mobTechToLogin";
    }
}
