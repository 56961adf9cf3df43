package com.fenrevex.sdk;

/**
 * The result of a request to the bank, as KBHttpEventCallBack.onHttpFail reports it. No caller
 * names a value.
 */
public enum HttpRetId {
}
