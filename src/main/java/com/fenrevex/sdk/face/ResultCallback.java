/*
 * Implements ResultPageCallback so that the end of the result page, given as a result type and a
 * visibility int, is forwarded with this instance to JniLib1748226476.cV.
 */
package com.fenrevex.sdk.face;

import cn.cloudwalk.libproject.callback.ResultPageCallback;

import com.fort.andJni.JniLib1748226476;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class ResultCallback implements ResultPageCallback {
	FaceLiveUtils liveUtils;
	SBAWVJBResponseCallback callback;
	
	ResultCallback(final FaceLiveUtils paramFaceLiveUtils,final SBAWVJBResponseCallback paramCallback) {
		JniLib1748226476.cV(this, paramFaceLiveUtils, paramCallback, 672);
	}	
	 
	@Override
	public void onResultPageFinish(final int resultType, final int visible) {
		JniLib1748226476.cV(this, resultType, visible, 671);
	}
}
