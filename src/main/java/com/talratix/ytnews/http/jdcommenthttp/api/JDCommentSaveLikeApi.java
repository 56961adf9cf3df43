/*
 * Records a like action, carrying the same target fields and action type as the favorite request
 * plus an optional comment id; each setter stores one value and returns this for chaining.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

public class JDCommentSaveLikeApi extends JDCommentRequestServer implements IRequestApi {


    public JDCommentSaveLikeApi setTargetId(String target_id) {
        this.target_id = target_id;
        return this;
    }

    public JDCommentSaveLikeApi setTargetType(int target_type) {
        this.target_type = target_type;
        return this;
    }

    public JDCommentSaveLikeApi setTargetTitle(String target_title) {
        this.target_title = target_title;
        return this;
    }

    public JDCommentSaveLikeApi setTargetUrl(String target_url) {
        this.target_url = target_url;
        return this;
    }

    public JDCommentSaveLikeApi setActionType(int action_type) {
        this.action_type = action_type;
        return this;
    }

    public JDCommentSaveLikeApi setToCommentId(String to_comment_id) {
        this.to_comment_id = to_comment_id;
        return this;
    }

    @Override
    public String getApi() {
        return "interact/saveLikesAction";
    }

    private String target_id;

    private int target_type;

    private String target_title;

    private String target_url;

    /**
     * Zero unless setActionType is called, since int fields start at zero.
     */
    private int action_type;

    /**
     * Null unless setToCommentId is called; the other string fields behave the same way.
     */
    private String to_comment_id;

}
