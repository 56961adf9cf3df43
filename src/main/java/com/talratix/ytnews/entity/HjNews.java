package com.talratix.ytnews.entity;

import java.io.Serializable;

public class HjNews implements Serializable {

    private String id;
    private int admired;
    private int admire;
    private int favor;
    private String title;
    private String indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAdmired() {
        return admired;
    }

    public void setAdmired(int admired) {
        this.admired = admired;
    }

    public int getAdmire() {
        return admire;
    }

    public void setAdmire(int admire) {
        this.admire = admire;
    }

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    public String getTitle() {
        return title;
    }

    public String getIndexpic() {
        return indexpic;
    }
}
