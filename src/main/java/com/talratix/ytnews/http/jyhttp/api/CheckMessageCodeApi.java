/*
 * Builds the request that checks an SMS code, sending requestId, phone, picCode and msgCode as
 * parameters. Each chained setter fills one field, and any field left unset is null.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 短信验证码校验接口
 */
public class CheckMessageCodeApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/checkMessageCode";
    }

    /**
     * MessageCodeApi sends the same fields except msgCode, and DeleteUserApi sends all four.
     */
    private String requestId;    //   请求id
    private String phone;
    private String picCode;
    private String msgCode;

    public CheckMessageCodeApi setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public CheckMessageCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public CheckMessageCodeApi setPicCode(String picCode) {
        this.picCode = picCode;
        return this;
    }

    public CheckMessageCodeApi setMsgCode(String msgCode) {
        this.msgCode = msgCode;
        return this;
    }

}
