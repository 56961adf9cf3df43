/*
 * Requests the statistic/reply path through MsRequestServer with no parameters of its own, and
 * declares Bean, the shape Gson fills for each returned record. Bean maps the snake_case key
 * add_time to addTime and keeps every other key under its own name. Every value, counts included,
 * is held as a String, so callers parse numbers themselves and see null for any key the response
 * leaves out.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.MsRequestServer;

public class HuifulvApi extends MsRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return  "statistic/reply";
    }

    /**
     * Plain holder with one getter and setter per field; nothing is validated or derived, so each
     * value passes through exactly as the server sent it and can be overwritten freely.
     */
    public final static class Bean{

        @SerializedName("add_time")
        private String addTime;
        @SerializedName("huifulv")
        private String huifulv;
        @SerializedName("total")
        private String total;
        @SerializedName("replynum")
        private String replynum;
        @SerializedName("did")
        private String did;
        @SerializedName("departname")
        private String departname;
        @SerializedName("avgaddreplytimes")
        private String avgaddreplytimes;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getDepartname() {
            return departname;
        }

        public void setDepartname(String departname) {
            this.departname = departname;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getReplynum() {
            return replynum;
        }

        public void setReplynum(String replynum) {
            this.replynum = replynum;
        }

        public String getHuifulv() {
            return huifulv;
        }

        public void setHuifulv(String huifulv) {
            this.huifulv = huifulv;
        }

        public String getAvgaddreplytimes() {
            return avgaddreplytimes;
        }

        public void setAvgaddreplytimes(String avgaddreplytimes) {
            this.avgaddreplytimes = avgaddreplytimes;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
