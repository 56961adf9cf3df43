/*
 * Signals a JY token failure. It extends HttpException rather than TokenException, so
 * JYRequestHandler.requestFail handles it in its own branch.
 */
package com.talratix.ytnews.http.jyhttp.exception;

import com.hjq.http.exception.HttpException;

public class JYTokenException extends HttpException {

    public JYTokenException(String message) {
        super(message);
    }

    public JYTokenException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
