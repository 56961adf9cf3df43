package com.talratix.ytnews.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {

    private String uid;
    private String token;
    private String account;
    private String pic;
    private String nickname;
    private String pcode;
    private String invitecode;
    private String mid;
    private int invited;
    private String sex;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public String getMid() {
        return mid;
    }

    public int getInvited() {
        return invited;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public static class Token implements Serializable {
    }
}
