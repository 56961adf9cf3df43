/*
 * Read-only record of one invited account, with a numeric id, nickname, account string and
 * picture, and no setters.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class MyInvite implements Serializable {

    private int id;
    private String nickname;
    private String account;
    private String pic;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount() {
        return account;
    }

    public String getPic() {
        return pic;
    }
}
