/*
 * Meizu side of the push alert path: onNotificationArrived hands the message's self-defined
 * content string to notification. notification parses that string as JSON into a
 * PushNotificationBean. Its order_type picks one of four raw voice clips, each gated by the global
 * voice switch and its own per-type switch read from SharedPreferencesUtil. playMusic plays the
 * chosen clip on a MediaPlayer that lives only for that clip. Whatever the sound decision, the
 * device vibrates afterwards.
 */
package com.velnora.lewaimai.fastdistribution.receiver;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.PushNotificationBean;
import com.velnora.lewaimai.fastdistribution.utils.MyLogUtils;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.VibratorUtil;

/**
 * 魅族推送广播
 * Meizu push receiver. The registration, tag, alias and switch callbacks only log; only
 * onNotificationArrived produces an alert.
 */

public class MeizuUpsReceiver extends MzPushMessageReceiver {
    @Override
    public void onRegister(Context context, String pushId) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onRegister == 000");

    }

    @Override
    public void onUnRegister(Context context, boolean success) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onUnRegister == 000");

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onPushStatus == 000");

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onRegisterStatus == 注册成功");

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onUnRegisterStatus == 取消注册成功");

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onSubTagsStatus == 000");

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onSubAliasStatus == 别名 = " + subAliasStatus.getAlias());

    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onNotificationOpened == app is running == ");
        MyLogUtils.printf(2, "NotificationPush", "meizu onNotificationArrived == selfContent " + mzPushMessage.getSelfDefineContentString());
        // The self-defined content, not the displayed text, carries the order JSON; clicks and
        // deletions below trigger nothing, so the sound plays once per arrival.
        notification(context, mzPushMessage.getSelfDefineContentString());
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onNotificationOpened == app is running == ");
        MyLogUtils.printf(2, "NotificationPush", "meizu onNotificationClicked == 000");
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        MyLogUtils.printf(2, "NotificationPush", "meizu onNotificationDeleted == 000");

    }

    private void notification(Context context, String msg) {
        // The raw content is logged before parsing, so content that later fails to parse still
        // shows up in the log.
        MyLogUtils.printf(2, "NotificationPush", "meizu   msg == " + msg);

        Gson gson = new Gson();
        // Read on every arrival rather than held in this receiver.
        boolean voice = SharedPreferencesUtil.getISOPENVOICE();
        if (voice) {
            PushNotificationBean pushNotificationBean = null;
            try {
                pushNotificationBean = gson.fromJson(msg, PushNotificationBean.class);
            } catch (JsonSyntaxException e) {
                // Text that is not JSON leaves no bean, as empty content does.
            }
            // A null result from null or empty content, or from a parse failure, is replaced by an
            // empty bean so the switch below needs no separate null branch.
            if (pushNotificationBean == null) {
                pushNotificationBean = new PushNotificationBean();
            }

            // Switching on a null String would throw NullPointerException, hence the mapping to
            // the empty string, which matches no case. For tongcheng_order_cancel with the cancel
            // switch off, nothing plays but vibration still follows.
            switch (pushNotificationBean.order_type == null ? "" : pushNotificationBean.order_type) {
                case "tongcheng_courier":
                    if (SharedPreferencesUtil.getISOPENCOURIER()) {
                        playMusic(context, R.raw.delivey);
                    }
                    break;
                case "tongcheng_no_courier":
                    if (SharedPreferencesUtil.getISOPENNO()) {
                        playMusic(context, R.raw.order_no);
                    }
                    break;
                case "tongcheng_order_cancel":
                    if (SharedPreferencesUtil.getISOPENCANCEL()) {
                        playMusic(context, R.raw.order_cancel);
                    }
                    break;
                case "tongcheng_out_time":
                    if (SharedPreferencesUtil.getISOPENTIMEOUT()) {
                        playMusic(context, R.raw.order_timeout);
                    }
                    break;
                default:
                    break;
            }
        }
        // Vibration happens for every arrival, including unknown order types, content that is not
        // a JSON bean and muted voice. The pattern is three 1000/1500 ms pairs, 7500 ms total.
        VibratorUtil.vibrate(context.getApplicationContext(), new long[]{1000, 1500, 1000, 1500, 1000, 1500}, false);
    }

    /**
     * 播放语音
     */
    private void playMusic(Context context, int id) {
        // Each call builds its own player from the raw resource id, so alerts for separate
        // arrivals can overlap.
        MediaPlayer mPlayer = MediaPlayer.create(context, id);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        float volume = SharedPreferencesUtil.getSETVOICE();
        // The stored level is used for both channels; MediaPlayer.setVolume expects a scalar from
        // 0.0 to 1.0.
        mPlayer.setVolume(volume, volume);
        mPlayer.start();
        // Stopping and releasing in this listener frees the player's native resources once the
        // clip ends; no field holds the player.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }


        });
    }
}
