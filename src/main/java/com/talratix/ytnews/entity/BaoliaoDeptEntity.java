/*
 * List item for a department. MultiItemEntity lets a multi-type adapter choose a layout from
 * getItemType, and orgname, letter, selected and itemType can all be changed after loading.
 */
package com.talratix.ytnews.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BaoliaoDeptEntity implements MultiItemEntity, Serializable {

    private int id;
    private String orgname;
    private String letter;
    private boolean selected;
    private int itemType;

    public int getId() {
        return id;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * This is 0 until setItemType is called, so items that are never given a type all share type
     * 0.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
