/*
 * Describes a push token registration request whose path is joined to the JYRequestServer base.
 * operType and token are set through chained setters, while objType, vendor, pattern and deviceId
 * are fixed when the object is built.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;
import com.talratix.ytnews.util.AppConfigUtil;

public class RegPushIDApi extends JYRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/addNewPushToken";
    }


    private int operType;
    private String token;
    private String objType = "Android";
    private int vendor = 3000;
    private int pattern = 1;
    /**
     * Captured once, when the object is constructed, not when the request is sent.
     */
    private String deviceId = AppConfigUtil.getInstance().getUUID();

    public RegPushIDApi setOperType(int operType) {
        this.operType = operType;
        return this;
    }

    public RegPushIDApi setToken(String token) {
        this.token = token;
        return this;
    }

}
