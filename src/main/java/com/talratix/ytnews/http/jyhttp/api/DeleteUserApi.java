/*
 * Builds the request that posts requestId, phone, picCode and msgCode to the unbindPhone endpoint.
 * Its fields match CheckMessageCodeApi; only the endpoint differs.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 注销手机号
 */
public class DeleteUserApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/unbindPhone";
    }

    /**
     * All four fields are Strings, so any field not filled through its setter stays null.
     */
    private String requestId;    //   请求id
    private String phone;
    private String picCode;
    private String msgCode;

    public DeleteUserApi setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public DeleteUserApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public DeleteUserApi setPicCode(String picCode) {
        this.picCode = picCode;
        return this;
    }


    public DeleteUserApi setMsgCode(String msgCode) {
        this.msgCode = msgCode;
        return this;
    }
}
