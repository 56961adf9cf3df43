/*
 * Read-only profile snapshot of a nickname, an int sex code and a picture; the fields are declared
 * between their getters.
 */
package com.talratix.ytnews.entity;

import java.io.Serializable;

public class UpdateUserEntity implements Serializable {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
    private int sex;

    public int getSex() {
        return sex;
    }
    private String pic;

    public String getPic() {
        return pic;
    }
}
