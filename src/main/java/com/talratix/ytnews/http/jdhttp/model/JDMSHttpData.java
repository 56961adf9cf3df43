package com.talratix.ytnews.http.jdhttp.model;

/**
 * The livelihood (Ms) server's envelope: {"code": int, "msg": String, "data": T}. Code 200 is success and 9098 means the
 * token has expired; any other code is an error whose text is msg.
 */
public class JDMSHttpData<T> {

    private int code;
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == 200;
    }

    public boolean isTokenFailure() {
        return code == 9098;
    }
}
