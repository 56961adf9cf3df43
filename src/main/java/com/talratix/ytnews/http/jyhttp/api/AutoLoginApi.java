/*
 * Builds the autoLogin request. Its only parameter is the uid set through setUid, which stays null
 * if the setter is never called.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 使用网信userid登录
 */
public class AutoLoginApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/autoLogin";
    }

    private String uid;    //   第三方用户有唯一标识

    public AutoLoginApi setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
