package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class WenZhengEntity implements Serializable {

    private int id;
    private String title;
    private String guideimagetop;
    private String guideimage;
    private String imagewithtitle;
    private String starttime;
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

    public String getImagewithtitle() {
        return imagewithtitle;
    }

    public String getStarttime() {
        return starttime;
    }

    public List<DepartInfoBean> getDepartInfo() {
        return departInfo;
    }

    public static class DepartInfoBean implements Serializable {

        private int id;
        private String logo;
        private String score;
        private boolean scored;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public boolean isScored() {
            return scored;
        }

        public void setScored(boolean scored) {
            this.scored = scored;
        }
    }
}
