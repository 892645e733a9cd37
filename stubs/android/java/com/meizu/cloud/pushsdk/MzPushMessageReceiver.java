// Stand-in for the Meizu push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus MzPushPlatform to
// hand the app a message as the platform would deliver it.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.io.Serializable;

/**
 * The app's receiver extends this; each broadcast from the platform is handed to the callback its
 * kind names.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";
    static final String EXTRA_KIND = "mzpush_kind";
    static final String EXTRA_MESSAGE = "mzpush_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Serializable m = intent.getSerializableExtra(EXTRA_MESSAGE);
        if ("register_status".equals(kind)) {
            RegisterStatus status = (RegisterStatus) m;
            onRegister(context, status.getPushId());
            onRegisterStatus(context, status);
        } else if ("unregister_status".equals(kind)) {
            onUnRegister(context, true);
            onUnRegisterStatus(context, (UnRegisterStatus) m);
        } else if ("push_status".equals(kind)) {
            onPushStatus(context, (PushSwitchStatus) m);
        } else if ("sub_tags".equals(kind)) {
            onSubTagsStatus(context, (SubTagsStatus) m);
        } else if ("sub_alias".equals(kind)) {
            onSubAliasStatus(context, (SubAliasStatus) m);
        } else if ("arrived".equals(kind)) {
            onNotificationArrived(context, (MzPushMessage) m);
        } else if ("clicked".equals(kind)) {
            onNotificationClicked(context, (MzPushMessage) m);
        } else if ("deleted".equals(kind)) {
            onNotificationDeleted(context, (MzPushMessage) m);
        }
    }

    public void onRegister(Context context, String pushId) {
    }

    public void onUnRegister(Context context, boolean success) {
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
    }
}
