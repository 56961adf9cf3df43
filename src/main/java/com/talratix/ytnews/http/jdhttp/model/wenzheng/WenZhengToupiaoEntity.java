/*
 * Holds one vote entry's id, title, video, its counts of up votes and down votes, and two int
 * flags. getZanPercent and getCaiPercent turn the two counts into fractions. Both methods read
 * only admireup and admiredown and apply the same fallback and floor, so setting either count
 * changes both results.
 */
package com.talratix.ytnews.http.jdhttp.model.wenzheng;

public class WenZhengToupiaoEntity {
    private int id;
    private String title;
    private String video;
    // 赞
    private int admireup;
    // 踩
    private int admiredown;
    private int admired;
    private int isadmire;

    public int getIsadmire() {
        return this.isadmire;
    }

    public void setIsadmire(int isadmire) {
        this.isadmire = isadmire;
    }

    /**
     * Returns admireup divided by the sum of both counts, returns 0.5 when both are zero, and
     * never returns less than 0.01. For example, 3 up and 1 down gives 0.75, and 0 up and 200 down
     * gives 0.01.
     */
    public float getZanPercent() {
        float percent;
        if ((this.admireup + this.admiredown) > 0) {
            percent = (float) this.admireup / (float) (this.admireup + this.admiredown);
        } else {
            percent = .5f;
        }
        if (percent < .01f) {
            percent = .01f;
        }
        return percent;
    }

    /**
     * Same as getZanPercent but for admiredown. Because of the 0.01 floor, the two results can add
     * up to more than 1: 0 up and 5 down gives 0.01 and 1.0.
     */
    public float getCaiPercent() {
        float percent;
        if ((this.admireup + this.admiredown) > 0) {
            percent = (float) this.admiredown / (float) (this.admireup + this.admiredown);
        } else {
            percent = .5f;
        }
        if (percent < .01f) {
            percent = .01f;
        }
        return percent;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return this.video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getAdmireup() {
        return this.admireup;
    }

    public void setAdmireup(int admireup) {
        this.admireup = admireup;
    }

    public int getAdmiredown() {
        return this.admiredown;
    }

    public void setAdmiredown(int admiredown) {
        this.admiredown = admiredown;
    }

    public int getAdmired() {
        return this.admired;
    }

    public void setAdmired(int admired) {
        this.admired = admired;
    }
}
