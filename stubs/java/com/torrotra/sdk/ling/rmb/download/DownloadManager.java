/*
 * Stand-in for com.torrotra.sdk.ling.rmb.download.DownloadManager of the bundled ad SDK, whose own class is missing from the tree.
 * The receiver told of installed packages; it downloads nothing and reports no install.
 */
package com.torrotra.sdk.ling.rmb.download;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadManager extends BroadcastReceiver {

    public static DownloadManager instance;

    public DownloadListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public interface DownloadListener {

        void onComplete(String installedPackage);
    }
}
