/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.model;

public enum HttpMethod {
    GET,
    POST
}
