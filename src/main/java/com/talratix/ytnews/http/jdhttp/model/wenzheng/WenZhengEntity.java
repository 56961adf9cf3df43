package com.talratix.ytnews.http.jdhttp.model.wenzheng;

import java.util.List;

/**
 * One 问政 (government Q&A) live event: id, title, list and top images, start and end time
 * (seconds), its video, whether rating is open (iscomment), the news item and block that carry its
 * page, and the departments taking part.
 */
public class WenZhengEntity {

    private int id;
    private String title;
    private String guideimage;
    private String guideimagetop;
    private long starttime;
    private long endtime;
    private String video;
    private int iscomment;
    private String enorth_pre_newsid;
    private long enorth_block_id;
    private List<DepartInfoBean> departInfo;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getGuideimage() {
        return guideimage;
    }

    public String getGuideimagetop() {
        return guideimagetop;
    }

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getVideo() {
        return video;
    }

    public int getIscomment() {
        return iscomment;
    }

    public String getEnorth_pre_newsid() {
        return enorth_pre_newsid;
    }

    public long getEnorth_block_id() {
        return enorth_block_id;
    }

    public List<DepartInfoBean> getDepartInfo() {
        return departInfo;
    }

    /**
     * A department taking part: id, name, logo, its rating and whether the user rated it (1).
     */
    public static class DepartInfoBean {

        private int id;
        private String departname;
        private String logo;
        private float score;
        private int scored;

        public int getId() {
            return id;
        }

        public String getDepartname() {
            return departname;
        }

        public String getLogo() {
            return logo;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getScored() {
            return scored;
        }

        public void setScored(int scored) {
            this.scored = scored;
        }
    }
}
