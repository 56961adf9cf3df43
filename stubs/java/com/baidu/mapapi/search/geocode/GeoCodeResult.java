/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult of the Baidu search SDK, which can't
 * be had here: the place of an address.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
