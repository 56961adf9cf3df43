/*
 * Fetches a fixed JSON path from the JYNewsJsonRequestServer base and overrides the client so this
 * request gives up sooner than requests on the shared client.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jyhttp.server.JYNewsJsonRequestServer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SplashApi extends JYNewsJsonRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "cms_oth/startimg.json";
    }

    @Override
    public OkHttpClient getClient() {
        // newBuilder copies the global client's settings and shares its connection pool. Each call
        // builds a fresh client with 3-second connect, read and write timeouts.
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        builder.readTimeout(3000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        return builder.build();
    }
}
