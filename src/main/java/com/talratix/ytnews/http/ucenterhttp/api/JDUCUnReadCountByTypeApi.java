/*
 * Describes the request for the unread count of one message type, which travels in the query
 * string.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCUnReadCountByTypeApi extends JDUCRequestServer implements IRequestApi {
    /**
     * HttpIgnore keeps EasyHttp from also sending this field as a parameter, because getApi
     * already puts it in the URL.
     */
    @HttpIgnore
    private String messageType;

    public JDUCUnReadCountByTypeApi setMessageType(String messageType) {
        this.messageType = messageType;
        return this;
    }

    @Override
    public String getApi() {
        // If setMessageType was never called, string concatenation yields messageType=null in the
        // path.
        return "message/unReadCountByType?messageType="+messageType;
    }
}
