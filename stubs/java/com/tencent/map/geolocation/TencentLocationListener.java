/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationListener of the Tencent location SDK,
 * which can't be had here: told of location fixes and provider states.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String provider, int status, String reason);
}
