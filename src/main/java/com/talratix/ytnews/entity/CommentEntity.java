/*
 * Serializable comment with author, content and time fields plus a list of replies; every field is
 * read-only except expanded.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {

    private int id;
    private String uid;
    private String nickname;
    private String pic;
    private String content;
    private String create_time;
    private String IPAddress;
    private String checked;
    private int recommend;
    /**
     * expanded is an int that stays 0 until setExpanded is called.
     */
    private int expanded;
    /**
     * reply is null when no list was supplied, and getReply returns the stored list itself, so
     * edits to it change this comment.
     */
    private List<ReplyBean> reply;

    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public String getChecked() {
        return checked;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getExpanded() {
        return expanded;
    }

    public void setExpanded(int expanded) {
        this.expanded = expanded;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    /**
     * A reply holds its content and two id and name pairs, uid/nickname and to_uid/to_nickname,
     * and is Serializable so it can be written with the enclosing comment.
     */
    public static class ReplyBean implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }

        private String to_uid;

        public String getTo_uid() {
            return to_uid;
        }
        private String to_nickname;

        public String getTo_nickname() {
            return to_nickname;
        }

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
