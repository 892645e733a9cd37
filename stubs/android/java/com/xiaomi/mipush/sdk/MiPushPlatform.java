// Stand-in for the Xiaomi push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus MiPushPlatform to
// hand the app a message as the platform would deliver it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * What the platform does on the device: it broadcasts a message to the app's declared receiver.
 */
public class MiPushPlatform {
    public static void deliverNotification(Context context, String title, String content) {
        send(context, PushMessageReceiver.KIND_ARRIVED, new MiPushMessage(title, content));
    }

    static void send(Context context, String kind, Serializable message) {
        Intent intent = new Intent(PushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
