/*
 * Builds the paged request for the channels the user follows, optionally limited to one group; the
 * existing comment says group 0 means all channels.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 我的订阅分组
 */
public class MySubscribeGroupApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "channel_api/v1.0/MiChannelApiAction/myFavChannel";
    }

    /**
     * A boxed Integer, so it stays null until setLastOrder is called, while the int pageSize
     * starts at 0.
     */
    private Integer lastOrder;//    排序字段 上一页最后一条记录编码
    private int pageSize;    //   每页大小
    private String group;    //   分组id(0是全部频道)

    public MySubscribeGroupApi setLastOrder(int lastOrder) {
        this.lastOrder = lastOrder;
        return this;
    }

    public MySubscribeGroupApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public MySubscribeGroupApi setGroup(String group) {
        this.group = group;
        return this;
    }
}
