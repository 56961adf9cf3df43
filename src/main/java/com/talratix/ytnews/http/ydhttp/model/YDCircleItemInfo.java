package com.talratix.ytnews.http.ydhttp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * One post of a circle: id, type (3 a video, otherwise an article), title, its index picture (JSON
 * text of a YDIndexPic), likes, and its author: name, portrait picture and user record.
 */
public class YDCircleItemInfo {

    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    @SerializedName("indexpic")
    private String indexpic;
    @SerializedName("like_num")
    private long likeNum;
    @SerializedName("create_name")
    private String createName;
    @SerializedName("create_portrait_dto")
    private YDIndexPic createPortraitDTO;
    @SerializedName("user")
    private User user;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public String getCreateName() {
        return createName;
    }

    public User getUser() {
        return user;
    }

    /**
     * The index picture parsed from its JSON text; null when there is none or it does not parse.
     */
    public YDIndexPic getIndexPicItem() {
        if (TextUtils.isEmpty(indexpic)) {
            return null;
        }
        try {
            return new Gson().fromJson(indexpic, YDIndexPic.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The index picture's address (host + file), "" when there is none.
     */
    public String getIndexPicUrl() {
        YDIndexPic pic = getIndexPicItem();
        return pic != null ? pic.getHost() + pic.getFile() : "";
    }

    /**
     * The author's portrait address (host + file), "" when there is none.
     */
    public String getCreatePortraitDTOUrl() {
        return createPortraitDTO != null ? createPortraitDTO.getHost() + createPortraitDTO.getFile() : "";
    }

    /**
     * The author's user record: the address of the portrait.
     */
    public static class User {

        @SerializedName("portrait_url")
        private String portraitUrl;

        public String getPortraitUrl() {
            return portraitUrl;
        }
    }
}
