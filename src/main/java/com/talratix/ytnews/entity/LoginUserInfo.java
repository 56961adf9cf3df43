/*
 * Holds the logged-in user's nickname, platform, user id, sex and picture. Nickname, platform and
 * loginUserId have both getters and setters, while sex and pic can only be set, since this class
 * gives them no getter.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class LoginUserInfo implements Serializable {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String platform;
    private String loginUserId;
    private String sex;
    private String pic;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
