/*
 * Stand-in for com.tencent.map.geolocation.TencentLocation of the Tencent location SDK, which
 * can't be had here: a location fix. None is made.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
}
