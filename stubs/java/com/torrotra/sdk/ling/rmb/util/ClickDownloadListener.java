/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.ClickDownloadListener of the bundled ad SDK, whose own class is missing from the tree.
 * The progress of a download started by a click answer; nothing is downloaded.
 */
package com.torrotra.sdk.ling.rmb.util;
import com.torrotra.sdk.ling.rmb.entity.AdResponse2;
import com.torrotra.sdk.ling.rmb.http.callback.HttpCallback2;

public class ClickDownloadListener {

    public ClickDownloadListener(HttpCallback2 callback, AdResponse2 response) {
    }
}
