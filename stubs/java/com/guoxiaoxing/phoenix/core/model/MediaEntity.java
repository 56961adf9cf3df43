/*
 * Part of the stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix), which is not served.
 * Picking is handed to the system picker (ACTION_GET_CONTENT); the picked items are copied into
 * the app's cache so each has a file path, and come back as MediaEntity after those already picked.
 */
package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

public class MediaEntity implements Serializable {

    private final String finalPath;
    private final String mimeType;

    public MediaEntity(String finalPath, String mimeType) {
        this.finalPath = finalPath;
        this.mimeType = mimeType;
    }

    public String getFinalPath() {
        return finalPath;
    }

    public String getMimeType() {
        return mimeType;
    }
}
