/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.cache;

/**
 * How a request uses the cache kept under its cache key.
 */
public enum CacheMode {
    /** Network only; nothing is cached. */
    NO_CACHE,
    /** Network; on failure the cached answer, if any. */
    REQUEST_FAILED_READ_CACHE,
    /** The cached answer if any, else the network. */
    IF_NONE_CACHE_REQUEST,
    /** The cached answer if any, then the network's. */
    FIRST_CACHE_THEN_REQUEST,
    /** The cached answer only. */
    USE_CACHE_ONLY
}
