package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MsAtype implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
