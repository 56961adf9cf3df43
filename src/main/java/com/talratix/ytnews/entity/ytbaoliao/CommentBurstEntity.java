/*
 * Read-only comment on a post with avatar, nickname, creation time and content, all strings;
 * create_time is left unparsed.
 */
package com.talratix.ytnews.entity.ytbaoliao;

import java.io.Serializable;

public class CommentBurstEntity implements Serializable {

    private String avatar;
    private String nickname;
    private String create_time;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
