/*
 * Item in a list of public inquiries, with a title, two guide images, a layout flag, a start time,
 * a channel id, a theme, a video, several int flags and a list of departments. Only the department
 * entries are mutable: score and scored have setters, so a rating can be written back into a list
 * item in place.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class WenZhengEntity implements Serializable {

    private int id;
    private String title;
    private String guideimagetop;
    private String guideimage;
    private int imagewithtitle;
    /**
     * Stored as a long; this class defines no unit or format for it.
     */
    private long starttime;
    private String channelid;
    private String theme;
    private String video;
    /**
     * top, iscomment and relation_news are int flags returned as they are; this class gives their
     * values no meaning.
     */
    private int top;
    private int iscomment;
    private int relation_news;
    private List<DepartInfoBean> departInfo;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGuideimagetop() {
        return guideimagetop;
    }

    public String getGuideimage() {
        return guideimage;
    }

    public int getImagewithtitle() {
        return imagewithtitle;
    }

    public long getStarttime() {
        return starttime;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getTheme() {
        return theme;
    }

    public String getVideo() {
        return video;
    }

    public int getTop() {
        return top;
    }

    public int getIscomment() {
        return iscomment;
    }

    public int getRelation_news() {
        return relation_news;
    }

    public List<DepartInfoBean> getDepartInfo() {
        return departInfo;
    }

    /**
     * One department with its name, id, logo, float score and int scored field; the last two are
     * the only settable fields in this file.
     */
    public static class DepartInfoBean implements Serializable {

        private String departname;

        public String getDepartname() {
            return departname;
        }

        private int id;
        private String logo;
        private float score;
        private int scored;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public float getScore() {
            return score;
        }

        /**
         * Overwrites the score in place; nothing limits the range of the value.
         */
        public void setScore(float score) {
            this.score = score;
        }

        public int getScored() {
            return scored;
        }

        /**
         * Overwrites scored in place, independently of score, so a caller updates both when they
         * must change together.
         */
        public void setScored(int scored) {
            this.scored = scored;
        }
    }
}
