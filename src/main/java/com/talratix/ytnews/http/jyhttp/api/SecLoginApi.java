/*
 * Describes a login request on the ucenter path. The three mobTech values are set through chained
 * setters, while mobTechAppKey keeps its initializer because it has no setter.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

public class SecLoginApi extends JYRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/mobTechToLogin";
    }

    private String mobTechAppKey = "YOUR_MOBTECH_APP_KEY";
    private String mobTechOpToken;
    private String mobTechOperator;
    private String mobTechToken;

    /**
     * Each setter returns this, so the three values can be set in any order in one chain; any
     * value left unset stays null.
     */
    public SecLoginApi setMobTechOpToken(String mobTechOpToken) {
        this.mobTechOpToken = mobTechOpToken;
        return this;
    }

    public SecLoginApi setMobTechOperator(String mobTechOperator) {
        this.mobTechOperator = mobTechOperator;
        return this;
    }

    public SecLoginApi setMobTechToken(String mobTechToken) {
        this.mobTechToken = mobTechToken;
        return this;
    }
}
