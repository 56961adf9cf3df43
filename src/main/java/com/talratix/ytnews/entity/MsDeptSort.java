/*
 * Serializable bean for one row of per-department figures, keyed by did and departname. Every
 * count, rate and time is kept as a String and exposed through plain getters and setters, with no
 * parsing or checks.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or renaming fields changes it.
 */
public class MsDeptSort implements Serializable{
    private String did;
    private String departname;
    /**
     * Numeric-looking values such as total and replynum are Strings, so any sorting or arithmetic
     * on them must parse first; non-numeric text is stored as given.
     */
    private String total;
    private String replynum;
    private String huifulv;
    private String avgaddreplytimes;
    private String add_time;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getReplynum() {
        return replynum;
    }

    public void setReplynum(String replynum) {
        this.replynum = replynum;
    }

    public String getHuifulv() {
        return huifulv;
    }

    public void setHuifulv(String huifulv) {
        this.huifulv = huifulv;
    }

    public String getAvgaddreplytimes() {
        return avgaddreplytimes;
    }

    public void setAvgaddreplytimes(String avgaddreplytimes) {
        this.avgaddreplytimes = avgaddreplytimes;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Declared after the accessors above, which has no effect in Java; totalnum is a separate
     * value from total, with its own setter.
     */
    private String totalnum;

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getManyinum() {
        return manyinum;
    }

    public void setManyinum(String manyinum) {
        this.manyinum = manyinum;
    }

    public String getBumanyinum() {
        return bumanyinum;
    }

    public void setBumanyinum(String bumanyinum) {
        this.bumanyinum = bumanyinum;
    }

    public String getManyidu() {
        return manyidu;
    }

    public void setManyidu(String manyidu) {
        this.manyidu = manyidu;
    }

    /**
     * Backing fields for the three accessors above; each stays null until its setter runs.
     */
    private String manyinum;
    private String bumanyinum;
    private String manyidu;

}
