/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.config;

/**
 * A request: its fields are the request's parameters, getApi the path under its server.
 */
public interface IRequestApi {

    String getApi();
}
