/*
 * Carries two tab positions, an index and an inside_index, both set by the constructor and
 * changeable through setters.
 */
package com.talratix.ytnews.event;

public class MainTabSwitchEvent {

    int index;

    public MainTabSwitchEvent(int index, int inside_index) {
        this.index = index;
        this.inside_index = inside_index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getInside_index() {
        return inside_index;
    }

    public void setInside_index(int inside_index) {
        this.inside_index = inside_index;
    }

    /**
     * Declared after the methods but still an ordinary instance field; the constructor fills it
     * just as it fills index.
     */
    int inside_index;

}
