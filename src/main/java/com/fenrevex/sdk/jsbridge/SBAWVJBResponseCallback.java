package com.fenrevex.sdk.jsbridge;

/**
 * The answer channel of a call from the page through the JS bridge. The code that answers on it
 * is hidden by the packer (see JniLib1748226476), so no member is named here.
 */
public interface SBAWVJBResponseCallback {
}
