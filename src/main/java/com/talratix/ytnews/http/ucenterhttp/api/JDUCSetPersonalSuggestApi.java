/*
 * Describes the request that turns the privacy switch on or off. setPrivacySwitch stores the flag
 * sent as a parameter, and getApi gives the doModifyPrivacySwitch path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCSetPersonalSuggestApi extends JDUCRequestServer implements IRequestApi {
    /**
     * This is a primitive boolean, so a switch that is never set goes out as false.
     */
    private boolean privacySwitch;

    public JDUCSetPersonalSuggestApi setPrivacySwitch(boolean privacySwitch) {
        this.privacySwitch = privacySwitch;
        return this;
    }

    @Override
    public String getApi() {
        return "doModifyPrivacySwitch";
    }
}
