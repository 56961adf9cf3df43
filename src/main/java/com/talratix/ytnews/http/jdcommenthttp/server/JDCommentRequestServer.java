/*
 * Gives all comment requests one host, API path and JSON body type; the header field's token is
 * read when each request object is constructed, so a token change reaches only requests built
 * afterwards.
 */
package com.talratix.ytnews.http.jdcommenthttp.server;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.talratix.ytnews.util.JDUCUserUtil;

public class JDCommentRequestServer implements IRequestServer {

    /** The user centre's token, as a request header, like JFRequestServer's. */
    @HttpHeader
    private String Authorize = JDUCUserUtil.getInstance().getToken();

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return "https://comments.news-service.example/";
    }

    @Override
    public String getPath() {
        return "api/v10/";
    }
}
