// Stand-in for the Getui push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus GTPlatform to
// hand the app a message as the platform would deliver it.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

/**
 * What the platform does on the device: it starts the app's registered message service with the
 * message in its intent. Nothing reaches an app that has not registered its service.
 */
public class GTPlatform {
    public static boolean deliverTransmit(Context context, String messageId, byte[] payload) {
        return start(context, "transmit", new GTTransmitMessage(messageId, payload));
    }

    static boolean start(Context context, String kind, Serializable message) {
        Class<? extends GTIntentService> service = PushManager.getInstance().getServiceClass();
        if (service == null) {
            return false;
        }
        Intent intent = new Intent(context, service);
        intent.putExtra(GTIntentService.EXTRA_KIND, kind);
        intent.putExtra(GTIntentService.EXTRA_MESSAGE, message);
        context.startService(intent);
        return true;
    }
}
