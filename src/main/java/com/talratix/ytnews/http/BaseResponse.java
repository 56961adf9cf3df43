package com.talratix.ytnews.http;

/**
 * The older screens' (OkGo) answer: {"status": int, "info": String, "data": T}. Status 1 is
 * success; -10000 means the access token has expired.
 */
public class BaseResponse<T> {

    public int status;
    public String info;
    public T data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
