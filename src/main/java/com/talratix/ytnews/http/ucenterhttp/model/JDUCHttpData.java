package com.talratix.ytnews.http.ucenterhttp.model;

/**
 * The user centre's envelope: {"code": int, "msg": String, "data": T}. Code 200 is success and 9098 means the
 * token has expired, 9101 that the captcha check failed and 9102 that the third-party account has no phone bound; any other code is an error whose text is msg.
 */
public class JDUCHttpData<T> {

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

    public boolean isAliVerifyFailure() {
        return code == 9101;
    }

    public boolean isThirdLoginNotBindPhone() {
        return code == 9102;
    }
}
