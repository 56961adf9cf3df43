/*
 * Vote detail with a title, a video, up and down counts, body content and a question-and-answer
 * list. Both percent getters share one private helper that divides a count by the sum of the two
 * counts, so the two shares add up to 1 unless the 0.01 floor raises one of them.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 投票详情：赞/踩及问答
 */
public class ToupiaoDetailEntity implements Serializable {

    private int id;
    private String title;
    private String video;
    private int admireup;
    private int admiredown;
    private int admired;
    private int isadmire;
    private String content;
    private List<QaBean> qa;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getContent() {
        return content;
    }

    public List<QaBean> getQa() {
        return qa;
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
        // Example: 3 up and 1 down gives 3/4 = 0.75 for up and 0.25 for down. With 0 and 0 each
        // side gets 0.5, which also avoids dividing by zero.
        float percent = admireup + admiredown > 0 ? (float) count / (float) (admireup + admiredown) : .5f;
        // The floor keeps a share visible. With 0 up and 5 down, up computes to 0.0 and is raised
        // to 0.01 while down stays 1.0, so the pair sums to 1.01.
        return percent < .01f ? .01f : percent;
    }

    /**
     * Holds one question-and-answer pair, read through getQ and getA.
     */
    public static class QaBean implements Serializable {

        private String Q;
        private String A;

        public String getQ() {
            return Q;
        }

        public String getA() {
            return A;
        }
    }
}
