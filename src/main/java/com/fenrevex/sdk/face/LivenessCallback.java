/*
 * Receives the three outcomes of a front-face liveness check through FrontDetectCallback: cancel
 * with an int, failure with an ErrorInfo and success with a LiveInfo. Each outcome is forwarded,
 * with this instance, to JniLib1748226476.cV under its own fixed integer, as the constructor also
 * does. The package-private fields have the types of the constructor's parameters.
 */
package com.fenrevex.sdk.face;

import android.content.Context;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.config.CwLiveConfig;
import cn.cloudwalk.libproject.entity.ErrorInfo;
import cn.cloudwalk.libproject.entity.LiveInfo;

import com.fort.andJni.JniLib1748226476;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class LivenessCallback implements FrontDetectCallback {

	FaceLiveUtils liveUtils;
	Context context;
	SBAWVJBResponseCallback callback;
	CwLiveConfig liveConfig;
	
	LivenessCallback(final FaceLiveUtils paramFaceLiveUtils,final Context paramContext,final SBAWVJBResponseCallback paramCallback,final CwLiveConfig paramLiveConfig) {
      JniLib1748226476.cV(this, paramFaceLiveUtils, paramContext, paramCallback, paramLiveConfig, 670);
    }


	@Override
	public void onLivenessCancel(int param) {
		JniLib1748226476.cV(this, param, 667);
	}

	@Override
	public void onLivenessFail(ErrorInfo errorInfo) {
		JniLib1748226476.cV(this, errorInfo, 668);
	}

	@Override
	public void onLivenessSuccess(LiveInfo liveInfo) {
		JniLib1748226476.cV(this, liveInfo, 669);
	}
	
}
