/*
 * Posts a new comment or a reply on a target; the caller chains setters for the target's id, type,
 * title and link, the text and the extras, and the inherited server settings send these fields as
 * a JSON body with the user's token header.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

public class JDCommentSaveApi extends JDCommentRequestServer implements IRequestApi {

    public JDCommentSaveApi setTargetId(String target_id) {
        this.target_id = target_id;
        return this;
    }

    public JDCommentSaveApi setTargetType(int target_type) {
        this.target_type = target_type;
        return this;
    }

    public JDCommentSaveApi setTargetTitle(String target_title) {
        this.target_title = target_title;
        return this;
    }

    public JDCommentSaveApi setTargetUrl(String target_url) {
        this.target_url = target_url;
        return this;
    }

    public JDCommentSaveApi setContent(String content) {
        this.content = content;
        return this;
    }

    public JDCommentSaveApi setToCommentId(String to_comment_id) {
        this.to_comment_id = to_comment_id;
        return this;
    }

    public JDCommentSaveApi setExtraData(String extra_data) {
        this.extra_data = extra_data;
        return this;
    }

    @Override
    public String getApi() {
        return "interact/saveComments";
    }

    private String target_id;

    /**
     * An int, so it is sent as zero when setTargetType is never called.
     */
    private int target_type;

    private String target_title;

    private String target_url;

    private String content;

    /**
     * Id of the comment being replied to; it stays null unless setToCommentId is called.
     */
    private String to_comment_id;

    /**
     * Passed as a single string field, so any structure inside it is up to the caller.
     */
    private String extra_data;
}
