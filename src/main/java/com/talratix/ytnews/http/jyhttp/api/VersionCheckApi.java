/*
 * Asks the YHXWRequestServer base for a configuration record. It builds its own client from the
 * shared EasyConfig client, with 3-second connect, read and write timeouts.
 */
package com.talratix.ytnews.http.jyhttp.api;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.talratix.ytnews.http.jdhttp.server.YHXWRequestServer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class VersionCheckApi extends YHXWRequestServer implements IRequestApi {
    @Override
    public String getApi() {
        return "api/v1/getGroupDataOne";
    }

    @Override
    public OkHttpClient getClient() {
        OkHttpClient.Builder builder = EasyConfig.getInstance().getClient().newBuilder();
        builder.readTimeout(3000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * There are no setters, so every instance carries page 1, pageSize 1 and configName
     * "minVersion".
     */
    private int page = 1;
    private int pageSize = 1;
    private String configName = "minVersion";

}
