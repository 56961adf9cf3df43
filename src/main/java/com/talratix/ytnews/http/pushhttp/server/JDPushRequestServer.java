/*
 * Fixed server settings for the push APIs, shared by subclassing: a constant host, the api/v1/
 * prefix and JSON bodies.
 */
package com.talratix.ytnews.http.pushhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class JDPushRequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://notify.example/";
    }

    @Override
    public String getPath() {
        // The trailing slash lets endpoint names such as UserBind be appended directly.
        return "api/v1/";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
