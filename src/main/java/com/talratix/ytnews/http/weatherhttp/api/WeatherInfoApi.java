/*
 * Names the endpoint for the latest weather reading; host, path prefix and JSON body type come
 * from WeatherRequestServer.
 */
package com.talratix.ytnews.http.weatherhttp.api;

import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.weatherhttp.server.WeatherRequestServer;

public class WeatherInfoApi extends WeatherRequestServer implements IRequestApi {

    @Override
    public String getApi() {
        return "latest/yantai";
    }
}
