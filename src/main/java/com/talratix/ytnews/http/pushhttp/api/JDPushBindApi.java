/*
 * Binds a push registration id to an external user id on the push server; both fields are sent as
 * request parameters to the UserBind endpoint.
 */
package com.talratix.ytnews.http.pushhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.pushhttp.server.JDPushRequestServer;

public class JDPushBindApi extends JDPushRequestServer implements IRequestApi {
    private String external_uid;
    private String register_id;

    /**
     * The setters use camelCase names but the fields keep snake_case, and the field names, not the
     * setter names, are the parameter keys.
     */
    public JDPushBindApi setRegisterId(String registerId) {
        this.register_id = registerId;
        return this;
    }

    public JDPushBindApi setExternalUid(String externalUid) {
        this.external_uid = externalUid;
        return this;
    }

    @Override
    public String getApi() {
        return "UserBind";
    }
}
