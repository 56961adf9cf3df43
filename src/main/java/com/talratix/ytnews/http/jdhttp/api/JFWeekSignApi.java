package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.JFRequestServer;
import com.talratix.ytnews.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches this week's daily check-in list, one entry per day from Monday to Sunday, with the points
 * of each day and whether the user checked in. Signed like the other points requests.
 */
public final class JFWeekSignApi extends JFRequestServer implements IRequestApi {

    private String nonce = SignUtil.getRandomString(20);
    private Long timestamp = System.currentTimeMillis() / 1000;

    private String sign;

    public JFWeekSignApi() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("method", "GET");
        this.sign = SignUtil.getJFSign(params);
    }

    @Override
    public String getApi() {
        return "integral/default/week-sign";
    }

    /**
     * One day of the week: its number (1 Monday … 7 Sunday), the points a check-in gives, whether
     * the user checked in (1) and when ("yyyy-MM-dd HH:mm:ss").
     */
    public final static class Bean {

        @SerializedName("week")
        private int week;
        @SerializedName("integral_value")
        private int integralValue;
        @SerializedName("sign_in")
        private int signIn;
        @SerializedName("sign_in_time")
        private String signInTime;

        public int getWeek() {
            return week;
        }

        public int getIntegralValue() {
            return integralValue;
        }

        public int getSignIn() {
            return signIn;
        }

        public void setSignIn(int signIn) {
            this.signIn = signIn;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }
    }
}
