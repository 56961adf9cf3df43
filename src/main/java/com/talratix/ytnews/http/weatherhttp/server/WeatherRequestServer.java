/*
 * Fixed host, path prefix and JSON body type for weather requests; each subclass only adds its
 * endpoint name through getApi.
 */
package com.talratix.ytnews.http.weatherhttp.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class WeatherRequestServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://mapi.newsportal.example/";
    }

    @Override
    public String getPath() {
        return "weather/";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
