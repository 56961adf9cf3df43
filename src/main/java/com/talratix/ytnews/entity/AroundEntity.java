/*
 * Serializable post holding text, time, nickname, several int fields, one tag, a list of images
 * and a list of comments. The nested beans are Serializable too, because serializing the post
 * writes them as well, and a non-serializable one would throw NotSerializableException.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class AroundEntity implements Serializable {

    private int id;
    private String title;
    private String content;
    private String addtime;
    private String audit;
    private String nickname;
    private int z;
    private int zcount;
    /**
     * expanded and contentEx are the only scalar fields with setters, and each is 0 until set.
     */
    private int expanded;
    private int contentEx;
    private TagsBean tags;
    private List<BidimgBean> bidimg;
    /**
     * Only comments can be replaced, through setComments. The getters hand out the stored lists
     * themselves, so edits to those lists change this object.
     */
    private List<CommentBean> comments;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAudit() {
        return audit;
    }

    public String getNickname() {
        return nickname;
    }

    public int getZ() {
        return z;
    }

    public int getZcount() {
        return zcount;
    }

    public int getExpanded() {
        return expanded;
    }

    public void setExpanded(int expanded) {
        this.expanded = expanded;
    }

    public int getContentEx() {
        return contentEx;
    }

    public void setContentEx(int contentEx) {
        this.contentEx = contentEx;
    }

    public TagsBean getTags() {
        return tags;
    }

    public List<BidimgBean> getBidimg() {
        return bidimg;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    /**
     * Holds two read-only image URL strings, thumbimgurl and imgurl.
     */
    public static class BidimgBean implements Serializable {

        private String thumbimgurl;

        public String getThumbimgurl() {
            return thumbimgurl;
        }

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }

    /**
     * Holds the content and two id and name pairs, uid/uname and replyuid/replyname, all
     * read-only.
     */
    public static class CommentBean implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }

        private String replyname;

        public String getReplyname() {
            return replyname;
        }
        private String replyuid;

        public String getReplyuid() {
            return replyuid;
        }

        private String uid;
        private String uname;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }
    }

    /**
     * The post's single tag; its id is a String, unlike the post's int id.
     */
    public static class TagsBean implements Serializable {

        private String id;
        private String tagname;

        public String getId() {
            return id;
        }

        public String getTagname() {
            return tagname;
        }
    }
}
