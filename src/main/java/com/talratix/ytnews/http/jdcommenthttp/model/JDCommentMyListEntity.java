package com.talratix.ytnews.http.jdcommenthttp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of comments wrapped in an object: {"data": [...]}.
 */
public class JDCommentMyListEntity {

    @SerializedName("data")
    private List<JDCommentListItemEntity> data;

    public List<JDCommentListItemEntity> getData() {
        return data;
    }
}
