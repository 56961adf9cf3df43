/*
 * Stand-in for com.tencent.smtt.export.external.interfaces.WebResourceRequest of the Tencent X5
 * (TBS) web view, which can't be had here: a request the page made.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();

    boolean isForMainFrame();
}
