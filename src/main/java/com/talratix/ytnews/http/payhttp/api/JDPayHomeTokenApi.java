/*
 * Requests a token from the payment server's auth endpoint. It sends a type that defaults to home
 * plus two optional coordinates, and parses the token, a service URL, two expiry values and one
 * more id into Bean.
 */
package com.talratix.ytnews.http.payhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.payhttp.server.JDPayRequestServer;

public class JDPayHomeTokenApi extends JDPayRequestServer implements IRequestApi {
    /**
     * Preset so that a caller who never calls setType still sends home.
     */
    private String type = "home";
    /**
     * Boxed Double rather than double, so coordinates that are never set stay null instead of
     * becoming 0.0.
     */
    private Double ltt;
    private Double lgt;

    public JDPayHomeTokenApi setType(String type) {
        this.type = type;
        return this;
    }

    public JDPayHomeTokenApi setLtt(Double ltt) {
        this.ltt = ltt;
        return this;
    }

    public JDPayHomeTokenApi setLgt(Double lgt) {
        this.lgt = lgt;
        return this;
    }

    @Override
    public String getApi() {
        return "v10/authToken";
    }

    /**
     * Reply model: expireIn is an int and expireTime a long, so expireTime can hold values above
     * 2147483647 without overflow; a key missing from the reply leaves either one at 0.
     */
    public class Bean {
        @SerializedName("token")
        private String token;
        @SerializedName("svcUrl")
        private String svcUrl;
        @SerializedName("expireIn")
        private int expireIn;
        @SerializedName("expireTime")
        private long expireTime;
        @SerializedName("txVldRelaid")
        private String txVldRelaid;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getSvcUrl() {
            return svcUrl;
        }

        public void setSvcUrl(String svcUrl) {
            this.svcUrl = svcUrl;
        }

        public int getExpireIn() {
            return expireIn;
        }

        public void setExpireIn(int expireIn) {
            this.expireIn = expireIn;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getTxVldRelaid() {
            return txVldRelaid;
        }

        public void setTxVldRelaid(String txVldRelaid) {
            this.txVldRelaid = txVldRelaid;
        }
    }
}
