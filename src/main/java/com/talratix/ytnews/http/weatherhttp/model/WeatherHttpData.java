/*
 * Wraps a weather reply carrying results of any type T plus a timestamp.
 */
package com.talratix.ytnews.http.weatherhttp.model;

public class WeatherHttpData<T> {

    private T results;
    private String timestamp;

    public T getResults() {
        return results;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Success means only that results is non-null; timestamp is not checked.
     */
    public boolean isRequestSucceed() {
        return this.results != null;
    }

    /**
     * Fixed at false, so no weather reply counts as a token failure.
     */
    public boolean isTokenFailure() {
        return false;
    }
}
