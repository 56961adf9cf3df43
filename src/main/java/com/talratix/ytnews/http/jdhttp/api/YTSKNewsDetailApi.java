/*
 * Builds a request to "News/getNews" that carries only a news id. The list request uses the same
 * path but sends channel and paging fields instead.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;

public final class YTSKNewsDetailApi extends YTSKRequestServer implements IRequestApi {
    private String newsId;

    public YTSKNewsDetailApi setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    @Override
    public String getApi() {
        return "News/getNews";
    }
}
