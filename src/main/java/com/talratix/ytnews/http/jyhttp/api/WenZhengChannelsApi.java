/*
 * Requests a fixed JSON document from the JYNewsJsonRequestServer base. The class has no fields,
 * so every instance issues the same request.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYNewsJsonRequestServer;

public class WenZhengChannelsApi extends JYNewsJsonRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "cms_chan/detail/000003/003/000/000/000/000003003000000000000_17aa6d9f.json";
    }

}
