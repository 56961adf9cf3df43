/*
 * Builds a paged news request filtered by a property code. propEname picks the property, lastOrder
 * is the cursor from the previous page, and pageSize is the number of rows per page.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 用户收藏的新闻和今日头条列表
 */
public class FavNewsByTypeApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "mi_news_api/v1.0/MiNewsApiAction/getNewsByProp";
    }

    private String propEname;        //    属性英文简写名（1：自媒体，2：部门、3：教育、4：图集新闻）
    /**
     * A String here, while CommentListApi and MyCommentListApi use an int, so an unset cursor is
     * null rather than 0.
     */
    private String lastOrder;    //   上一页最后一条记录编码
    private int pageSize;        //   分页大小，每页几行

    public FavNewsByTypeApi setPropEname(String propEname) {
        this.propEname = propEname;
        return this;
    }

    public FavNewsByTypeApi setLastOrder(String lastOrder) {
        this.lastOrder = lastOrder;
        return this;
    }

    public FavNewsByTypeApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

}
