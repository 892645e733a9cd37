// Stand-in for the Meizu push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus MzPushPlatform to
// hand the app a message as the platform would deliver it.
package com.meizu.cloud.pushsdk;

import android.content.Context;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.util.UUID;

/**
 * Registration, kept in memory as the platform would keep it; the push id reaches the app's
 * receiver as a broadcast.
 */
public class PushManager {
    private static String pushId;

    public static void register(Context context, String appId, String appKey) {
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
        }
        RegisterStatus status = new RegisterStatus();
        status.pushId = pushId;
        MzPushPlatform.send(context, "register_status", status);
    }

    public static String getPushId(Context context) {
        return pushId;
    }
}
