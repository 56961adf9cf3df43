/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.exception;

/**
 * The server answered with an error; getData holds the parsed answer.
 */
public class ResultException extends HttpException {

    private final Object mData;

    public ResultException(String message, Object data) {
        super(message);
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
