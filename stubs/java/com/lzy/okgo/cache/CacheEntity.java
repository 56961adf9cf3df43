/* Stands in for OkGo 3 (com.lzy.okgo), which no registry here serves: a small replacement on OkHttp 3. */
package com.lzy.okgo.cache;

import okhttp3.MediaType;

/**
 * One cached answer: the body the server sent, its type and when it was kept.
 */
public final class CacheEntity<T> {

    private final String mKey;
    private final byte[] mData;
    private final MediaType mType;
    private final long mLocalExpire;

    public CacheEntity(String key, byte[] data, MediaType type) {
        mKey = key;
        mData = data;
        mType = type;
        mLocalExpire = System.currentTimeMillis();
    }

    public String getKey() {
        return mKey;
    }

    public byte[] getData() {
        return mData;
    }

    public MediaType getType() {
        return mType;
    }

    /** Whether the entry is older than cacheTime milliseconds (-1: never expires). */
    public boolean checkExpire(long cacheTime) {
        return cacheTime != -1 && System.currentTimeMillis() - mLocalExpire > cacheTime;
    }
}
