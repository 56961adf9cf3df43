/*
 * Post record for a user-submitted list, with author, time, type, topic, handling state, and
 * counts for comments, total and up. Its attachments are AttachEntity items whose item type
 * selects an image or video row, and getDealTextBackgroundColor turns the deal code into a color
 * for the status label.
 */
package com.talratix.ytnews.entity.ytbaoliao;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 爆料：type 2 为求助（显示处理状态），type 3 为话题
 */
public class BurstEntity implements Serializable {

    private int id;
    private int activity_id;
    private int type;
    private String title;
    private String content;
    private String nickname;
    private String avatar;
    /**
     * Kept as a string and not parsed here.
     */
    private String create_time;
    private String typeName;
    private String topic;
    private int deal;
    private String deal_text;
    private int commentCount;
    private int count;
    private int upCount;
    /**
     * Declared as ArrayList, which is Serializable and so fits this Serializable class.
     */
    private ArrayList<AttachEntity> attatch;

    public int getId() {
        return id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTopic() {
        return topic;
    }

    public String getDeal_text() {
        return deal_text;
    }

    /**
     * 处理状态底色：已处理（deal 为 1）绿色，其余橙色
     */
    public int getDealTextBackgroundColor() {
        // Only deal equal to 1 gives green; 0, 2 or any other value gives orange. Both colors are
        // parsed from hex strings on every call.
        return deal == 1 ? Color.parseColor("#4CAF50") : Color.parseColor("#FF9800");
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCount() {
        return count;
    }

    public int getUpCount() {
        return upCount;
    }

    public ArrayList<AttachEntity> getAttatch() {
        return attatch;
    }
}
