/*
 * Fixed server settings for statistics requests, shared by subclassing: a constant host, the
 * api/v1/ path prefix and JSON request bodies.
 */
package com.talratix.ytnews.http.sthttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class STRequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://stats.example/";
    }

    @Override
    public String getPath() {
        return "api/v1/";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
