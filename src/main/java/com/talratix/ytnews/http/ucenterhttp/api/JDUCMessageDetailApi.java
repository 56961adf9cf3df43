/*
 * Fetches the detail of one message from message/detail; the message is chosen by batchNo, which
 * is sent as a request parameter, not in the path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

/**
 * 消息详情
 */
public class JDUCMessageDetailApi extends JDUCRequestServer implements IRequestApi {
    private String batchNo;

    @Override
    public String getApi() {
        return "message/detail";
    }

    public JDUCMessageDetailApi setBatchNo(String batchNo) {
        this.batchNo = batchNo;
        return this;
    }
}
