/*
 * Builds a paged request for a target's comment list; the chained setters fill private fields that
 * are sent as parameters under their field names, along with the server, path and token header
 * inherited from the comment server class.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

/**
 * 评论列表
 */
public class JDCommentListApi extends JDCommentRequestServer implements IRequestApi {


    public JDCommentListApi setTargetId(String target_id) {
        this.target_id = target_id;
        return this;
    }

    public JDCommentListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public JDCommentListApi setPageSize(int page_size) {
        this.page_size = page_size;
        return this;
    }

    public JDCommentListApi setOrder(int order) {
        this.order = order;
        return this;
    }

    @Override
    public String getApi() {
        return "interact/getCommentsList";
    }

    private String target_id;

    /**
     * Stays at the int default of zero unless setPage is called, as do page_size and order.
     */
    private int page;

    private int page_size;

    private int order;

}
