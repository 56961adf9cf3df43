/*
 * Requests the statistic/departcollect path through MsRequestServer with no parameters of its own,
 * and declares Bean, the shape Gson fills for each returned record. Bean maps the snake_case key
 * add_time to addTime and keeps every other key under its own name. Every value, counts included,
 * is held as a String, so callers parse numbers themselves and see null for any key the response
 * leaves out.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.MsRequestServer;

public class ManyiduApi extends MsRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return  "statistic/departcollect";
    }

    /**
     * Plain holder with one getter and setter per field; nothing is validated or computed, so a
     * maintainer adding a derived value must parse these strings and handle null.
     */
    public final static class Bean{

        @SerializedName("add_time")
        private String addTime;
        @SerializedName("bumanyinum")
        private String bumanyinum;
        @SerializedName("departname")
        private String departname;
        @SerializedName("did")
        private String did;
        @SerializedName("totalnum")
        private String totalnum;
        @SerializedName("manyidu")
        private String manyidu;
        @SerializedName("manyinum")
        private String manyinum;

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

        public String getTotalnum() {
            return totalnum;
        }

        public void setTotalnum(String totalnum) {
            this.totalnum = totalnum;
        }

        public String getManyinum() {
            return manyinum;
        }

        public void setManyinum(String manyinum) {
            this.manyinum = manyinum;
        }

        public String getBumanyinum() {
            return bumanyinum;
        }

        public void setBumanyinum(String bumanyinum) {
            this.bumanyinum = bumanyinum;
        }

        public String getManyidu() {
            return manyidu;
        }

        public void setManyidu(String manyidu) {
            this.manyidu = manyidu;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
