package com.talratix.ytnews.http.jyhttp.model.newsjson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A special-topic (专题) page file: its blocks in order. A block of the nav type splits them into
 * the head blocks before it and the tab pages it lists.
 */
public class NewsZhuantiJson {

    @SerializedName("guides")
    private List<NewsGuideJson> guides;

    public List<NewsGuideJson> getGuides() {
        return guides;
    }
}
