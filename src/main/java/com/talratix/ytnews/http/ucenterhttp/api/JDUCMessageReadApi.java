/*
 * Reads a message by putting batchNo into the query string of message/read.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

/**
 * 读消息
 */
public class JDUCMessageReadApi extends JDUCRequestServer implements IRequestApi {
    private String batchNo;
    @Override
    public String getApi() {
        // The value is appended without URL encoding; before setBatchNo is called, the path ends
        // in batchNo=null.
        return "message/read?batchNo=" + batchNo;
    }

    public JDUCMessageReadApi setBatchNo(String batchNo) {
        this.batchNo = batchNo;
        return this;
    }
}
