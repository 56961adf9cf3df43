/*
 * A distinct HttpException subclass for catching this case by type. Both constructors hand the
 * message, plus an optional cause, to the parent unchanged.
 */
package com.talratix.ytnews.http.ucenterhttp.exception;

import com.hjq.http.exception.HttpException;

public class ThirdLoginNotBindPhoneException extends HttpException {
    public ThirdLoginNotBindPhoneException(String message) {
        super(message);
    }

    public ThirdLoginNotBindPhoneException(String message, Throwable cause) {
        super(message, cause);
    }
}
