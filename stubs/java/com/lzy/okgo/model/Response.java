/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.model;

/**
 * One answer to a request: the converted body or the failure, and whether it came from the cache.
 */
public final class Response<T> {

    private T mBody;
    private Throwable mException;
    private boolean mFromCache;

    public static <T> Response<T> success(boolean fromCache, T body) {
        Response<T> response = new Response<>();
        response.mFromCache = fromCache;
        response.mBody = body;
        return response;
    }

    public static <T> Response<T> error(boolean fromCache, Throwable exception) {
        Response<T> response = new Response<>();
        response.mFromCache = fromCache;
        response.mException = exception;
        return response;
    }

    public T body() {
        return mBody;
    }

    public Throwable getException() {
        return mException;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public boolean isFromCache() {
        return mFromCache;
    }
}
