/*
 * Sends the request to whatever endpoint string the constructor receives. @HttpIgnore keeps that
 * string out of the parameters, and a null URL reaches getApi unchanged.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYNewsJsonRequestServer;

/*
新闻频道地址
 */
public class NewsChannelsApi extends JYNewsJsonRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return apiUrl;
    }

    @HttpIgnore
    private String apiUrl;

    public NewsChannelsApi(String url) {
        this.apiUrl = url;
    }

}
