/*
 * Carries a News item with a show flag, a start x position, the current tab index and tab offset,
 * and a needCallback flag. Its three ints match the fields of NewsBriefEventCallBack, so a
 * receiver can copy them straight across.
 */
package com.talratix.ytnews.event;

import com.talratix.ytnews.entity.News;

public class NewsBriefEvent {

    boolean show;
    News news;

    int currentTabIndex;//当前tabIndex

    int tabOffect;//当前tab偏移量

    boolean needCallback;

    /**
     * Leaves show and needCallback false, news null and all three ints zero.
     */
    public NewsBriefEvent() {
    }

    /**
     * Takes startX third, ahead of currentTabIndex and tabOffect, unlike the field order; the
     * three ints are positional, so swapping any two compiles silently.
     */
    public NewsBriefEvent(boolean show,News news, int startX, int currentTabIndex, int tabOffect, boolean needCallback) {
        this.show = show;
        this.news = news;
        this.startX = startX;
        this.currentTabIndex = currentTabIndex;
        this.tabOffect = tabOffect;
        this.needCallback = needCallback;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    int startX;


    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    public int getTabOffect() {
        return tabOffect;
    }

    public void setTabOffect(int tabOffect) {
        this.tabOffect = tabOffect;
    }

    public boolean isNeedCallback() {
        return needCallback;
    }

    public void setNeedCallback(boolean needCallback) {
        this.needCallback = needCallback;
    }
}
