/*
 * Turns Xiaomi push notifications into local alerts. When a notification arrives, its content is
 * parsed as JSON into a PushNotificationBean. A voice clip chosen by order_type plays if both the
 * global voice switch and that type's own switch in SharedPreferencesUtil are on, and then the
 * device vibrates. The other SDK callbacks only write a log line. notification makes the sound
 * choice and hands the raw resource to playMusic, which gives each clip its own MediaPlayer that
 * releases itself when playback ends.
 */
package com.velnora.lewaimai.fastdistribution.receiver;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.PushNotificationBean;
import com.velnora.lewaimai.fastdistribution.utils.MyLogUtils;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.VibratorUtil;

public class MIPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        MyLogUtils.printf(2, "NotificationPush", "mi onReceivePassThroughMessage == 000");

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        MyLogUtils.printf(2, "NotificationPush", "ali onNotificationMessageClicked == 000");
        MyLogUtils.printf(2, "NotificationPush", "ali onNotificationOpened == running == ");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        MyLogUtils.printf(2, "NotificationPush", "mi onNotificationMessageArrived == title    " + miPushMessage.getTitle() + "   " + miPushMessage.getContent());
        MyLogUtils.printf(2, "NotificationPush", "ali onNotificationOpened == app is running == ");
        // Only the content string is passed on; the title is logged but plays no part in choosing
        // the sound.
        notification(context, miPushMessage.getContent());

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        MyLogUtils.printf(2, "NotificationPush", "mi onCommandResult == 000 " + miPushCommandMessage.getCommand());

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        MyLogUtils.printf(2, "NotificationPush", "mi onReceiveRegisterResult == 000");

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        MyLogUtils.printf(2, "NotificationPush", "mi onRequirePermissions == 000");

    }

    private void notification(Context context, String msg) {
        Gson gson = new Gson();
        // The global voice switch is read once per arrival; when it is off, parsing is skipped and
        // only the vibration below happens.
        boolean voice = SharedPreferencesUtil.getISOPENVOICE();

        if (voice) {
            PushNotificationBean pushNotificationBean = null;
            try {
                pushNotificationBean = gson.fromJson(msg, PushNotificationBean.class);
            } catch (JsonSyntaxException e) {
                // Text that is not JSON leaves no bean, as empty content does.
            }
            if (pushNotificationBean == null) {
                pushNotificationBean = new PushNotificationBean();
            }

            // Switching on a null String throws NullPointerException, so a bean without order_type
            // is mapped to the empty string, which matches no case. Example: content
            // {"order_type":"tongcheng_out_time"} plays order_timeout only if the timeout switch
            // is also on.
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
                // An unknown or missing order_type, or content that is not a JSON bean, plays no
                // sound, but the vibration below still runs.
                default:
                    break;
            }
        }
        // This sits outside the voice check, so devices with voice off still vibrate; the six
        // durations sum to 7500 ms.
        VibratorUtil.vibrate(context.getApplicationContext(), new long[]{1000, 1500, 1000, 1500, 1000, 1500}, false);
    }

    /**
     * 播放语音
     */
    private void playMusic(Context context, int id) {
        // A new player is created on each call, so two arrivals close together play overlapping
        // clips rather than one replacing the other.
        MediaPlayer mPlayer = MediaPlayer.create(context, id);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // MediaPlayer.setVolume takes a scalar from 0.0 to 1.0 per channel, so the stored
        // preference is applied equally to left and right.
        float volume = SharedPreferencesUtil.getSETVOICE();
        mPlayer.setVolume(volume, volume);
        mPlayer.start();
        // Stopping and releasing on completion frees the player's native resources; no field keeps
        // a reference to it, so this listener is the only place it is released.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }


        });
    }
}
