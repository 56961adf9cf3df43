/*
 * Tells EasyHttp to send JSON request bodies to the api2 host under yhxw/public/index.php/. The
 * paired IRequestApi supplies the endpoint.
 */
package com.talratix.ytnews.http.jdhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class YHXWRequestServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "https://api2.newsportal.example/";
    }

    @Override
    public String getPath() {
        return "yhxw/public/index.php/";
    }
}
