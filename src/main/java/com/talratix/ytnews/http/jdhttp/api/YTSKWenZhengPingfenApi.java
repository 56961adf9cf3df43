/*
 * Submits a score and comment to "Score/doScore" for a given pid and live_id, with the token
 * header captured at construction. It also defines the Bean for the reply's score and ratio.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;
import com.talratix.ytnews.util.JDUCUserUtil;

public final class YTSKWenZhengPingfenApi extends YTSKRequestServer implements IRequestApi {

    @HttpHeader
    @HttpRename("yhnews-token")
    private String yhnews_token = JDUCUserUtil.getInstance().getJYApiToken();

    private int pid;
    private int live_id;
    /**
     * Fixed to "depart" with no setter, so every instance submits the same type.
     */
    private String type = "depart";
    /**
     * A float, so a value such as 4.5 keeps its fraction; nothing here limits its range.
     */
    private float score;
    private String comment;

    public YTSKWenZhengPingfenApi setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public YTSKWenZhengPingfenApi setLive_id(int live_id) {
        this.live_id = live_id;
        return this;
    }

    public YTSKWenZhengPingfenApi setScore(float score) {
        this.score = score;
        return this;
    }

    public YTSKWenZhengPingfenApi setComment(String comment) {
        this.comment = comment;
        return this;
    }

    @Override
    public String getApi() {
        return "Score/doScore";
    }

    /**
     * Reply holder; Gson maps the "score" and "ratio" keys through SerializedName. Because ratio
     * is an int, a fractional JSON ratio makes parsing fail.
     */
    public static class Bean {

        @SerializedName("score")
        private float score;
        @SerializedName("ratio")
        private int ratio;

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
    }
}
