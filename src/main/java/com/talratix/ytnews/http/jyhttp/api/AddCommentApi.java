/*
 * Builds the EasyHttp request that posts a comment on a news item. Host and path come from
 * JYRequestServer, and the three fields are sent as request parameters.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 添加用户评论
 */
public class AddCommentApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "comment_api/v1.0/MiCommentApi/addComment";
    }

    private String newsId;     //    新闻id
    private String content;    //    评论内容
    /**
     * Stays 0 unless setParentId is called. Each setter returns this, so the calls can be chained.
     */
    private int parentId;      //    回复父id

    public AddCommentApi setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    public AddCommentApi setContent(String content) {
        this.content = content;
        return this;
    }

    public AddCommentApi setParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }


}
