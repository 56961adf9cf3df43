/*
 * Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK, which can't be had here: the map
 * of a MapView. No map loads, so there is no projection and no listener is called.
 */
package com.baidu.mapapi.map;

public class BaiduMap {

    private final UiSettings uiSettings = new UiSettings();

    BaiduMap() {
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    }

    /**
     * Null: no map has loaded.
     */
    public Projection getProjection() {
        return null;
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
