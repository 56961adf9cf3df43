package com.talratix.ytnews.entity;

import java.io.Serializable;

public class LiveProgramDanghong implements Serializable {

    private String id;
    private String name;
    private String time;
    private String startTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getStartTime() {
        return startTime;
    }
}
