/*
 * Tencent location listener: each location fix, with its error code and reason, and each provider
 * status change go to JniLib1748226476.cV with this instance and a fixed integer. The constructor
 * forwards the outer TencenLocation and the bridge callback the same way.
 */
package com.fenrevex.sdk.utils;

import com.fort.andJni.JniLib1748226476;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

class TencenLocation$1 implements TencentLocationListener {
@Override
public void onLocationChanged(TencentLocation location, int error, String reason) {
        JniLib1748226476.cV(this, location, error, reason, 782);
    }

@Override
public void onStatusUpdate(String provider, int status, String reason) {
        JniLib1748226476.cV(this, provider, status, reason, 783);
    }

TencenLocation this$0;
    SBAWVJBResponseCallback val$callback;

    TencenLocation$1(final TencenLocation tencenLocation, final SBAWVJBResponseCallback callback) {
        JniLib1748226476.cV(this, tencenLocation, callback, 784);
    }
}
