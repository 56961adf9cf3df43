/*
 * Asks the comment server for a target's interaction info by its id; this class declares no reply
 * type, so callers decide how to parse the response.
 */
package com.talratix.ytnews.http.jdcommenthttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdcommenthttp.server.JDCommentRequestServer;

public class JDCommentTargetInfoApi extends JDCommentRequestServer implements IRequestApi {

    public JDCommentTargetInfoApi setTargetId(String target_id) {
        this.target_id = target_id;
        return this;
    }

    @Override
    public String getApi() {
        return "interact/getTargetInteractionInfo";
    }

    private String target_id;

}
