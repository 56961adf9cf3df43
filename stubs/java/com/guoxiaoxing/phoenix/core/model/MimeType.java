/*
 * Part of the stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix), which is not served.
 * Picking is handed to the system picker (ACTION_GET_CONTENT); the picked items are copied into
 * the app's cache so each has a file path, and come back as MediaEntity after those already picked.
 */
package com.guoxiaoxing.phoenix.core.model;

public class MimeType {

    private static final int IMAGE = 1;
    private static final int VIDEO = 2;

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
