/*
 * Sends EasyHttp requests as JSON bodies to the jfapi host under points/web/v23/, and adds an
 * Authorize header.
 */
package com.talratix.ytnews.http.jdhttp.server;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.talratix.ytnews.util.JDUCUserUtil;

public class JFRequestServer implements IRequestServer {

    /**
     * Sent as a request header. The token is read once, when the instance is built, so a later
     * token change does not reach an instance that already exists.
     */
    @HttpHeader
    private String Authorize = JDUCUserUtil.getInstance().getToken();

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "https://jfapi.app.newsportal.example/";
    }

    @Override
    public String getPath() {
        return "points/web/v23/";
    }
}
