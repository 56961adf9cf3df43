/*
 * Follow-up call sent after identity verification, which puts certifyId into the query string of
 * the endpoint path.
 */
package com.talratix.ytnews.http.ucenterhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.ucenterhttp.server.JDUCRequestServer;

public class JDUCDoAfterRealnameVerifyApi extends JDUCRequestServer implements IRequestApi {
    private String certifyId;


    @Override
    public String getApi() {
        // The value is joined without URL encoding, and if setCertifyId was never called the path
        // ends in certifyId=null.
        return "auth/doAfter?certifyId=" + this.certifyId;
    }

    public JDUCDoAfterRealnameVerifyApi setCertifyId(String certifyId) {
        this.certifyId = certifyId;
        return this;
    }

}
