/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.exception;

public class ServerException extends HttpException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
