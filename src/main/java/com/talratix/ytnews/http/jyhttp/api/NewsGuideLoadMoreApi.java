/*
 * Builds the request for more pages of news under one guide id. A String cursor and a page size
 * are set through chained setters.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 重磅可继续翻页获取更多
 */
public class NewsGuideLoadMoreApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "news_api/v1.0/PubNewsApi/getNewsListByGuideId";
    }

    /**
     * guideId and pageSize start at 0 and lastOrder at null until their setters are called.
     */
    private long guideId;    //   重磅id
    private String lastOrder;
    private int pageSize;

    public NewsGuideLoadMoreApi setGuideId(long guideId) {
        this.guideId = guideId;
        return this;
    }

    public NewsGuideLoadMoreApi setLastOrder(String lastOrder) {
        this.lastOrder = lastOrder;
        return this;
    }

    public NewsGuideLoadMoreApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

}
