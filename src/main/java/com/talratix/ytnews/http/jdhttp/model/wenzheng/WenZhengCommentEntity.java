package com.talratix.ytnews.http.jdhttp.model.wenzheng;

/**
 * One comment on a 问政 live event: the writer's nickname and avatar, the text, its time
 * ("yyyy-MM-dd HH:mm:ss"), the writer's IP region and whether it is featured (recommend 1).
 */
public class WenZhengCommentEntity {

    private String nickname;
    private String pic;
    private String content;
    private String create_time;
    private String IPAddress;
    private int recommend;

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public int getRecommend() {
        return recommend;
    }
}
