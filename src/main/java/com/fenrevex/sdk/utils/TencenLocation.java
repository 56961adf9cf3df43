/*
 * startLocation forwards this instance, the context and the bridge response callback to
 * JniLib1748226476.cV with a fixed integer.
 */
package com.fenrevex.sdk.utils;

import android.content.Context;

import com.fort.andJni.JniLib1748226476;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

public class TencenLocation {
	public TencenLocation() {
        JniLib1748226476.cV(this, 786);
    }

	public void startLocation(Context mContext, final SBAWVJBResponseCallback callback) {
        JniLib1748226476.cV(this, mContext, callback, 785);
    }
}
