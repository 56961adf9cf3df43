/*
 * Stand-in for com.tencent.smtt.sdk.ValueCallback of the Tencent X5 (TBS) web view, which can't
 * be had here: a value handed back later. It is android.webkit's, so it passes straight to it.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
