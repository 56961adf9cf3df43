/*
 * Describes a channel subscription request: channelIds and action are set by chained setters and
 * sent to the ctg path on the JYRequestServer base.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

public class SubscribeNewsNavApi extends JYRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "ctg_api/v1.0/MiCtgApiAction/favChannel";
    }

    private String channelIds;
    /**
     * Defaults to 0 when setAction is not called.
     */
    private int action;

    public SubscribeNewsNavApi setChannelIds(String channelIds) {
        this.channelIds = channelIds;
        return this;
    }

    public SubscribeNewsNavApi setAction(int action) {
        this.action = action;
        return this;
    }

}
