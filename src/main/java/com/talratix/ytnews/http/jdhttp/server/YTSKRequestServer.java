/*
 * Tells EasyHttp to send JSON request bodies to the api host under ytnews/V16/. The paired
 * IRequestApi supplies the endpoint.
 */
package com.talratix.ytnews.http.jdhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class YTSKRequestServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "https://api.newsportal.example/";
    }

    @Override
    public String getPath() {
        return "ytnews/V16/";
    }
}
