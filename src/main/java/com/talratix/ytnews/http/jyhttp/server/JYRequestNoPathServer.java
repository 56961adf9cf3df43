/*
 * Gives EasyHttp the same host and form body as JYRequestServer, without that class's "m2020/r/"
 * path override.
 */
package com.talratix.ytnews.http.jyhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * 服务器
 * 不带路径
 */

public class JYRequestNoPathServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    @Override
    public String getHost() {

        return "https://api.example/";
    }
}
