/*
 * Describes a parameterless request for the total unread message count; getApi alone gives the
 * unReadMessageCount path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCUnReadMessageCountApi extends JDUCRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "message/unReadMessageCount";
    }
}
