package com.talratix.ytnews.http.jdhttp.model.groupdata;

/**
 * The value of one home header entry (group data): title, icons (the first is shown), its position,
 * where a tap leads (schemeType with its link, mini program or in-app page) and whether it needs a login
 * (1).
 */
public class HomeHeaderGroupValue {

    private GroupValue title;
    private GroupListValue icon;
    private GroupIntValue position;
    private GroupValue schemeType;
    private GroupValue linkConfig;
    private GroupValue wxappConfig;
    private GroupValue inappConfig;
    private GroupIntValue needLogin;

    public GroupValue getTitle() {
        return title;
    }

    public GroupListValue getIcon() {
        return icon;
    }

    public GroupIntValue getPosition() {
        return position;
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

    public GroupIntValue getNeedLogin() {
        return needLogin;
    }
}
