package com.talratix.ytnews.http.jdhttp.model.groupdata;

/**
 * The value of one news block header (group data): the block (newsguideId) it heads, title, icons
 * (the first is shown), whether a "more" entry shows (1) with its text, and where that entry leads
 * (schemeType with its link, mini program or in-app page).
 */
public class NewsGuideHeaderGroupValue {

    private GroupValue newsguideId;
    private GroupValue title;
    private GroupListValue icon;
    private GroupIntValue showMore;
    private GroupValue moreText;
    private GroupValue schemeType;
    private GroupValue linkConfig;
    private GroupValue wxappConfig;
    private GroupValue inappConfig;

    public GroupValue getNewsguideId() {
        return newsguideId;
    }

    public GroupValue getTitle() {
        return title;
    }

    public GroupListValue getIcon() {
        return icon;
    }

    public GroupIntValue getShowMore() {
        return showMore;
    }

    public GroupValue getMoreText() {
        return moreText;
    }

    public GroupValue getSchemeType() {
        return schemeType;
    }

    public GroupValue getLinkConfig() {
        return linkConfig;
    }

    public GroupValue getWxappConfig() {
        return wxappConfig;
    }

    public GroupValue getInappConfig() {
        return inappConfig;
    }
}
