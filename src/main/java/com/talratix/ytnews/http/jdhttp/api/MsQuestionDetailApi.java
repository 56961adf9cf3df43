/*
 * Requests askInfo/{id}, with id from the constructor; password is sent as an ordinary parameter,
 * and Token, marked @HttpHeader, is sent as a request header.
 */
package com.talratix.ytnews.http.jdhttp.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.MsRequestServer;

public class MsQuestionDetailApi extends MsRequestServer implements IRequestApi {

    private int id;
    private String password;
    /**
     * The header takes its name from this field, so renaming Token changes the header the server
     * receives.
     */
    @HttpHeader
    private String Token;

    public MsQuestionDetailApi(int id){
        this.id  = id;
    }
    @Override
    public String getApi() {
        return "askInfo/"+id;
    }

    public MsQuestionDetailApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public MsQuestionDetailApi setToken(String token) {
        Token = token;
        return this;
    }
}
