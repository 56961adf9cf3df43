/*
 * Groups blogs under a type name. Each BlogsBean carries an id, isfavor, blogname, logo and
 * channelid, and both classes are Serializable.
 */
package com.talratix.ytnews.entity;

import android.webkit.JavascriptInterface;

import java.io.Serializable;
import java.util.List;

public class BlogEntity implements Serializable {

    private String typename;
    private List<BlogsBean> blogs;

    public String getTypename() {
        return typename;
    }

    public List<BlogsBean> getBlogs() {
        return blogs;
    }

    public static class BlogsBean implements Serializable {

        private int id;
        private int isfavor;
        private String blogname;
        private String logo;
        private String channelid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @JavascriptInterface
        public int getIsfavor() {
            return isfavor;
        }

        /**
         * setIsfavor has no annotation, so page scripts can read the flag but cannot change it.
         */
        public void setIsfavor(int isfavor) {
            this.isfavor = isfavor;
        }

        @JavascriptInterface
        public String getBlogname() {
            return blogname;
        }

        public void setBlogname(String blogname) {
            this.blogname = blogname;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }
    }
}
