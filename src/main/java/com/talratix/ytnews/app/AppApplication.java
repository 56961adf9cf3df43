package com.talratix.ytnews.app;

import android.app.Application;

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
    }
}
