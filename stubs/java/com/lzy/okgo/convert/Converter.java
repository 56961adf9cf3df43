/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.convert;

/**
 * Turns the server's answer into the caller's type.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
