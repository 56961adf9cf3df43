package com.talratix.ytnews.http.ucenterhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.talratix.ytnews.util.AppConfigUtil;

/**
 * Server settings shared by the user-centre APIs. Requests send JSON bodies.
 */
public class JDUCRequestServer implements IRequestServer {

    @Override
    public String getHost() {
        // The host is read from AppConfigUtil on every call rather than stored in this class.
        return AppConfigUtil.getInstance().getUCenterUrl();
    }

    @Override
    public String getPath() {
        // The trailing slash lets api names be appended without a leading slash.
        return "api/v1.0/uc/";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
