/* Stands in for EasyHttp (com.hjq.http), which no registry here serves: a small replacement on OkHttp 3. */
package com.hjq.http.model;

/**
 * DEFAULT: always ask the server. USE_CACHE_ONLY: answer from the handler's cache when it has an
 * entry, else ask the server and cache the answer.
 */
public enum CacheMode {
    DEFAULT,
    USE_CACHE_ONLY
}
