package com.velnora.lewaimai.fastdistribution.base;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.velnora.lewaimai.fastdistribution.service.GtIntentService;
import com.velnora.lewaimai.fastdistribution.utils.RomUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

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
        // Push channels: the vendor's own on Xiaomi and Meizu devices, Getui on every device.
        if (RomUtil.isXiaoMi()) {
            MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        } else if (RomUtil.isFlyme()) {
            com.meizu.cloud.pushsdk.PushManager.register(this, "YOUR_MZ_APP_ID", "YOUR_MZ_APP_KEY");
        }
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GtIntentService.class);
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getApplication() {
        return application;
    }
}
