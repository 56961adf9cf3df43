package com.talratix.ytnews.http.ydhttp.server;

import com.hjq.http.config.IRequestServer;

/**
 * The YD server of the circle and mall pages; each api names its full path (for example
 * "cm-api/aoscommunity/_circle_show/yantai.json") and is sent as a GET query.
 */
public class YDRequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://yd.newsportal.example/";
    }
}
