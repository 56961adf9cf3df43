/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.DownloadTask of the bundled ad SDK, whose own class is missing from the tree.
 * An APK download; nothing is downloaded.
 */
package com.torrotra.sdk.ling.rmb.util;
import android.content.Context;

public class DownloadTask {

    public boolean pendingInstall;

    public DownloadTask(Context context, String url, ApkDownloadListener listener) {
    }

    public void startDownload() {
    }
}
