package com.fenrevex.sdk.jsbridge;

/**
 * The message handling of the JS bridge, shared by the bridge and its WebViewClient. Its work is
 * done by code the packer hid (see JniLib1748226476).
 */
public class SBAWebViewJsBridgeBase {
}
