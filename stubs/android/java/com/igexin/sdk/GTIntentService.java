// Stand-in for the Getui push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus GTPlatform to
// hand the app a message as the platform would deliver it.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * The app's service extends this. Each intent the platform starts it with is handled on the
 * service's worker thread and handed to the callback its kind names.
 */
public abstract class GTIntentService extends IntentService {
    static final String EXTRA_KIND = "gt_kind";
    static final String EXTRA_MESSAGE = "gt_message";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object m = intent.getSerializableExtra(EXTRA_MESSAGE);
        if ("pid".equals(kind)) {
            onReceiveServicePid(this, (Integer) m);
        } else if ("client_id".equals(kind)) {
            onReceiveClientId(this, (String) m);
        } else if ("transmit".equals(kind)) {
            onReceiveMessageData(this, (GTTransmitMessage) m);
        } else if ("online".equals(kind)) {
            onReceiveOnlineState(this, (Boolean) m);
        } else if ("command".equals(kind)) {
            onReceiveCommandResult(this, (GTCmdMessage) m);
        } else if ("arrived".equals(kind)) {
            onNotificationMessageArrived(this, (GTNotificationMessage) m);
        } else if ("clicked".equals(kind)) {
            onNotificationMessageClicked(this, (GTNotificationMessage) m);
        }
    }

    public abstract void onReceiveServicePid(android.content.Context context, int pid);

    public abstract void onReceiveClientId(android.content.Context context, String clientid);

    public abstract void onReceiveMessageData(android.content.Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(android.content.Context context, boolean online);

    public abstract void onReceiveCommandResult(android.content.Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(android.content.Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(android.content.Context context, GTNotificationMessage msg);
}
