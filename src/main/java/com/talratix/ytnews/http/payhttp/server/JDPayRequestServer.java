/*
 * Holds the server settings shared by the payment APIs through subclassing: the host is read from
 * AppConfigUtil on each call, the path prefix is api/, and bodies are sent as JSON.
 */
package com.talratix.ytnews.http.payhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.talratix.ytnews.util.AppConfigUtil;

public class JDPayRequestServer implements IRequestServer {

    @Override
    public String getHost() {
        // The host is looked up on every call rather than cached, so a change to the configured
        // pay URL applies to the next request.
        return AppConfigUtil.getInstance().getPayUrl();
    }

    @Override
    public String getPath() {
        return "api/";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
