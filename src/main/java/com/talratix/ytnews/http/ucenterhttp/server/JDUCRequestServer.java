/*
 * Supplies the host, path prefix and JSON body type shared by user-center requests, and attaches
 * the stored user token as a header field.
 */
package com.talratix.ytnews.http.ucenterhttp.server;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.talratix.ytnews.util.AppConfigUtil;
import com.talratix.ytnews.util.JDUCUserUtil;

/**
 * The token field is filled by its initializer, so each instance keeps the token that was current
 * when it was constructed; a later login or logout reaches only newly built instances.
 */
public class JDUCRequestServer implements IRequestServer {

    /** The logged-in user's token, sent as a header as JFRequestServer sends it. */
    @HttpHeader
    private String Authorize = JDUCUserUtil.getInstance().getToken();

    @Override
    public String getHost() {
        // Read from app configuration on every call, while the path prefix and body type below are
        // fixed.
        return AppConfigUtil.getInstance().getUCenterUrl();
    }

    @Override
    public String getPath() {
        return "api/v1.0/uc/";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
