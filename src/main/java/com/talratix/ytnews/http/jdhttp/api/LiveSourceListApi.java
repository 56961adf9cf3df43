package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;

/**
 * Lists the live channels, television and radio together (audio_only 1 for radio).
 */
public class LiveSourceListApi extends YTSKRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "Tv/getLiveSourceList";
    }

    /**
     * One live channel: its id, name, whether it is a radio channel and the id of its live source,
     * which LiveSourceDetailApi resolves to stream addresses.
     */
    public final static class Bean {

        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("audio_only")
        private int audioOnly;
        @SerializedName("live_source")
        private String liveSource;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getAudioOnly() {
            return audioOnly;
        }

        public String getLiveSource() {
            return liveSource;
        }
    }
}
