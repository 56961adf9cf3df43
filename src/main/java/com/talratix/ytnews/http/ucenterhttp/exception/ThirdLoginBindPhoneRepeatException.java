/*
 * Gives this case its own HttpException type so handlers can tell it apart by class. Its two
 * constructors forward the message and the cause to HttpException unchanged.
 */
package com.talratix.ytnews.http.ucenterhttp.exception;

import com.hjq.http.exception.HttpException;

public class ThirdLoginBindPhoneRepeatException extends HttpException {
    public ThirdLoginBindPhoneRepeatException(String message) {
        super(message);
    }

    public ThirdLoginBindPhoneRepeatException(String message, Throwable cause) {
        super(message, cause);
    }
}
