/*
 * Requests the user's own comments page by page for one target id, with the inherited token header
 * identifying the user; the setters return this so calls can be chained.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

public class JDCommentMyListApi extends JDCommentRequestServer implements IRequestApi {


    public JDCommentMyListApi setTargetId(String target_id) {
        this.target_id = target_id;
        return this;
    }

    public JDCommentMyListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public JDCommentMyListApi setPageSize(int page_size) {
        this.page_size = page_size;
        return this;
    }

    public JDCommentMyListApi setOrder(int order) {
        this.order = order;
        return this;
    }

    @Override
    public String getApi() {
        return "user/getMyCommentsList";
    }

    /**
     * Sent as target_id, whereas the other request to this endpoint sends target_name.
     */
    private String target_id;

    private int page;

    private int page_size;

    /**
     * Defaults to 1; page and page_size default to zero.
     */
    private int order = 1;
}
