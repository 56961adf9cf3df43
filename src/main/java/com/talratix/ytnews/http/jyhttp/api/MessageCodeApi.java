/*
 * Builds the request that sends an SMS code, with requestId, phone and picCode as parameters.
 * CheckMessageCodeApi sends the same three fields plus msgCode.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 发送短信验证码，下发图形验证码
 */
public class MessageCodeApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/getMessageCode";
    }

    /**
     * Fields left unset stay null. The setters return this, so the request can be built in one
     * chain.
     */
    private String requestId;    //   请求id
    private String phone;
    private String picCode;

    public MessageCodeApi setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public MessageCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public MessageCodeApi setPicCode(String picCode) {
        this.picCode = picCode;
        return this;
    }


}
