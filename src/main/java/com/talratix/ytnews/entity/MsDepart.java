/*
 * Department row that can serve as a multi-type list entry, holding an id, a name, a letter and a
 * hot value.
 */
package com.talratix.ytnews.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MsDepart implements MultiItemEntity, Serializable {

    private int id;
    private String departname;
    private String letter;
    private int hot;
    /**
     * getItemType returns this stored value as it is instead of deriving a type; it stays 0 unless
     * setItemType is called before the list reads it.
     */
    private int itemType;

    public int getId() {
        return id;
    }

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public int getHot() {
        return hot;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
