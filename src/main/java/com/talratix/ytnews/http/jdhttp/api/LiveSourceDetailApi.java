package com.talratix.ytnews.http.jdhttp.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YTSKRequestServer;

import java.util.List;

/**
 * Resolves one live source (live_id, from LiveSourceListApi) to its name and output groups; the
 * first output of the first group is the stream the player opens.
 */
public class LiveSourceDetailApi extends YTSKRequestServer implements IRequestApi {

    private String live_id;

    public LiveSourceDetailApi setLiveId(String liveId) {
        this.live_id = liveId;
        return this;
    }

    @Override
    public String getApi() {
        return "Tv/getLiveSourceDetail";
    }

    public final static class Bean {

        @SerializedName("name")
        private String name;
        @SerializedName("outputGroupList")
        private List<OutputGroup> outputGroupList;

        public String getName() {
            return name;
        }

        public List<OutputGroup> getOutputGroupList() {
            return outputGroupList;
        }

        /** A group of outputs of the source (for example one per quality). */
        public final static class OutputGroup {

            @SerializedName("liveOutputs")
            private List<LiveOutput> liveOutputs;

            public List<LiveOutput> getLiveOutputs() {
                return liveOutputs;
            }
        }

        /** One stream: its public address. */
        public final static class LiveOutput {

            @SerializedName("publicOutputUrl")
            private String publicOutputUrl;

            public String getPublicOutputUrl() {
                return publicOutputUrl;
            }
        }
    }
}
