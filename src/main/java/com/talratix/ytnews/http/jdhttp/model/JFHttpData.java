package com.talratix.ytnews.http.jdhttp.model;

/**
 * The points (JF) server's envelope: {"status": int, "info": String, "data": T}. Status 1 is success and -10000 means
 * the token has expired; any other status is an error whose text is info.
 */
public class JFHttpData<T> {

    private int status;
    private String info;
    private T data;

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return status == 1;
    }

    public boolean isTokenFailure() {
        return status == -10000;
    }
}
