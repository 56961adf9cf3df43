/*
 * Requests one page from "Politics/getLives" with no token header. The caller sets p and pageSize.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;

public final class YTSKWenZhengListApi extends YTSKRequestServer implements IRequestApi {

    /**
     * Both stay 0 when their setter is skipped, so set them before sending.
     */
    private int p;
    private int pageSize;

    public YTSKWenZhengListApi setP(int p) {
        this.p = p;
        return this;
    }

    public YTSKWenZhengListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "Politics/getLives";
    }


}
