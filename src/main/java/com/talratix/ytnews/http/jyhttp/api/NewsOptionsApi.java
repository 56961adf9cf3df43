/*
 * Builds the request that adds or removes a like or a save on a news item. actionType picks what
 * is changed, and action picks add or remove.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 添加删除新闻点赞和收藏
 *
 */
public class NewsOptionsApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "mi_news_api/v1.0/MiNewsApiAction/newsDo";
    }

    private String newsId;    //   新闻id
    private String actionType;     //   操作类型 fav收藏 praise点赞 comment评论删除
    /**
     * An int left unset holds 0, which is neither of the listed values 1 and 2.
     */
    private int action;        //   操作类型 1 添加  2 删除

    public NewsOptionsApi setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    public NewsOptionsApi setActionType(String actionType) {
        this.actionType = actionType;
        return this;
    }

    public NewsOptionsApi setAction(int action) {
        this.action = action;
        return this;
    }

}
