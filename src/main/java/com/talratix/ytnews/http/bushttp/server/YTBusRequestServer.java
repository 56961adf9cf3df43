/*
 * Supplies the base address for bus requests; the library joins host, path and each request's
 * getApi value into the URL and sends bodies as JSON.
 */
package com.talratix.ytnews.http.bushttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class YTBusRequestServer implements IRequestServer {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "http://api1.bus-service.example:81/";
    }

    @Override
    public String getPath() {
        return "ytbus/public/api.php/v10/";
    }
}
