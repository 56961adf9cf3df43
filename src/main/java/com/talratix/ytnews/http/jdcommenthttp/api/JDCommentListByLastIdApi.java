/*
 * Requests a target's comments that come after a known comment id, instead of by page number; the
 * setters chain and fill fields sent as parameters with the comment server's address and token
 * header.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

public class JDCommentListByLastIdApi extends JDCommentRequestServer implements IRequestApi {


    public JDCommentListByLastIdApi setTargetId(String target_id) {
        this.target_id = target_id;
        return this;
    }

    public JDCommentListByLastIdApi setLastCommentsId(int last_comments_id) {
        this.last_comments_id = last_comments_id;
        return this;
    }

    public JDCommentListByLastIdApi setPageSize(int page_size) {
        this.page_size = page_size;
        return this;
    }

    public JDCommentListByLastIdApi setOrder(int order) {
        this.order = order;
        return this;
    }

    @Override
    public String getApi() {
        return "interact/getCommentsListByLastId";
    }

    private String target_id;

    /**
     * Id of the last comment already held; zero if setLastCommentsId is never called.
     */
    private int last_comments_id;

    private int page_size;

    /**
     * Starts at 1, unlike the page-based list request, where order stays 0 until it is set.
     */
    private int order = 1;
}
