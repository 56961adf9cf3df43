/*
 * Points EasyHttp requests at the news-content host, sending their parameters as a JSON body
 * rather than form fields.
 */
package com.talratix.ytnews.http.jyhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

/**
 * 新闻内容服务器
 */
public class JYNewsJsonRequestServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {

        return "https://news-content.example/cms_mob/v200/";
    }

}
