/*
 * Registers a push registration id with the push server's UserReg endpoint, sending register_id as
 * its one parameter.
 */
package com.talratix.ytnews.http.pushhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.pushhttp.server.JDPushRequestServer;

public class JDPushRegApi extends JDPushRequestServer implements IRequestApi {
    private String register_id;

    /**
     * Returns this for chaining; register_id stays null until this is called.
     */
    public JDPushRegApi setRegisterId(String registerId) {
        this.register_id = registerId;
        return this;
    }

    @Override
    public String getApi() {
        return "UserReg";
    }
}
