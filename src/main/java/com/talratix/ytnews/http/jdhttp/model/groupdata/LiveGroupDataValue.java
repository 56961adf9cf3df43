/*
 * Groups the raw GroupValue holders for one live channel, with fields named as in LiveEntity but
 * no sort field. It is not Serializable and has only get and set members, and each field is null
 * until set.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

public class LiveGroupDataValue {

    /**
     * Every field starts out null, so readers must check a holder before reading through it.
     */
    private GroupValue live_id;

    private GroupValue channel_name;

    private GroupValue channel_stream;

    private GroupValue jy_json_url;

    /**
     * channel_logo is the only GroupListValue field; LiveEntity stores a field of the same name as
     * a single String.
     */
    private GroupListValue channel_logo;

    private GroupValue channel_id;

    public GroupValue getLive_id() {
        return live_id;
    }

    public void setLive_id(GroupValue live_id) {
        this.live_id = live_id;
    }

    public GroupValue getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(GroupValue channel_name) {
        this.channel_name = channel_name;
    }

    public GroupValue getChannel_stream() {
        return channel_stream;
    }

    public void setChannel_stream(GroupValue channel_stream) {
        this.channel_stream = channel_stream;
    }

    public GroupValue getJy_json_url() {
        return jy_json_url;
    }

    public void setJy_json_url(GroupValue jy_json_url) {
        this.jy_json_url = jy_json_url;
    }

    public GroupListValue getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(GroupListValue channel_logo) {
        this.channel_logo = channel_logo;
    }

    public GroupValue getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(GroupValue channel_id) {
        this.channel_id = channel_id;
    }
}
