package com.talratix.ytnews.utils;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;

/**
 * The size of the app's cache and clearing the image cache.
 */
public final class CacheUtils {

    private static final CacheUtils INSTANCE = new CacheUtils();

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    /** The cache folder's size, for display (e.g. "1.20MB"). */
    public String getCacheSize(Context context) {
        return ConvertUtils.byte2FitMemorySize(FileUtils.getLength(context.getCacheDir()), 2);
    }

    /** Clears Glide's disk cache; called off the main thread. */
    public void clearImageAllCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
