/*
 * Requests one page of messages from message/page, sending page number, page size and message type
 * as int parameters set through chained setters.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

/**
 * 消息列表
 */
public class JDUCMessageListApi extends JDUCRequestServer implements IRequestApi {
    /**
     * 页码
     */
    private int current;
    /**
     * 页容量
     */
    private int size; // 分页参数
    /**
     * Like current and size, an unset messageType is 0 rather than absent, so it still sends 0.
     */
    private int messageType;

    public JDUCMessageListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public JDUCMessageListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public JDUCMessageListApi setMessageType(int messageType) {
        this.messageType = messageType;
        return this;
    }

    @Override
    public String getApi() {
        return "message/page";
    }
}
