/*
 * Holds the status and info fields of a response that has no data payload; toBaseResponse copies
 * both into a new BaseResponse.
 */
package com.talratix.ytnews.http;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public String info;
    public int status;

    public BaseResponse toBaseResponse() {

        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setStatus(status);
        baseResponse.setInfo(info);
        return baseResponse;

    }
}
