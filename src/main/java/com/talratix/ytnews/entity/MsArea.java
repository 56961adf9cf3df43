package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MsArea implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
