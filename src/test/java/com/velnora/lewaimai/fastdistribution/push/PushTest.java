/*
 * Checks how order alerts delivered through the Xiaomi, Meizu and GeTui push platforms become
 * sound, vibration and notifications, and that login and logout add and remove the push alias.
 * Every MediaPlayer the app creates is captured through a ShadowMediaPlayer create listener, so a
 * test can read the player an alert started: its stream, volume and raw resource. Alerts are
 * handled on the main looper, so each delivery is followed by a 1 s idle; GeTui deliveries instead
 * start GtIntentService, which the test runs by hand before waiting for the posted notification.
 * The payload's order_type picks the sound, and preference switches can silence a sound while
 * vibration stays.
 */
package com.velnora.lewaimai.fastdistribution.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;

import com.igexin.sdk.GTPlatform;
import com.igexin.sdk.PushManager;
import com.meizu.cloud.pushsdk.MzPushPlatform;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.function.login.activity.LoginActivity;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.SettingActivity;
import com.velnora.lewaimai.fastdistribution.service.GtIntentService;
import com.velnora.lewaimai.fastdistribution.utils.MD5;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Order alerts arriving through each push channel, and the alias the channels deliver by. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Vibration every alert must produce, whether or not a sound plays.
     */
    private static final long[] PATTERN = {1000, 1500, 1000, 1500, 1000, 1500};
    /**
     * Synchronized because the create listener adds from whichever thread creates a player, while
     * the test reads from its own.
     */
    private final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<ShadowMediaPlayer>());
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets backend state; these tests log in through the login screen themselves.
        TestSupport.backend();
        // Gives every data source a 5000 ms duration and no preparation delay, so players the app
        // creates can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((MediaPlayer mp, ShadowMediaPlayer shadow) -> players.add(shadow));
    }

    private static String order(String type) {
        // The type is also put into the content, so a notification's text can be matched to the
        // alert that made it.
        return "{\"order_type\":\"" + type + "\",\"title\":\"订单提醒\",\"content\":\"订单 2024001 " + type + "\"}";
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The sound each alert started, with the one volume checked on both channels. */
    private int soundPlayed(float volume) {
        // Exactly one player: a second would mean one alert played twice or a silenced one played.
        assertEquals(1, players.size());
        ShadowMediaPlayer p = players.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, p.getState());
        assertEquals(AudioManager.STREAM_MUSIC, p.getTheAudioStreamType());
        assertEquals(volume, p.getLeftVolume(), 0.001f);
        assertEquals(volume, p.getRightVolume(), 0.001f);
        // Resource id of the played sound, for the caller to compare with the raw file expected
        // for the order type.
        return p.getSourceResId();
    }

    private void assertVibrated() {
        assertArrayEquals(PATTERN, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    @Test
    public void theAppRegistersAtStartAndTheAliasFollowsLoginAndLogout() {
        assertNotNull(PushManager.getInstance().getClientid(app));
        // The Xiaomi alias is expected to be set only on a device of that maker.
        ShadowBuild.setManufacturer("Xiaomi");
        // The alias both channels use is the MD5 of the username.
        String alias = MD5.MD5(TestSupport.USER);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(TestSupport.USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestSupport.PASS);
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.waitUntil(login::isFinishing);
        assertTrue(PushManager.getInstance().getAliases().contains(alias));
        assertTrue(MiPushClient.getAllAlias(app).contains(alias));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_login_out).performClick();
        // Logout goes through a confirmation dialog; only its confirm button clears the aliases
        // and password.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertFalse(PushManager.getInstance().getAliases().contains(alias));
        assertFalse(MiPushClient.getAllAlias(app).contains(alias));
        assertEquals("", SharedPreferencesUtil.getPass());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void xiaomiAlertPlaysTheKindsSoundAtTheSetVolume() {
        // 0.4 is the volume the alert should apply to both channels of the player.
        SharedPreferencesUtil.setSETVOICE(0.4f);
        MiPushPlatform.deliverNotification(app, "订单提醒", order("tongcheng_no_courier"));
        idle();
        assertEquals(R.raw.order_no, soundPlayed(0.4f));
        assertVibrated();
    }

    @Test
    public void meizuAlertPlaysTheKindsSound() {
        MzPushPlatform.deliverNotification(app, "订单提醒", "", order("tongcheng_out_time"));
        idle();
        // No volume was set, so the full 1.0 is expected.
        assertEquals(R.raw.order_timeout, soundPlayed(1f));
        assertVibrated();
    }

    @Test
    public void getuiAlertPlaysAndPostsANotificationThatOpensHome() {
        shadowOf(app).clearStartedServices();
        // A GeTui delivery only starts GtIntentService; the alert happens when the test runs that
        // service below.
        assertTrue(GTPlatform.deliverTransmit(app, "msg-1", order("tongcheng_courier").getBytes()));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GtIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GtIntentService.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so its arrival marks the alert as handled.
        TestSupport.waitUntil(() -> shadowOf(nm).size() == 1);

        assertEquals(R.raw.delivey, soundPlayed(1f));
        assertVibrated();
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("订单提醒", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("订单 2024001 tongcheng_courier", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void unreadableAlertsPlayNoSoundButStillVibrate() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Plain text, an empty string and JSON without order_type: none names an order type, so no
        // sound may play on any channel.
        String[] messages = {"新订单来了", "", "{\"title\":\"订单提醒\",\"content\":\"订单 2024001\"}"};
        for (int i = 0; i < messages.length; i++) {
            // Reset before each delivery, so the pattern checked afterwards must come from that
            // delivery.
            ShadowVibrator.reset();
            MiPushPlatform.deliverNotification(app, "订单提醒", messages[i]);
            idle();
            assertVibrated();
            ShadowVibrator.reset();
            MzPushPlatform.deliverNotification(app, "订单提醒", "", messages[i]);
            idle();
            assertVibrated();
            ShadowVibrator.reset();
            shadowOf(app).clearStartedServices();
            GTPlatform.deliverTransmit(app, "bad-" + i, messages[i].getBytes());
            Robolectric.buildService(GtIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // GeTui posts a notification even for these messages, so after delivery i there are i
            // + 1.
            int posted = i + 1;
            TestSupport.waitUntil(() -> shadowOf(nm).size() == posted);
            assertVibrated();
        }
        assertTrue(players.isEmpty());
    }

    @Test
    public void theSwitchesSilenceTheirAlertsButNotTheVibration() {
        SharedPreferencesUtil.setISOPENTIMEOUT(false);
        // With the timeout switch off, a timeout alert vibrates but plays nothing, while a
        // no-courier alert still plays at full volume.
        MiPushPlatform.deliverNotification(app, "", order("tongcheng_out_time"));
        idle();
        assertTrue(players.isEmpty());
        assertVibrated();
        MiPushPlatform.deliverNotification(app, "", order("tongcheng_no_courier"));
        idle();
        assertEquals(R.raw.order_no, soundPlayed(1f));

        players.clear();
        // Cancel alerts off, then all voice off: neither the cancel nor the courier alert may
        // create a player.
        SharedPreferencesUtil.setISOPENCANCEL(false);
        MiPushPlatform.deliverNotification(app, "", order("tongcheng_order_cancel"));
        SharedPreferencesUtil.setISOPENVOICE(false);
        MiPushPlatform.deliverNotification(app, "", order("tongcheng_courier"));
        idle();
        assertTrue(players.isEmpty());
    }
}
