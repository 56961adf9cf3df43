package com.talratix.ytnews.http.jdcommenthttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * Host and path both end in "/" so an api name appends directly, e.g. "api/v10/" plus
 * "interact/saveComments".
 */
public class JDCommentRequestServer implements IRequestServer {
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
