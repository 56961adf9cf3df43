/*
 * Reply envelope from the statistics server: an int code and a text message, with two checks on
 * the code.
 */
package com.talratix.ytnews.http.sthttp.model;

public class STHttpData {
    private int code;
    private String msg;

    public int getStatus(){
        return code;
    }

    public String getInfo(){
        return msg;
    }

    /**
     * A code missing from the reply stays 0, so it fails this check.
     */
    public boolean isRequestSucceed() {
        return code == 200;
    }

    public boolean isTokenFailure() {
        return code == 9098;
    }
}
