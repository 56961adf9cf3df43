package com.talratix.ytnews.entity;

import java.io.Serializable;
import java.util.List;

public class ToupiaoDetailEntity implements Serializable {

    private String video;
    private int admired;
    private String zanPercent;
    private List<QaBean> qa;

    public String getVideo() {
        return video;
    }

    public int getAdmired() {
        return admired;
    }

    public String getZanPercent() {
        return zanPercent;
    }

    public List<QaBean> getQa() {
        return qa;
    }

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
