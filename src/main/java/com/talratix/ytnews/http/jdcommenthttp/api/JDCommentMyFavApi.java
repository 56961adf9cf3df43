/*
 * Requests the user's comment list page by page, filtered by a target name; the chained setters
 * fill fields sent as parameters, and the user token reaches the server through the inherited
 * header field.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

public class JDCommentMyFavApi extends JDCommentRequestServer implements IRequestApi {

    public JDCommentMyFavApi setTargetName(String target_name) {
        this.target_name = target_name;
        return this;
    }

    public JDCommentMyFavApi setPage(int page) {
        this.page = page;
        return this;
    }

    public JDCommentMyFavApi setPageSize(int page_size) {
        this.page_size = page_size;
        return this;
    }

    public JDCommentMyFavApi setOrder(int order) {
        this.order = order;
        return this;
    }

    @Override
    public String getApi() {
        // Same endpoint as the request keyed by target id; only the parameter name differs.
        return "user/getMyCommentsList";
    }

    private String target_name;

    private int page;

    private int page_size;

    private int order = 1;
}
