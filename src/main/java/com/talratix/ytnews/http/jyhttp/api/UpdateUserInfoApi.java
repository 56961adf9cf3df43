/*
 * Describes a user profile update on the ucenter path. nickname, icon and iconType are set through
 * setters that return this, and any value not set stays null.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

public class UpdateUserInfoApi extends JYRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "ucenter_api/v1.0/UcenterApiAction/updateUserInfo";
    }

    private String nickname;
    /**
     * icon and iconType are independent Strings; nothing here requires them to be set together.
     */
    private String icon;
    private String iconType;

    public UpdateUserInfoApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UpdateUserInfoApi setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public UpdateUserInfoApi setIconType(String iconType) {
        this.iconType = iconType;
        return this;
    }


}
