/*
 * Request for a page of goods, with paging, a class filter and ordering options held in fields
 * that the chained setters fill.
 */
package com.talratix.ytnews.http.ydhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ydhttp.server.YDRequestServer;

public class YDGoodsListApi extends YDRequestServer implements IRequestApi {

    private int offset = 0;
    private int count = 20;
    /**
     * Unlike the circle requests, class_id is an int here, so its unset value is 0 rather than
     * null.
     */
    private int class_id = 0;
    /**
     * order_seed keeps 91 unless setOrder_seed replaces it, while order and order_by stay null
     * until set.
     */
    private int order_seed = 91;
    private String order;
    private String order_by;

    public YDGoodsListApi setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public YDGoodsListApi setCount(int count) {
        this.count = count;
        return this;
    }

    public YDGoodsListApi setClass_id(int class_id) {
        this.class_id = class_id;
        return this;
    }

    public YDGoodsListApi setOrder(String order) {
        this.order = order;
        return this;
    }

    public YDGoodsListApi setOrder_by(String order_by) {
        this.order_by = order_by;
        return this;
    }

    public YDGoodsListApi setOrder_seed(int order_seed) {
        this.order_seed = order_seed;
        return this;
    }

    @Override
    public String getApi() {
        return "mall-api/aosmall/_goods_showv2/yantai.json";
    }
}
