/*
 * Request for a page of circle content, filtered by class_id, circle_id and type; the fluent
 * setters fill the fields and return this for chaining.
 */
package com.talratix.ytnews.http.ydhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ydhttp.server.YDRequestServer;

public class YDCircleListApi extends YDRequestServer implements IRequestApi {

    /**
     * Defaults ask for 20 entries from offset 0, and the three string filters below stay null
     * unless their setters are called.
     */
    private int offset = 0;
    private int count = 20;
    private String class_id;
    private String circle_id;
    private String type;

    public YDCircleListApi setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public YDCircleListApi setCount(int count) {
        this.count = count;
        return this;
    }

    public YDCircleListApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    public YDCircleListApi setCircle_id(String circle_id) {
        this.circle_id = circle_id;
        return this;
    }

    public YDCircleListApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "cm-api/aoscommunity/_content_show/yantai.json";
    }
}
