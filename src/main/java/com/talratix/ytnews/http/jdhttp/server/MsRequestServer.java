/*
 * Tells EasyHttp to send JSON request bodies to the ms host under public/api/v1/. The paired
 * IRequestApi supplies the endpoint.
 */
package com.talratix.ytnews.http.jdhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class MsRequestServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "https://ms.app.newsportal.example/";
    }

    @Override
    public String getPath() {
        return "public/api/v1/";
    }
}
