/*
 * Builds a tracking request on a server with no path. event_id and file_id are set for each call,
 * while app_id, type and ph_platform_sign keep their fixed defaults.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestNoPathServer;

/**
 * desc   : 金云打点接口
 */
public class JYStatisticsApi extends JYRequestNoPathServer implements IRequestApi {


    /**
     * The endpoint is the single segment v.
     */
    @Override
    public String getApi() {
        return "v";
    }


    // 事件标识(必填) 点赞：praiseNews  评论：commentNews  评论回复：replyComment 分享：shareArticle 阅读：newsDetailRead 评论点赞：commentPraiseNew 搜索：searchstatistics
    private String event_id;
    // 文章id
    private String file_id;
    // 应用id
    private String app_id = "YOUR_APP_ID";
    // 打点类型(必填) 自定义事件：customEvent 静默：noInteractionUV 打开应用：open
    private String type = "customEvent";
    // 金云商务号(必填)
    private String ph_platform_sign = "a";


    // 事件标识
    @HttpIgnore
    public static final String SHARE = "shareArticle";
    @HttpIgnore
    public static final String READ = "newsDetailRead";

    public JYStatisticsApi setEventId(String event_id) {
        this.event_id = event_id;
        return this;
    }

    public JYStatisticsApi setfileId(String file_id) {
        this.file_id = file_id;
        return this;
    }

}
