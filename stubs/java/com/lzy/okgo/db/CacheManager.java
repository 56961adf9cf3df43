/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.db;

import com.lzy.okgo.cache.CacheEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cache of answers by cache key, kept in memory for the life of the process.
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, CacheEntity<?>> mEntries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public CacheEntity<?> get(String key) {
        return key == null ? null : mEntries.get(key);
    }

    public void replace(String key, CacheEntity<?> entity) {
        mEntries.put(key, entity);
    }
}
