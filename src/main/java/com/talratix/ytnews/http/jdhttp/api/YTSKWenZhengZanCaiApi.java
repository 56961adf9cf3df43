/*
 * Sends an item id, an up value and the fixed item type "politicslive" to "Ucenter/doAdmire", with
 * the token header captured when the object is built.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;
import com.talratix.ytnews.util.JDUCUserUtil;

public final class YTSKWenZhengZanCaiApi extends YTSKRequestServer implements IRequestApi {
    @HttpHeader
    @HttpRename("yhnews-token")
    private String  yhnews_token =  JDUCUserUtil.getInstance().getJYApiToken();

    private int itemid;
    /**
     * Sent as a plain int exactly as given to setUp; this class checks no range.
     */
    private int up;
    private String itemtype = "politicslive";

    public YTSKWenZhengZanCaiApi setItemid(int itemid) {
        this.itemid = itemid;
        return this;
    }

    public YTSKWenZhengZanCaiApi setUp(int up) {
        this.up = up;
        return this;
    }

    @Override
    public String getApi() {
        return "Ucenter/doAdmire";
    }

}
