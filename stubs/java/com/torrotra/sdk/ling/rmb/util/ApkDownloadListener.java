/*
 * Stand-in for com.torrotra.sdk.ling.rmb.util.ApkDownloadListener of the bundled ad SDK, whose own class is missing from the tree.
 * The progress of an APK download; nothing is downloaded.
 */
package com.torrotra.sdk.ling.rmb.util;
import com.torrotra.sdk.ling.rmb.entity.AdResponse.AdData;

import java.util.List;

public class ApkDownloadListener {

    public ApkDownloadListener(List<String> startUrls, AdData adData, List<String> finishUrls, List<String> installUrls) {
    }
}
