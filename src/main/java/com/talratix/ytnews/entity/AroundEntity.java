package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class AroundEntity implements Serializable {

    private int id;
    private List<BidimgBean> bidimg;
    private List<CommentBean> comments;
    private List<TagsBean> tags;
    private boolean expanded;
    private String contentEx;

    public int getId() {
        return id;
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

    public List<TagsBean> getTags() {
        return tags;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getContentEx() {
        return contentEx;
    }

    public void setContentEx(String contentEx) {
        this.contentEx = contentEx;
    }

    public static class BidimgBean implements Serializable {

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }

    public static class CommentBean implements Serializable {

        private String uid;
        private String uname;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }
    }

    public static class TagsBean implements Serializable {

        private int id;
        private String tagname;

        public int getId() {
            return id;
        }

        public String getTagname() {
            return tagname;
        }
    }
}
