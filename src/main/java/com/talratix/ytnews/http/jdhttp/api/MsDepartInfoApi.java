/*
 * Requests home/statistics/{did}, with did fixed by the constructor, and declares Bean for the
 * returned departname, total, huifulv and manyidu values. total is the only numeric field and is
 * read by Gson as an int, while huifulv and manyidu stay Strings exactly as sent, so callers
 * format or parse them.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.MsRequestServer;

public class MsDepartInfoApi extends MsRequestServer implements IRequestApi {

    private int did;


    public MsDepartInfoApi(int did){
       this.did = did;
    }

    @Override
    public String getApi() {
        return "home/statistics/"+did;
    }

    /**
     * Unlike the Bean classes in the sibling APIs this one is not final, so it can be subclassed.
     * A missing total reads as 0 rather than null, so zero and absent cannot be told apart.
     */
    public static class Bean{

        @SerializedName("departname")
        private String departname;
        @SerializedName("total")
        private int total;
        @SerializedName("huifulv")
        private String huifulv;
        @SerializedName("manyidu")
        private String manyidu;

        public String getDepartname() {
            return departname;
        }

        public void setDepartname(String departname) {
            this.departname = departname;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getHuifulv() {
            return huifulv;
        }

        public void setHuifulv(String huifulv) {
            this.huifulv = huifulv;
        }

        public String getManyidu() {
            return manyidu;
        }

        public void setManyidu(String manyidu) {
            this.manyidu = manyidu;
        }
    }
}
