/*
 * Carries an admire change for one item, identified by news id and item type, with the two ints
 * admire and admired; every field can be changed after construction.
 */
package com.talratix.ytnews.event;

public class AdmireChangedEvent {
    String itemtype;
    String newsId;
    int admire;
    int admired;

    /**
     * Takes newsId before itemtype, the reverse of the field order; swapping the two strings
     * compiles silently.
     */
    public AdmireChangedEvent(String newsId, String itemtype, int admire, int admired) {
        this.itemtype = itemtype;
        this.newsId = newsId;
        this.admire = admire;
        this.admired = admired;
    }

    public String getItemtype() {
        return itemtype;
    }

    public void setItemtype(String itemtype) {
        this.itemtype = itemtype;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getAdmire() {
        return admire;
    }

    public void setAdmire(int admire) {
        this.admire = admire;
    }

    public int getAdmired() {
        return admired;
    }

    public void setAdmired(int admired) {
        this.admired = admired;
    }
}
