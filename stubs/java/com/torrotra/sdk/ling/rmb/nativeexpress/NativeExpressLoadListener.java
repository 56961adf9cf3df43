/*
 * Stand-in for com.torrotra.sdk.ling.rmb.nativeexpress.NativeExpressLoadListener of the bundled ad SDK, whose own class is missing from the tree.
 * What a native load reports to.
 */
package com.torrotra.sdk.ling.rmb.nativeexpress;
public interface NativeExpressLoadListener {
}
