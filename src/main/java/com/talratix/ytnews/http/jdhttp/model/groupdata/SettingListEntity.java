package com.talratix.ytnews.http.jdhttp.model.groupdata;

/**
 * One row of the user centre's settings list, built from a group-data entry: its sort order, title
 * and link.
 */
public class SettingListEntity {

    private int sort;
    private String title;
    private String link;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
