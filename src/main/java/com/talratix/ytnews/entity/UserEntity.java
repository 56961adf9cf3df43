/*
 * Signed-in user's profile, plus a nested Token holding two token strings. Account, picture,
 * nickname, pcode, sex and token have setters, so a stored user can be updated in place. Uid, mid,
 * invite code and invited have no setters and stay as received.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

/**
 * 登录用户信息（sex：0 未设置，1 男，2 女）
 */
public class UserEntity implements Serializable {

    private String uid;
    private String mid;
    /**
     * Null until set, so callers reading the token strings need a null check on this object first.
     */
    private Token token;
    private String account;
    private String pic;
    private String nickname;
    private String pcode;
    private String invitecode;
    private int invited;
    private int sex;

    public String getUid() {
        return uid;
    }

    public String getMid() {
        return mid;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 手机号中间四位隐去，如 13812345678 显示为 138****5678；其他账号原样显示
     */
    public String getShowAccount() {
        // Only an 11-character account is masked. Any other length, for example 10 characters, or
        // a null account is returned unchanged.
        if (account != null && account.length() == 11) {
            // Keeps characters 0 to 2 and, through substring(7), characters 7 to 10, replacing the
            // four in between with asterisks.
            return account.substring(0, 3) + "****" + account.substring(7);
        }
        return account;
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

    public int getInvited() {
        return invited;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Holds two token strings with no setters, so new tokens arrive as a whole new Token passed to
     * setToken.
     */
    public static class Token implements Serializable {

        private String authorize_token;
        private String ref_token;

        public String getAuthorize_token() {
            return authorize_token;
        }

        public String getRef_token() {
            return ref_token;
        }
    }
}
