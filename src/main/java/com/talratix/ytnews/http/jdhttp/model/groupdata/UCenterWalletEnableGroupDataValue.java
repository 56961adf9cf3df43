/*
 * Holds a title and a show_ucenter_wallet value, both as GroupValue, bound to JSON keys by Gson.
 */
package com.talratix.ytnews.http.jdhttp.model.groupdata;

import com.google.gson.annotations.SerializedName;

public class UCenterWalletEnableGroupDataValue {
    @SerializedName(value = "title")
    private GroupValue title;
    @SerializedName(value = "show_ucenter_wallet")
    private GroupValue show_ucenter_wallet;

    public GroupValue getShowUcenterWallet() {
        return show_ucenter_wallet;
    }

    public void setShowUcenterWallet(GroupValue show_ucenter_wallet) {
        this.show_ucenter_wallet = show_ucenter_wallet;
    }

    public GroupValue getTitle() {
        return title;
    }

    public void setTitle(GroupValue title) {
        this.title = title;
    }
}
