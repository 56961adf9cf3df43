/*
 * Holds a title and a show_ucenter_shop value, both as GroupValue, bound to JSON keys by Gson.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import com.google.gson.annotations.SerializedName;

public class UCenterShopEnableGroupDataValue {
    @SerializedName(value = "title")
    private GroupValue title;
    @SerializedName(value = "show_ucenter_shop")
    private GroupValue show_ucenter_shop;

    public GroupValue getShowUcenterShop() {
        return show_ucenter_shop;
    }

    public void setShowUcenterShop(GroupValue show_ucenter_shop) {
        this.show_ucenter_shop = show_ucenter_shop;
    }

    public GroupValue getTitle() {
        return title;
    }

    public void setTitle(GroupValue title) {
        this.title = title;
    }
}
