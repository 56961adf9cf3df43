/*
 * Holds a target's interaction state as parsed by Gson, mapping the server's snake_case keys to
 * camelCase fields through SerializedName, so the Java names can change without breaking the
 * mapping.
 */
package com.talratix.ytnews.http.jdcommenthttp.model;

import com.google.gson.annotations.SerializedName;

//"favorite_status":false, //是否已经收藏
//"likes_status":false, //是否已经点赞
//"comments_nums":0  //评论总数
public class JDCommentTargetInfoEntity {

    @SerializedName("favorite_status")
    private boolean favoriteStatus;

    @SerializedName("likes_status")
    private boolean likesStatus;

    /**
     * Total comment count; stays 0 if the key is absent from the parsed reply.
     */
    @SerializedName("comments_nums")
    private int commentsNums;


    public boolean getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(boolean favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public boolean getLikesStatus() {
        return likesStatus;
    }

    public void setLikesStatus(boolean likesStatus) {
        this.likesStatus = likesStatus;
    }

    public int getCommentsNums() {
        return commentsNums;
    }

    public void setCommentsNums(int commentsNums) {
        this.commentsNums = commentsNums;
    }
}
