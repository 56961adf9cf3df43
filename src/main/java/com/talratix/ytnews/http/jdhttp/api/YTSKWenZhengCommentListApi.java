/*
 * Requests comments for one item from "Comment/getComment". The token header is taken at
 * construction and the item type is fixed to "politicslive".
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;
import com.talratix.ytnews.util.JDUCUserUtil;

public final class YTSKWenZhengCommentListApi extends YTSKRequestServer implements IRequestApi{

    @HttpHeader
    @HttpRename("yhnews-token")
    private String  yhnews_token =  JDUCUserUtil.getInstance().getJYApiToken();

    private int itemid;

    private String itemtype = "politicslive";
    private int p = 1;
    /**
     * Asks for the first page of up to 3000 comments in one call. There is no setter to page
     * further.
     */
    private int pageSize = 3000;

    public YTSKWenZhengCommentListApi setItemid(int itemid) {
        this.itemid = itemid;
        return this;
    }

    @Override
    public String getApi() {
        return "Comment/getComment";
    }

}
