package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MyComment implements Serializable {

    private String itemid;
    private String itemtype;
    private boolean checked;
    private String create_time;

    public String getItemid() {
        return itemid;
    }

    public String getItemtype() {
        return itemtype;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getCreate_time() {
        return create_time;
    }
}
