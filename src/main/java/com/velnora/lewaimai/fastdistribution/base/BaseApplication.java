package com.velnora.lewaimai.fastdistribution.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application and its context for code that has no Activity at hand (HttpManager,
 * the static utils).
 */
public class BaseApplication extends Application {

    private static BaseApplication application;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getApplication() {
        return application;
    }
}
