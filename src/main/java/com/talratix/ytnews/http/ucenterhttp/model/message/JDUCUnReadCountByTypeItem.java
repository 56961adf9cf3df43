/*
 * Holds one entry of an unread-count response. Gson fills the three fields from the JSON keys
 * named in SerializedName, and the getters and setters read or change them.
 */
package com.talratix.ytnews.http.ucenterhttp.model.message;

import com.google.gson.annotations.SerializedName;

public class JDUCUnReadCountByTypeItem {

    /**
     * Both int fields read 0 when Gson finds no matching key, while iconUrl stays null.
     */
    @SerializedName("messageType")
    private int messageType;
    @SerializedName("unReadCount")
    private int unReadCount;
    @SerializedName("iconUrl")
    private String iconUrl;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
