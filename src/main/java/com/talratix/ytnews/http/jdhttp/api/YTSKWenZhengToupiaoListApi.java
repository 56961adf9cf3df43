/*
 * Requests "Politics/getPoliticsLivePart" for one liveid, sending the token read at construction
 * as the "yhnews-token" header.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;
import com.talratix.ytnews.util.JDUCUserUtil;

public final class YTSKWenZhengToupiaoListApi extends YTSKRequestServer implements IRequestApi{
    @HttpHeader
    @HttpRename("yhnews-token")
    private String  yhnews_token =  JDUCUserUtil.getInstance().getJYApiToken();

    /**
     * Stays 0 unless setLiveid is called, since nothing else assigns it.
     */
    private int liveid;

    public YTSKWenZhengToupiaoListApi setLiveid(int liveid) {
        this.liveid = liveid;
        return this;
    }


    @Override
    public String getApi() {
        return "Politics/getPoliticsLivePart";
    }

}
