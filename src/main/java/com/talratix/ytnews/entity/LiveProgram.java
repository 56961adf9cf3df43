package com.talratix.ytnews.entity;

import java.io.Serializable;

public class LiveProgram implements Serializable {

    private String m3u8;
    private String m3u8WithoutUpt;
    private int now_play;
    private String start;

    public String getM3u8() {
        return m3u8;
    }

    public String getM3u8WithoutUpt() {
        return m3u8WithoutUpt;
    }

    public int getNow_play() {
        return now_play;
    }

    public String getStart() {
        return start;
    }
}
