/*
 * Configures EasyHttp requests to send form-encoded bodies to one fixed host, with a fixed path
 * prefix placed after it.
 */
package com.talratix.ytnews.http.ucenterhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * 交友用户中心
 */
public class JYUCenterRequestServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    @Override
    public String getHost() {
        return "http://mwork.ucenter.example/";
    }

    @Override
    public String getPath() {
        return "enorth_user_center/r/api/v2.0/";
    }
}
