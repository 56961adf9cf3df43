/*
 * Requests home/askDepart/{did}, with did fixed by the constructor and placed in the path, while
 * page and size are set through chained setters.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.MsRequestServer;

public class MsAllQuestionsApi extends MsRequestServer implements IRequestApi {

    private int did;
    private int page;
    private int size;

    public MsAllQuestionsApi(int did){
        this.did = did;
    }

    @Override
    public String getApi() {
        return "home/askDepart/" + did;
    }

    public MsAllQuestionsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public MsAllQuestionsApi setSize(int size) {
        this.size = size;
        return this;
    }
}
