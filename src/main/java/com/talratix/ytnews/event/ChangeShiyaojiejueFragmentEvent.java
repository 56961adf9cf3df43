/*
 * Immutable event with one tab index, set in the constructor and not range-checked.
 */
package com.talratix.ytnews.event;

/**
 * 切换民生页的标签
 */
public class ChangeShiyaojiejueFragmentEvent {

    private int index;

    public ChangeShiyaojiejueFragmentEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
