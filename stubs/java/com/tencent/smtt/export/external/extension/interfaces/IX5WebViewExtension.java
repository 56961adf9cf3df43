/*
 * Stand-in for com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension of the
 * Tencent X5 (TBS) web view, which can't be had here: the extras of the X5 core. The stand-in has
 * no X5 core, so WebView.getX5WebViewExtension() gives none.
 */
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {

    Object invokeMiscMethod(String method, Bundle bundle);
}
