// Stand-in for the Meizu push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus MzPushPlatform to
// hand the app a message as the platform would deliver it.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import java.io.Serializable;

/**
 * What the platform does on the device: it broadcasts a message to the app's declared receiver.
 */
public class MzPushPlatform {
    public static void deliverNotification(Context context, String title, String content, String selfDefineContent) {
        send(context, "arrived", new MzPushMessage(title, content, selfDefineContent));
    }

    static void send(Context context, String kind, Serializable message) {
        Intent intent = new Intent(MzPushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MzPushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
