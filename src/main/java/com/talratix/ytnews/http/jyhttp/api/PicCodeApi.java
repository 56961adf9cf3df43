/*
 * Builds the image captcha request, sending only requestId. MessageCodeApi, CheckMessageCodeApi
 * and DeleteUserApi also send a requestId field.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 图形验证码
 */
public class PicCodeApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/getPicCode";
    }

    private String requestId;    //   请求id

    public PicCodeApi setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }
}
