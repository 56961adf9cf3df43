/*
 * Builds the auto-login request: setUid stores the user id sent with it, and getApi names the
 * endpoint path, autoLogin.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JYUCenterRequestServer;

/**
 * 用户自动登录
 */
public class AutoLogin2Api extends JYUCenterRequestServer implements IRequestApi {

    private String uid;

    public AutoLogin2Api setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public String getApi() {
        return "autoLogin";
    }
}
