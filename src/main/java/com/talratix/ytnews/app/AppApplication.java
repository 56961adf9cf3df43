package com.talratix.ytnews.app;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.talratix.ytnews.manager.ActivityManager;
import com.talratix.ytnews.http.ServerAddressInterceptor;
import com.talratix.ytnews.http.jyhttp.model.JYRequestHandler;
import com.talratix.ytnews.http.jyhttp.server.JYRequestServer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: keeps the one instance that the rest of the app reaches through getInstance.
 */
public final class AppApplication extends Application {

    private static AppApplication sInstance;

    public static AppApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ActivityManager.getInstance().init(this);

        // 网络请求框架初始化
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new ServerAddressInterceptor())
                .build();
        EasyConfig.with(okHttpClient)
                .setLogEnabled(true)
                .setServer(new JYRequestServer())
                .setHandler(new JYRequestHandler(this))
                .into();
    }
}
