/*
 * Records a favorite action on a target; the target's id, type, title and link plus an action type
 * are chained onto the request and sent, under their field names, to the comment server with the
 * user's token header.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

public class JDCommentSaveFavApi extends JDCommentRequestServer implements IRequestApi {


    public JDCommentSaveFavApi setTargetId(String target_id) {
        this.target_id = target_id;
        return this;
    }

    public JDCommentSaveFavApi setTargetType(int target_type) {
        this.target_type = target_type;
        return this;
    }

    public JDCommentSaveFavApi setTargetTitle(String target_title) {
        this.target_title = target_title;
        return this;
    }

    public JDCommentSaveFavApi setTargetUrl(String target_url) {
        this.target_url = target_url;
        return this;
    }

    public JDCommentSaveFavApi setActionType(int action_type) {
        this.action_type = action_type;
        return this;
    }

    @Override
    public String getApi() {
        return "interact/saveFavoriteAction";
    }

    private String target_id;

    private int target_type;

    private String target_title;

    private String target_url;

    /**
     * Zero is sent if setActionType is never called, the same default that target_type has.
     */
    private int action_type;

}
