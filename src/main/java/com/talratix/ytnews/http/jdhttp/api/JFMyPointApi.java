/*
 * Describes a request to integral/default/user-integral that is signed as soon as it exists. The
 * constructor passes nonce, timestamp and method GET to SignUtil.getJFSign and stores the result
 * in sign, so no setup call is needed before sending. Bean holds the integral_value key as a
 * String.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.JFRequestServer;
import com.talratix.ytnews.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public final class JFMyPointApi extends JFRequestServer implements IRequestApi {

    private String nonce = SignUtil.getRandomString(20);
    private Long timestamp = System.currentTimeMillis()/1000;
    private String sign;

    /**
     * Field initializers run before this body, so nonce and timestamp already hold their values
     * when the map is filled; the signature covers exactly those two plus method.
     */
    public JFMyPointApi(){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("nonce",nonce);
        params.put("timestamp",timestamp);
        params.put("method","GET");
        String sign = SignUtil.getJFSign(params);
        this.sign = sign;
    }
    @Override
    public String getApi() {
        return "integral/default/user-integral";
    }
    public final static class Bean {

        @SerializedName("integral_value")
        private String integralValue;

        public String getIntegralValue() {
            return integralValue;
        }

        public void setIntegralValue(String integralValue) {
            this.integralValue = integralValue;
        }
    }
}
