package com.talratix.ytnews.http.jyhttp.server;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.talratix.ytnews.util.JDUCUserUtil;

/**
 * 服务器
 */

public class JYRequestServer implements IRequestServer {

    /** The JY api token, sent as a header, as JFRequestServer sends the user centre's. */
    @HttpHeader
    private String token = JDUCUserUtil.getInstance().getJYApiToken();

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    @Override
    public String getHost() {

        return "https://api.example/";
    }

    /**
     * 接口路径
     */
    @Override
    public String getPath() {
        // The trailing slash keeps any interface name appended after it as a separate segment.
        return "m2020/r/";
    }

}
