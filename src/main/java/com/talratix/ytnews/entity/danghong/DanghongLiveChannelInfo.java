/*
 * Live channel reply nested four levels deep: a status and an info string, then data, then a list
 * of output groups, each holding a list of live outputs that carry a public output URL. Reaching
 * one URL means walking through data, a group and an output, and any of these may be null or
 * empty.
 */
package com.talratix.ytnews.entity.danghong;

import java.io.Serializable;
import java.util.List;

public class DanghongLiveChannelInfo implements Serializable {

    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<OutputGroupBean> outputGroupList;

        public List<OutputGroupBean> getOutputGroupList() {
            return outputGroupList;
        }
    }

    public static class OutputGroupBean implements Serializable {

        private List<LiveOutputBean> liveOutputs;

        public List<LiveOutputBean> getLiveOutputs() {
            return liveOutputs;
        }
    }

    public static class LiveOutputBean implements Serializable {

        /**
         * The only field at the deepest level; the URL is not checked here.
         */
        private String publicOutputUrl;

        public String getPublicOutputUrl() {
            return publicOutputUrl;
        }
    }
}
