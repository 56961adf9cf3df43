/*
 * Request for a circle category list; the offset, count and class_id fields hold the query values,
 * and each setter returns this so calls can be chained before sending.
 */
package com.talratix.ytnews.http.ydhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ydhttp.server.YDRequestServer;

public class YDCircleCategoryListApi extends YDRequestServer implements IRequestApi {

    private int offset = 0;
    /**
     * Without setCount, one call asks for up to 999 entries starting at offset 0; class_id stays
     * null unless setClass_id is called.
     */
    private int count = 999;
    private String class_id;

    public YDCircleCategoryListApi setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public YDCircleCategoryListApi setCount(int count) {
        this.count = count;
        return this;
    }

    public YDCircleCategoryListApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    @Override
    public String getApi() {
        return "cm-api/aoscommunity/_circle_show/yantai.json";
    }
}
