/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiCitySearchOption of the Baidu search SDK, which can't
 * be had here: what a place search in a city asks for.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    private String city;
    private boolean cityLimit;
    private String keyword;
    private int pageCapacity;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
