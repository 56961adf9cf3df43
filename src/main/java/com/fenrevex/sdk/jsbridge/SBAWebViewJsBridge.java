package com.fenrevex.sdk.jsbridge;

/**
 * The JS bridge of a page; SBAWebViewJsBridgeClient takes its base.
 */
public class SBAWebViewJsBridge {

    SBAWebViewJsBridgeBase base = new SBAWebViewJsBridgeBase();
}
