/*
 * Builds the report or complaint request. The caller names the reported object, gives its kind
 * twice (once as a word, once as a number), and adds the text.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

/**
 * desc   : 用户举报或者投诉
 */
public class FeedbackApi extends JYRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "upload_api/v1.0/UpLoadApiAction/submitContent";
    }

    private String objectId;   //     举报标识
    private String reportType;     //   举报类型:news、comment、album
    /**
     * Both reportType and contentType are sent. The comments pair news, comment and album with 1,
     * 2 and 3, but nothing in this class links the two values.
     */
    private int contentType;   //   举报类型: 1 文章 2 评论 3 相册标识
    private String content;    //    举报内容


    public FeedbackApi setObjectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    public FeedbackApi setReportType(String reportType) {
        this.reportType = reportType;
        return this;
    }

    public FeedbackApi setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public FeedbackApi setContent(String content) {
        this.content = content;
        return this;
    }
}
