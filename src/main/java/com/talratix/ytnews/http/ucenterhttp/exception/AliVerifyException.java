/*
 * An HttpException subtype that handlers can catch by class. Both constructors pass the message
 * and optional cause straight to HttpException.
 */
package com.talratix.ytnews.http.ucenterhttp.exception;

import com.hjq.http.exception.HttpException;

public class AliVerifyException extends HttpException {
    public AliVerifyException(String message) {
        super(message);
    }

    public AliVerifyException(String message, Throwable cause) {
        super(message, cause);
    }
}
