/*
 * Builds a request for per-channel details. The caller passes all channel ids as one string. Each
 * Bean in the response holds a channel id, a follow flag and a fan count.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 栏目粉丝数接口 （仅请求自媒体和政务媒体接口）
 */
public class FansCountApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "ctg_api/v1.0/MiCtgApiAction/channelListMiInfo";
    }

    /**
     * A single string, not a list: for example, "12,34" asks for two channels.
     */
    private String channelIds;  // 栏目id字符串,以英文逗号分隔

    public FansCountApi setChannelIds(String channelIds) {
        this.channelIds = channelIds;
        return this;
    }

    /**
     * Response model for one channel. It is a nested type, not a field, so it is never sent as a
     * parameter.
     */
    public static final class Bean{

        private long channelId;// 栏目id
        private int fav;// 是否关注 1、是，0，否
        private int fansCount;// 粉丝数

        public long getChannelId() {
            return channelId;
        }

        public void setChannelId(long channelId) {
            this.channelId = channelId;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }
    }
}
