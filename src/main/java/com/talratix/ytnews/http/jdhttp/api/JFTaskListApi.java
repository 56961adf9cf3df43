/*
 * Describes a request to integral/default/task-list, signed in the constructor from nonce,
 * timestamp and method GET through SignUtil.getJFSign.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.JFRequestServer;
import com.talratix.ytnews.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public final class JFTaskListApi extends JFRequestServer implements IRequestApi {

    private String nonce = SignUtil.getRandomString(20);
    private Long timestamp = System.currentTimeMillis()/1000;

    private String sign;

    /**
     * Field initializers have already set nonce and timestamp here, so the signature matches the
     * values later sent.
     */
    public JFTaskListApi() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("method", "GET");

        String sign = SignUtil.getJFSign(params);
        this.sign = sign;
    }

    @Override
    public String getApi() {
        return "integral/default/task-list";
    }
}
