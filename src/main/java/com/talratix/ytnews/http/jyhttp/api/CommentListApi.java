/*
 * Builds the paged comment-list request for one news item. The caller sets the news id, the
 * cursor, the page size and the showActive flag through chained setters.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 评论列表
 */
public class CommentListApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "comment_api/v1.0/MiCommentApi/commentList";
    }

    private String newsId;    //   新闻id
    /**
     * lastOrder, pageSize and showActive are ints, so any that is left unset holds 0, and that 0
     * is the value sent.
     */
    private int lastOrder;    //   上次排序id
    private int pageSize;    //    每页大小
    private int showActive;//    是否有自动优评 1允许，0不允许

    public CommentListApi setNewsId(String newsId) {
        this.newsId = newsId;
        return this;
    }

    public CommentListApi setLastOrder(int lastOrder) {
        this.lastOrder = lastOrder;
        return this;
    }

    public CommentListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public CommentListApi setShowActive(int showActive) {
        this.showActive = showActive;
        return this;
    }
}
