/*
 * Generic response wrapper whose only accessor returns the payload of type T.
 */
package com.talratix.ytnews.demohttp.model;

/**
 * 通用接口返回的外层：数据在 data 中
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
