package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {

    private boolean expanded;
    private String nickname;
    private String create_time;
    private List<ReplyBean> reply;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    public static class ReplyBean implements Serializable {

        private String uid;
        private String nickname;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
