/*
 * Read-only entry for a live program: theme, start kept as a raw string, display and now_play as
 * ints, and two stream address strings, m3u8 and m3u8WithoutUpt.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class LiveProgram implements Serializable {

    private String theme;
    private String start;
    private int display;
    private int now_play;
    private String m3u8;
    private String m3u8WithoutUpt;

    public String getTheme() {
        return theme;
    }

    public String getStart() {
        return start;
    }

    public int getDisplay() {
        return display;
    }

    public int getNow_play() {
        return now_play;
    }

    public String getM3u8() {
        return m3u8;
    }

    public String getM3u8WithoutUpt() {
        return m3u8WithoutUpt;
    }
}
