/*
 * Stand-in for com.tencent.smtt.export.external.interfaces.IX5WebChromeClient of the Tencent X5
 * (TBS) web view, which can't be had here: holds the callback of a full-screen custom view.
 */
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
