/*
 * Stand-in for com.umeng.socialize.media.UMImage of the UMeng share SDK, which can't be had here:
 * an image to share, from a URL, a resource, bytes or a file. Nothing loads it.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, byte[] data) {
    }

    public UMImage(Context context, File file) {
    }
}
