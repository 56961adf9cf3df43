/*
 * Vote list item with the same counts as the detail model but without content or Q&A. Its two
 * percent getters share one helper that turns a count into a share of all votes.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

/**
 * 投票（赞/踩）条目
 */
public class ToupiaoEntity implements Serializable {

    private int id;
    private String title;
    private String video;
    private int admireup;
    private int admiredown;
    private int admired;
    private int isadmire;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public int getAdmireup() {
        return admireup;
    }

    public int getAdmiredown() {
        return admiredown;
    }

    public int getAdmired() {
        return admired;
    }

    public int getIsadmire() {
        return isadmire;
    }

    /**
     * 赞的占比，无票时各半，最少 1%
     */
    public float getZanPercent() {
        return percent(admireup);
    }

    /**
     * 踩的占比，无票时各半，最少 1%
     */
    public float getCaiPercent() {
        return percent(admiredown);
    }

    private float percent(int count) {
        // Each share is count / (up + down) as floats. With 7 up and 3 down, up is 0.7 and down is
        // 0.3. With no votes, each side gets 0.5.
        float percent = admireup + admiredown > 0 ? (float) count / (float) (admireup + admiredown) : .5f;
        // Results below 0.01 become 0.01, so a side with zero votes still gets a sliver when the
        // other side has votes.
        return percent < .01f ? .01f : percent;
    }
}
