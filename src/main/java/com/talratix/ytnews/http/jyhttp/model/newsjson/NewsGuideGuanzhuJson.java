package com.talratix.ytnews.http.jyhttp.model.newsjson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of channels a user can follow (the CMS group file): the group's id and its channels.
 */
public class NewsGuideGuanzhuJson {

    @SerializedName("group")
    private String group;
    @SerializedName("channelList")
    private List<NewsNavJson> channelList;

    public String getGroup() {
        return group;
    }

    public List<NewsNavJson> getChannelList() {
        return channelList;
    }
}
