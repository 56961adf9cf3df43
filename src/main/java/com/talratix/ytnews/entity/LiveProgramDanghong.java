/*
 * One programme in a live schedule, with its start and end moments computed from string fields on
 * demand rather than stored. getStartTime joins date and time and parses them, and getRealEndTime
 * adds the duration to that result. endTime is separate state that callers set and read.
 */
package com.talratix.ytnews.entity;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import java.io.Serializable;

/**
 * 直播节目单中的一档节目：date + time 为开始时间，dur 为时长（HH:mm:ss），now_play 为 1 表示正在播出
 */
public class LiveProgramDanghong implements Serializable {

    private int id;
    private String name;
    private String date;
    private String time;
    private String dur;
    private int now_play;
    /**
     * Marked transient, so it is dropped on serialization and comes back null.
     */
    private transient LocalDateTime endTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getNow_play() {
        return now_play;
    }

    /**
     * 开始时间；没有 date 时按今天算，无法解析时为 null
     */
    public LocalDateTime getStartTime() {
        String day = date == null ? LocalDate.now().toString("yyyy-MM-dd") : date;
        try {
            return LocalDateTime.parse(day + " " + time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按时长算出的结束时间；无时长时等于开始时间
     */
    public LocalDateTime getRealEndTime() {
        LocalDateTime startTime = getStartTime();
        if (startTime == null || dur == null || dur.isEmpty()) {
            return startTime;
        }
        try {
            // Expects exactly hours, minutes and seconds: a start of 08:30:00 with dur 01:15:30
            // ends at 09:45:30. Fewer parts or non-numeric parts throw, and the exception is
            // caught so the method falls back to the start time.
            String[] split = dur.split(":");
            return startTime.plusHours(Integer.parseInt(split[0])).plusMinutes(Integer.parseInt(split[1]))
                    .plusSeconds(Integer.parseInt(split[2]));
        } catch (Exception e) {
            e.printStackTrace();
            return startTime;
        }
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }
}
