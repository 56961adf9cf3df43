/*
 * Builds the paged request for the current user's own comments. Unlike CommentListApi it takes no
 * news id, only a cursor, a page size and a showActive flag.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 我的评论列表
 */
public class MyCommentListApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "comment_api/v1.0/MiCommentApi/myComment";
    }

    /**
     * All three are ints, so each holds 0 until its setter is called.
     */
    private int lastOrder;        //    上次排序id
    private int pageSize;    //   每页大小
    private int showActive;      //    是否渲染为网信动态 1允许，0不允许

    public MyCommentListApi setLastOrder(int lastOrder) {
        this.lastOrder = lastOrder;
        return this;
    }

    public MyCommentListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public MyCommentListApi setShowActive(int showActive) {
        this.showActive = showActive;
        return this;
    }
}
