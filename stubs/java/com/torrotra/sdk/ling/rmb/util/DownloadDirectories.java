/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.DownloadDirectories of the bundled ad SDK, whose own class is missing from the tree.
 * Where APK downloads go: the app's cache folder.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.content.Context;

import java.io.File;

public class DownloadDirectories {

    private static final DownloadDirectories INSTANCE = new DownloadDirectories();
    private File fileDir;

    public static DownloadDirectories getInstance() {
        return INSTANCE;
    }

    public void createDirectories(Context context) {
        fileDir = context.getCacheDir();
    }

    public File getFileDir() {
        return fileDir;
    }
}
