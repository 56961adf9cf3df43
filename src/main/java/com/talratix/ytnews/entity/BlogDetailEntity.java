/*
 * Serializable detail record for one blog. description and totalFavor are read-only, while id,
 * channelid, logo, blogname and isfavor have setters.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class BlogDetailEntity implements Serializable {

    private String description;

    public String getDescription() {
        return description;
    }
    /**
     * totalFavor has no setter, so changing isfavor through setIsfavor leaves this count as it was
     * loaded.
     */
    private int totalFavor;

    public int getTotalFavor() {
        return totalFavor;
    }

    /**
     * id and isfavor default to 0 and the String fields to null until they are set or filled.
     */
    private int id;
    private String channelid;
    private String logo;
    private String blogname;
    private int isfavor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBlogname() {
        return blogname;
    }

    public void setBlogname(String blogname) {
        this.blogname = blogname;
    }

    public int getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(int isfavor) {
        this.isfavor = isfavor;
    }
}
