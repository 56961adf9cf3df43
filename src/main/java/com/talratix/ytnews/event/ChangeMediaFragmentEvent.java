/*
 * Immutable event holding a tab index and a sub-tab index; neither is range-checked, so receivers
 * get whatever values were passed.
 */
package com.talratix.ytnews.event;

/**
 * 切换融媒体页的标签（index）及其子标签（sub_index）
 */
public class ChangeMediaFragmentEvent {

    private int index;
    private int sub_index;

    public ChangeMediaFragmentEvent(int index, int sub_index) {
        this.index = index;
        this.sub_index = sub_index;
    }

    public int getIndex() {
        return index;
    }

    public int getSub_index() {
        return sub_index;
    }
}
