/*
 * Requests the detail of one item by live_id from "Politics/getLiveDetail", sending the token as
 * the "yhnews-token" header.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;
import com.talratix.ytnews.util.JDUCUserUtil;

public final class YTSKWenZhengDetailApi extends YTSKRequestServer implements IRequestApi {

    @HttpHeader
    @HttpRename("yhnews-token")
    private String yhnews_token = JDUCUserUtil.getInstance().getJYApiToken();

    /**
     * Stays 0 unless setLiveId is called first; the setter's name drops the underscore that the
     * field uses.
     */
    private int live_id;

    public YTSKWenZhengDetailApi setLiveId(int live_id) {
        this.live_id = live_id;
        return this;
    }

    @Override
    public String getApi() {
        return "Politics/getLiveDetail";
    }

}
