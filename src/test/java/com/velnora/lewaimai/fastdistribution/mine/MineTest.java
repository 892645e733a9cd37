/*
 * Drives the merchant profile area end to end under Robolectric, against the backend that
 * TestSupport.saveLogin returns for each test. Each test opens HomeActivity, taps through to
 * MineActivity and from there to a settings, notice, platform-binding, developer, about or
 * agreement screen. It then checks both the views and what reached the server: the merchant's JSON
 * row from backend.store, or the values in SharedPreferencesUtil. The helpers chain together: tap
 * clicks a view, lets a second pass with later(), then builds whatever activity the click started
 * through TestSupport.startNext. Taps closer than a second count as one, so later() runs before
 * every further tap and again in tearDown.
 */
package com.velnora.lewaimai.fastdistribution.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.function.login.activity.AgreementActivity;
import com.velnora.lewaimai.fastdistribution.function.login.activity.LoginActivity;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.BindMeiTuanTypeActivity;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.MineActivity;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.WebViewActivity;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import stubs.backend.StubBackend;

/** The mine page and what it leads to, from the home screen against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Replaced in every setUp; row() reads its store, so it must be set before any row() call.
     */
    private StubBackend backend;

    @Before
    public void setUp() {
        // Each test starts logged in with a fresh backend, so changes to the merchant row never
        // carry over between tests.
        backend = TestSupport.saveLogin();
    }

    /** ButterKnife re-enables taps app-wide in a posted task: let it run before the next test. */
    @After
    public void tearDown() {
        later();
    }

    private JsonObject row() {
        // The merchant record keyed by TestSupport.USER in the "mine" collection. Tests read it to
        // see what the app sent, and write to it (is_gray) to change what later replies contain.
        return backend.store.find("mine", "merchant", TestSupport.USER);
    }

    private static String text(Activity a, int id) {
        // Looks the id up in the activity's own layout and casts to TextView; an id naming a
        // non-text view throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and sets up the screen it opens. */
    private static <T extends Activity> T tap(Activity from, int id) {
        // The return type is inferred from the caller's variable, so a caller expecting the wrong
        // activity class fails with a ClassCastException at the assignment.
        from.findViewById(id).performClick();
        // Runs the work the click posted, including whatever starts the next activity, before
        // startNext looks for it.
        later();
        return TestSupport.startNext(from);
    }

    /** Lets a second's time pass (taps closer than that are taken as one). */
    private static void later() {
        // idleFor moves the main looper's clock forward and runs every task due by then, delayed
        // posts included.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private MineActivity openMine() {
        // setup() takes the activity through create, start and resume, so its first requests are
        // already sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MineActivity mine = tap(home, R.id.tv_mine);
        // An empty name means the profile reply has not arrived yet; every caller relies on the
        // page being loaded.
        TestSupport.waitUntil(() -> text(mine, R.id.tv_name).length() > 0);
        return mine;
    }

    private static void confirmLatestDialog() {
        // Takes whatever dialog was shown last, so call it right after the click that opens the
        // wanted dialog; with no dialog shown it is null and the next line throws.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** What the platform's own page does when the merchant confirms there. */
    private static void platformPageConfirmed(String url) throws Exception {
        // The limit of 2 splits at the first '?' only: parts[0] is the endpoint and parts[1] the
        // query, sent as the POST body. A URL with no '?' leaves one part, and parts[1] throws.
        String[] parts = url.split("\\?", 2);
        HttpURLConnection c = (HttpURLConnection) new URL(parts[0]).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Closing the stream finishes the body before getResponseCode sends the request and reads
        // the status.
        try (OutputStream out = c.getOutputStream()) {
            out.write(parts[1].getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // The reply is passed as the failure message, so a refusal shows the server's own body.
        assertTrue(reply, reply.contains("\"errcode\":\"0\""));
    }

    @Test
    public void minePageShowsTheProfileUploadsTheAvatarAndLeadsOn() {
        MineActivity mine = openMine();
        assertEquals("同城鲜花店", text(mine, R.id.tv_name));
        assertEquals("13800000001", text(mine, R.id.tv_phone));

        mine.findViewById(R.id.iv_head).performClick();
        // The head tap starts a picker for a result; the test keeps that intent so it can answer
        // it below.
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Real 8x8 PNG bytes. The stored avatar is later checked for a JPEG data-URL prefix, so it
        // does not carry the PNG format through unchanged.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Makes the content URI readable through the shadow resolver; without it the app would get
        // no stream for the picked image.
        shadowOf(mine.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Answers the picker as if the user had chosen the image, which starts the upload.
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The success toast marks the end of the upload; the store is only checked after it.
        TestSupport.waitUntil(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row().get("avatar").getAsString().startsWith("data:image/jpeg;base64,"));

        // rows and screens are parallel arrays: index i pairs a row id with the class-name suffix
        // it must open, so both need the same length and order.
        int[] rows = {R.id.ll_all_order, R.id.ll_charge, R.id.ll_setting, R.id.ll_pingtai, R.id.ll_bind_third, R.id.ll_about};
        String[] screens = {"order.activity.AllOrderActivity", "mine.activity.ChargeActivity", "mine.activity.SettingActivity",
                "mine.activity.PingtaiBindActivity", "mine.activity.BindThirdActivity", "mine.activity.AboutActivity"};
        for (int i = 0; i < rows.length; i++) {
            // Without the one-second gap each click after the first would be dropped as a repeat
            // tap.
            later();
            mine.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            Intent next = shadowOf(mine).getNextStartedActivity();
            assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith(screens[i]));
        }
    }

    @Test
    public void settingsChangeTheDispatchTypeOnlyWhenTheServerAccepts() {
        Activity setting = tap(openMine(), R.id.ll_setting);
        // Manual dispatch is the starting choice for this merchant.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_manual_choose).getVisibility());
        setting.findViewById(R.id.ll_auto).performClick();
        // The saved "1" appears only after the server's reply, so waiting on it also waits for the
        // request.
        TestSupport.waitUntil(() -> "1".equals(SharedPreferencesUtil.getFadan()));
        // issue_bill in the row shows the server received the new type, not just the local screen.
        assertEquals("1", row().get("issue_bill").getAsString());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_auto_choose).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.tv_manual_choose).getVisibility());

        // A refused request (the session ended) leaves the choice as it was.
        SharedPreferencesUtil.savePass("stale");
        // Keeps this tap from being merged with the previous one.
        later();
        setting.findViewById(R.id.ll_manual).performClick();
        // Any toast means the refused reply has arrived; checking before that would pass without
        // testing anything.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("1", SharedPreferencesUtil.getFadan());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_auto_choose).getVisibility());
    }

    @Test
    public void noticeSwitchesAreKeptAndSummarised() {
        Activity setting = tap(openMine(), R.id.ll_setting);
        // The summary reads as on while all switches are still on.
        assertEquals("已开启", text(setting, R.id.tv_info));
        Activity notice = tap(setting, R.id.ll_notice);
        // Turns the four order switches off one at a time; the check at the top of each pass shows
        // the summary stays on until the last one is off.
        for (int id : new int[]{R.id.iv_no, R.id.iv_cancel, R.id.iv_time_out, R.id.iv_courier}) {
            assertEquals("已开启", text(notice, R.id.tv_open));
            notice.findViewById(id).performClick();
            later();
        }
        // The order switches are all off; the new-order switch does not count here.
        assertEquals("已关闭", text(notice, R.id.tv_open));
        notice.findViewById(R.id.iv_voice).performClick();
        later();
        ((android.widget.SeekBar) notice.findViewById(R.id.sk)).setProgress(4);
        assertFalse(SharedPreferencesUtil.getISOPENVOICE());
        assertFalse(SharedPreferencesUtil.getISOPENTIMEOUT());
        assertEquals(0.4f, SharedPreferencesUtil.getSETVOICE(), 0.001f);

        // Settings counts the new-order switch too.
        Activity again = Robolectric.buildActivity(setting.getClass()).setup().get();
        assertEquals("已开启", text(again, R.id.tv_info));
        SharedPreferencesUtil.setISOPENNEW(false);
        again = Robolectric.buildActivity(setting.getClass()).setup().get();
        assertEquals("已关闭", text(again, R.id.tv_info));

        // Shown again as stored when the screen reopens.
        Activity reopened = Robolectric.buildActivity(notice.getClass()).setup().get();
        assertEquals(4, ((android.widget.SeekBar) reopened.findViewById(R.id.sk)).getProgress());
        ImageView voice = reopened.findViewById(R.id.iv_voice);
        // The icon is checked by resource id, which shows the switch state was read back from
        // storage.
        assertEquals(R.mipmap.notice_off, shadowOf(voice.getDrawable()).getCreatedFromResId());
        ImageView fresh = reopened.findViewById(R.id.iv_no_notice);
        // Keeps the next tap from being taken as a repeat.
        later();
        fresh.performClick();
        assertEquals("发单后超过10分钟没有\n骑手接单通知您",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)).getText().toString());
    }

    @Test
    public void meituanIsBoundThroughTheChosenModeAndReleased() throws Exception {
        Activity pingtai = tap(openMine(), R.id.ll_pingtai);
        // The root layout stays hidden until the binding status has loaded.
        TestSupport.waitUntil(() -> pingtai.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        assertEquals("去绑定", text(pingtai, R.id.tv_meituan_bind));
        assertEquals("解除绑定", text(pingtai, R.id.tv_eleme_bind));
        assertEquals("同城鲜花店(饿了么)", text(pingtai, R.id.tv_eleme_info));

        pingtai.findViewById(R.id.tv_meituan_bind).performClick();
        // The bind tap makes a request before it starts the next screen, so the test waits for the
        // started intent.
        TestSupport.waitUntil(() -> shadowOf(pingtai).peekNextStartedActivity() != null);
        BindMeiTuanTypeActivity type = TestSupport.startNext(pingtai);
        // Choosing ll_type_1 produces a URL that carries mode=1.
        WebViewActivity web = tap(type, R.id.ll_type_1);
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("pingtai/authorize") && url.contains("mode=1"));
        com.tencent.smtt.sdk.WebView page = web.findViewById(R.id.web_agreement);
        // The SDK WebView wraps a platform WebView; getView exposes it, and getUrl shows the page
        // actually loaded the URL from the intent extra.
        assertEquals(url, ((android.webkit.WebView) page.getView()).getUrl());
        // Posting the URL's query back to its own endpoint records the binding in the backend, as
        // the real page's confirm would.
        platformPageConfirmed(url);
        // The web page's own "back" call closes it.
        web.new JsInterface(web).webgoback();
        assertTrue(web.isFinishing());

        // A newly built screen reloads the status; the first screen still shows the state from
        // before binding.
        Activity back = Robolectric.buildActivity(pingtai.getClass()).setup().get();
        TestSupport.waitUntil(() -> back.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        assertEquals("解除绑定", text(back, R.id.tv_meituan_bind));
        // Mode 1 is shown with this label.
        assertEquals("无冲突模式", text(back, R.id.tv_bind_meituan_type));
        assertEquals("同城鲜花店", text(back, R.id.tv_meituan_info));

        // Bound: after a confirm the release page opens directly.
        back.findViewById(R.id.tv_meituan_bind).performClick();
        confirmLatestDialog();
        TestSupport.waitUntil(() -> shadowOf(back).peekNextStartedActivity() != null);
        // The release address comes as the "url" extra of the started page.
        String release = shadowOf(back).getNextStartedActivity().getStringExtra("url");
        assertTrue(release, release.contains("pingtai/release"));
        platformPageConfirmed(release);
        // is_blind "0" shows the release reached the stored row.
        assertEquals("0", row().getAsJsonObject("meituan").get("is_blind").getAsString());
    }

    @Test
    public void boundElemeOnlyExplainsWhereToRelease() {
        Activity pingtai = tap(openMine(), R.id.ll_pingtai);
        TestSupport.waitUntil(() -> pingtai.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        // Because this row is already bound, the tap only shows a tips dialog.
        pingtai.findViewById(R.id.tv_eleme_bind).performClick();
        assertEquals("请前往您的饿了么商家app-》服务市场取消授权",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips2)).getText().toString());
        confirmLatestDialog();
        later();
        // Null means nothing was started even after the confirm; the row at 242 stays bound.
        assertNull(shadowOf(pingtai).getNextStartedActivity());
        assertEquals("1", row().getAsJsonObject("eleme").get("is_blind").getAsString());
    }

    @Test
    public void developersAreBoundAndUnboundAfterAConfirm() {
        Activity third = tap(openMine(), R.id.ll_bind_third);
        android.support.v7.widget.RecyclerView list = third.findViewById(R.id.recyclerView);
        // Three developer rows once the list has loaded: the first unbound, the second bound.
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        assertEquals("授权", text(list.getChildAt(0), R.id.tv_bind));
        assertEquals("解除授权", text(list.getChildAt(1), R.id.tv_bind));

        // Binding needs no confirm, but unbinding (255) goes through a dialog first.
        list.getChildAt(0).findViewById(R.id.tv_bind).performClick();
        TestSupport.waitUntil(() -> "解除授权".equals(text(list.getChildAt(0), R.id.tv_bind)));
        list.getChildAt(1).findViewById(R.id.tv_bind).performClick();
        confirmLatestDialog();
        TestSupport.waitUntil(() -> "授权".equals(text(list.getChildAt(1), R.id.tv_bind)));
        // After one bind and one unbind, the stored developers array holds a single id.
        assertEquals("[\"1\"]", row().get("developers").toString());
    }

    /**
     * Overload for a row view: RecyclerView rows are searched from the row itself, not from the
     * activity layout.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheOfferedVersionAndTheGrayOne() {
        Activity about = tap(openMine(), R.id.ll_about);
        // The new-version text stays empty until the version reply arrives.
        TestSupport.waitUntil(() -> text(about, R.id.tv_new_version).length() > 0);
        assertEquals("当前版本 V1.0", text(about, R.id.tv_version));
        assertEquals("最新版本 V1.2.0", text(about, R.id.tv_new_version));

        // Marks the merchant as gray in the store, so the next version request returns the gray
        // build.
        row().addProperty("is_gray", "1");
        Activity gray = Robolectric.buildActivity(about.getClass()).setup().get();
        TestSupport.waitUntil(() -> text(gray, R.id.tv_new_version).length() > 0);
        assertEquals("最新版本 V1.3.0（内测）", text(gray, R.id.tv_new_version));
    }

    @Test
    public void theAgreementOpensFromTheLoginScreen() {
        SharedPreferencesUtil.savePass("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AgreementActivity agreement = tap(login, R.id.tv_agreement);
        // The progress bar hides once the agreement content is loaded.
        TestSupport.waitUntil(() -> agreement.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        com.tencent.smtt.sdk.WebView web = agreement.findViewById(R.id.web_agreement);
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        // The shadow records the last loadDataWithBaseURL call; data is the HTML string that was
        // passed in.
        String html = shadowOf(inner).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("同城配送商家用户协议"));
    }
}
