/*
 * Receives Getui push events and acts only on transparent message data; the other callbacks log.
 * onReceiveMessageData decodes each payload into a PushNotificationBean. It plays a clip for the
 * order_type when the global and per-type voice switches are on, vibrates, and then posts a system
 * notification through buildNotification. buildNotification puts the bean's title and content on a
 * high-importance channel and attaches buildClickContent, so tapping opens HomeActivity. The
 * notification id is the hash of the message id.
 */
package com.velnora.lewaimai.fastdistribution.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.PushNotificationBean;
import com.velnora.lewaimai.fastdistribution.utils.MyLogUtils;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.VibratorUtil;

/**
 * 个推广播接收类
 */

public class GtIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        MyLogUtils.printf(2, "NotificationPush", "getui onReceiveServicePid == ");

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        MyLogUtils.printf(2, "NotificationPush", "getui onReceiveClientId == " + clientId);

    }

    /**
     * A message without a payload is ignored entirely: it gets no sound, vibration or
     * notification.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        if (gtTransmitMessage.getPayload() != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String message = new String(gtTransmitMessage.getPayload());
            MyLogUtils.printf(2, "NotificationPush", " getui onReceiveMessageData == " + message);

            Gson gson = new Gson();
            PushNotificationBean notificationBean = null;
            try {
                notificationBean = gson.fromJson(message, PushNotificationBean.class);
            } catch (JsonSyntaxException e) {
                // Text that is not JSON leaves no bean, as empty content does.
            }
            // The empty bean lets unparsable payloads continue down the path: vibration and a
            // notification still follow, with null title and content.
            if (notificationBean == null) {
                notificationBean = new PushNotificationBean();
            }

            boolean voice = SharedPreferencesUtil.getISOPENVOICE();
            if (voice) {
                // order_type is mapped to the empty string because switching on a null String
                // throws NullPointerException; unknown values reach default and play nothing.
                // Example: order_type tongcheng_no_courier plays order_no only if both the voice
                // switch and the no-courier switch are on.
                switch (notificationBean.order_type == null ? "" : notificationBean.order_type) {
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
            // Vibrates for every payload whatever the voice switch says; the six values add up to
            // 7500 ms.
            VibratorUtil.vibrate(context.getApplicationContext(), new long[]{1000, 1500, 1000, 1500, 1000, 1500}, false);
            // With the message id's hash as the notification id, a repeated message id replaces
            // its earlier notification instead of adding another; different ids collide only when
            // their hashes match.
            buildNotification(context, notificationBean, gtTransmitMessage.getMessageId().hashCode());
        }
    }

    /**
     * 播放语音
     */
    private void playMusic(Context context, int id) {
        MediaPlayer mPlayer = MediaPlayer.create(context, id);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        float volume = SharedPreferencesUtil.getSETVOICE();
        mPlayer.setVolume(volume, volume);
        mPlayer.start();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }


        });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        MyLogUtils.printf(2, "NotificationPush", "getui onReceiveOnlineState == ");

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        MyLogUtils.printf(2, "NotificationPush", "getui onReceiveCommandResult == ");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        MyLogUtils.printf(2, "NotificationPush", "getui onNotificationMessageArrived == " + gtNotificationMessage.getContent());

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        MyLogUtils.printf(2, "NotificationPush", "getui  onNotificationMessageClicked == ");

    }


    /**
     * The passed context feeds the builder and the click intent, while the package name, resources
     * and NotificationManagerCompat come from this service itself.
     */
    public void buildNotification(Context context, PushNotificationBean bean, int id) {
        MyLogUtils.printf(2, "NotificationPush", "getui  onNotificationMessageClicked == ");

        // From Android 8.0 the channel's importance governs alerting, and creating channel 1 again
        // with the same values does nothing, so calling this for each message keeps a single
        // channel.
        String channelId = createNotificationChannel("1", getPackageName(), NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(bean.title);
        builder.setContentText(bean.content);
        builder.setSmallIcon(R.mipmap.app_logo);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Below Android 8.0, priority and these defaults decide how the notification alerts; this
        // sound and vibration come on top of the clip and the VibratorUtil pattern already
        // started.
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo));
        builder.setContentIntent(buildClickContent(context));
        // Notifying with an id that is already shown updates that notification in place.
        NotificationManagerCompat.from(this).notify(id, builder.build());
    }


    // Channels exist only from Android 8.0; older versions get no channel id.
    private String createNotificationChannel(String channelID, String channelNAME, int level) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            return channelID;
        } else {
            return null;
        }


    }

    /**
     * Every notification gets the same PendingIntent, because request code 0 with
     * FLAG_UPDATE_CURRENT maps to one slot. The intent carries no extras, so a tap only brings up
     * HomeActivity.
     */
    public PendingIntent buildClickContent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context that is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
