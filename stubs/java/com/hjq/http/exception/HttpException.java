/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.exception;

/**
 * The base of the exceptions a request's listener receives.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
