/*
 * Builds a signed request to integral/default/add-task. nonce and timestamp are fixed when the
 * object is created, setTaskCode stores the task code, and setSign passes all three with method
 * GET to SignUtil.getJFSign and keeps the result. setTaskCode must be called before setSign,
 * because setSign reads task_code; in the reverse order the signature is built over a null task
 * code.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.JFRequestServer;
import com.talratix.ytnews.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public final class JFDoTaskApi extends JFRequestServer implements IRequestApi {

    private String nonce = SignUtil.getRandomString(20);
    /**
     * Whole seconds since the epoch, by integer division; for example 12345678 ms becomes 12345.
     */
    private Long timestamp = System.currentTimeMillis()/1000;

    private String sign;

    private String task_code;

    public JFDoTaskApi setTaskCode(String task_code) {
        this.task_code = task_code;
        return this;
    }

    public JFDoTaskApi setSign() {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("nonce",nonce);
        params.put("timestamp",timestamp);
        // method goes into the signature only; it is not a field, so it is not sent as a
        // parameter.
        params.put("method","GET");
        params.put("task_code",task_code);

        String sign = SignUtil.getJFSign(params);
        this.sign = sign;
        return this;
    }

    @Override
    public String getApi() {
        return "integral/default/add-task";
    }
}
