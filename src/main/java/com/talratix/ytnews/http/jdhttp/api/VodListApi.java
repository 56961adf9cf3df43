package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the on-demand programmes of every channel, grouped by channel (the id of the live channel
 * they belong to).
 */
public class VodListApi extends YTSKRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "Tv/getVodList";
    }

    public final static class Bean {

        @SerializedName("id")
        private int id;
        @SerializedName("channel_name")
        private String channelName;
        @SerializedName("program")
        private List<Program> program;

        public int getId() {
            return id;
        }

        public String getChannelName() {
            return channelName;
        }

        public List<Program> getProgram() {
            return program;
        }

        /**
         * One on-demand programme: name and logo, the channel it belongs to and the news channel
         * (north_channelid) holding its episodes.
         */
        public final static class Program implements Serializable {

            @SerializedName("channel_id")
            private int channelId;
            @SerializedName("north_channelid")
            private String northChannelid;
            @SerializedName("program_name")
            private String programName;
            @SerializedName("logo")
            private String logo;

            public int getChannelId() {
                return channelId;
            }

            public String getNorthChannelid() {
                return northChannelid;
            }

            public String getProgramName() {
                return programName;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
