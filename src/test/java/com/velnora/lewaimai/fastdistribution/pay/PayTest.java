/*
 * Drives the order-payment, recharge and balance-detail screens end to end under Robolectric,
 * reaching each screen by taps from the home activity. Each test logs in with fresh backend state
 * and keeps handles to the merchant account and order 1001; tests edit these JSON objects to set
 * up a case and read them back to check what the server recorded, so they rely on the store
 * returning its live objects. Screen work is asynchronous, so steps alternate taps with
 * main-looper idling and waitUntil polls, and the payment-status screens are advanced by moving
 * the looper clock in 5 s steps. An EventBus subscriber counts UpdateMessage posts.
 */
package com.velnora.lewaimai.fastdistribution.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.order.OrderScreens;
import com.velnora.lewaimai.fastdistribution.bean.UpdateMessage;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.BalanceDetailActivity;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.ChargeActivity;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.ChargeIngActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.OrderPayActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.PayingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.backend.StubBackend;

/** Paying an order, recharging and the balance details, through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Backend of this test, from the login in setUp; account and order point into its store.
     */
    private StubBackend b;
    private JsonObject account;
    private JsonObject order;
    /**
     * One instance per test, registered in setUp and unregistered in tearDown, so each test starts
     * counting from zero.
     */
    private final Updates updates = new Updates();

    /**
     * Counts UpdateMessage posts; tests expect exactly one after an order is sent or a payment
     * screen is left with a result.
     */
    public static class Updates {
        public int count;

        @Subscribe
        public void on(UpdateMessage m) {
            count++;
        }
    }

    @Before
    public void setUp() {
        // Must run before the finds below, since it creates the backend whose store they read.
        b = TestSupport.saveLogin();
        account = b.store.find("accounts", "merchant", TestSupport.USER);
        // The newest waiting order, first on the home screen's list.
        order = b.store.find("orders", "id", "1001");
        // The default EventBus is process-wide, so this registration has to be undone in tearDown;
        // otherwise the next test's register call would meet a subscriber of the same class still
        // attached, and counts from earlier tests would leak.
        EventBus.getDefault().register(updates);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(updates);
    }

    /** The pay screen as a user reaches it: home, the first waiting order's send button. */
    private OrderPayActivity openPay() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView waiting = OrderScreens.list((ViewPager) home.findViewById(R.id.vp_home), 0);
        // Twenty items means the first page has loaded, so row 0 exists and is order 1001.
        OrderScreens.waitRows(waiting, 20);
        OrderScreens.row(waiting, 0).findViewById(R.id.tv_send).performClick();
        // The send button starts the pay screen asynchronously; startNext before this would find
        // no pending intent.
        TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        final OrderPayActivity a = TestSupport.startNext(home);
        // Waits for ll_root to become visible, the sign that the screen's data has loaded and its
        // texts are filled.
        TestSupport.waitUntil(() -> a.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Taps a view, then lets the bindings' debouncing (one tap per main-looper turn) open again. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Without this idle a second click on the same screen would be swallowed by the debounce.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The recharge screen as a user reaches it: home, the mine page, its recharge row. */
    private static ChargeActivity openCharge() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ChargeActivity c = TestSupport.tap(TestSupport.tap(home, R.id.tv_mine), R.id.ll_charge);
        TestSupport.waitUntil(() -> shown(c, R.id.ll_root));
        return c;
    }

    /**
     * Generic so callers get the started activity typed by assignment, e.g. PayingActivity p =
     * next(a); a wrong target type fails with a ClassCastException at that line.
     */
    private static <T extends Activity> T next(final Activity a) {
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return TestSupport.startNext(a);
    }

    /** Runs the 5 s status poll once and waits until its reply has been handled. */
    private static void pollOnce(Activity a, int statusId, String before) {
        // Jumps the clock 5 s so the pending status poll fires and its request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Until the reply shows, or posts the next poll 5 s on (the home page's 30 s repaint is
        // further away).
        TestSupport.waitUntil(() -> {
            // Milliseconds until the next queued main-looper task. Example: a new poll posted just
            // after the reply gives about 5000, inside (4000, 5000], while the home page's 30 s
            // repaint gives far more and leaves the wait going.
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            return !text(a, statusId).equals(before) || (next > 4000 && next <= 5000);
        });
    }

    /**
     * Newest payment the backend recorded for the account; an empty payments array makes get(-1)
     * throw.
     */
    private JsonObject lastPayment() {
        JsonArray p = account.getAsJsonArray("payments");
        return p.get(p.size() - 1).getAsJsonObject();
    }

    @Test
    public void payScreenShowsTheBalanceAndTheOpenChannels() {
        OrderPayActivity a = openPay();
        // Balance 100.00 and price 10.00 come from the backend's initial data for the account and
        // order 1001.
        assertEquals("当前余额：100.00元", text(a, R.id.tv_balance));
        assertEquals("确认支付 ￥10.00", text(a, R.id.tv_pay));
        assertTrue(shown(a, R.id.ll_weixin) && shown(a, R.id.ll_alipay) && shown(a, R.id.iv_balance));
        // Hidden because 100.00 covers the 10.00 price.
        assertFalse(shown(a, R.id.tv_go_charge));
    }

    @Test
    public void payingFromTheBalanceDeductsItAndSendsTheOrder() {
        OrderPayActivity a = openPay();
        click(a, R.id.tv_pay);
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("发单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, updates.count);
        // 100.00 − 10.00 = 90.00; status "3" marks the order as sent, up from the waiting "1".
        assertEquals("90.00", account.get("balance").getAsString());
        assertEquals("3", order.get("status").getAsString());
    }

    @Test
    public void aBalanceSpentMeanwhileIsRefusedWithTheServersMessage() {
        OrderPayActivity a = openPay();
        // Lowered after the screen loaded, so the client still offers the balance and only the
        // server refuses: 9.99 < 10.00.
        account.addProperty("balance", "9.99");
        click(a, R.id.tv_pay);
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("1", order.get("status").getAsString());
        // Still the one record present before, so the refused payment wrote none.
        assertEquals(1, account.getAsJsonArray("records").size());
    }

    @Test
    public void payingByWechatWaitsForAPaymentThatStaysUnpaid() {
        OrderPayActivity a = openPay();
        click(a, R.id.ll_weixin);
        click(a, R.id.tv_pay);
        PayingActivity p = next(a);
        JsonObject payment = lastPayment();
        // The paying screen holds the order number in a static field; it must match the payment
        // the server just created.
        assertEquals(payment.get("order_no").getAsString(), PayingActivity.order_no);
        assertTrue(shown(p, R.id.ll_root));
        assertFalse(shown(p, R.id.paying));

        // Unpaid: the screen keeps waiting and polls again (the query is signed for the right host).
        pollOnce(p, R.id.tv_status, "等待支付结果");
        assertEquals("等待支付结果", text(p, R.id.tv_status));
        // Status "3" on the payment is what the screen shows as closed; neither order nor balance
        // changes.
        payment.addProperty("status", "3");
        pollOnce(p, R.id.tv_status, "等待支付结果");
        assertEquals("交易关闭，发单失败", text(p, R.id.tv_status));
        assertEquals("1", order.get("status").getAsString());
        assertEquals("100.00", account.get("balance").getAsString());

        // Leaving returns to the lists.
        click(p, R.id.tv_back);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(1, updates.count);
        // Feeds the paying screen's OK result back to the pay screen, which then finishes itself.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theDefaultChannelFollowsTheBalanceAndTheSwitches() {
        // 3.00 is below the 10.00 price, so the balance channel is disabled, and with WeChat
        // switched off only Alipay is left as the default.
        account.addProperty("balance", "3.00");
        account.addProperty("is_open_weixin", "0");
        OrderPayActivity a = openPay();
        assertTrue(shown(a, R.id.tv_go_charge));
        assertFalse(a.findViewById(R.id.ll_balance).isEnabled() || shown(a, R.id.iv_balance) || shown(a, R.id.ll_weixin));
        click(a, R.id.tv_pay);
        PayingActivity p = next(a);
        assertEquals("alipay_wap", lastPayment().get("paytype").getAsString());
        // Alipay pays through a web page loaded in the paying screen for this order number.
        assertTrue(shadowOf((WebView) p.findViewById(R.id.web_agreement)).getLastLoadedUrl()
                .endsWith("paypage?order_no=" + PayingActivity.order_no));

        // With both online channels off and the balance too low, nothing can pay and the pay
        // button is disabled.
        account.addProperty("is_open_zhifubao", "0");
        OrderPayActivity none = openPay();
        assertFalse(none.findViewById(R.id.tv_pay).isEnabled());
    }

    @Test
    public void rechargeCreatesAPendingPaymentAndTheBalanceReloadsOnReturn() {
        account.addProperty("balance", "3.00");
        OrderPayActivity a = openPay();
        click(a, R.id.tv_go_charge);
        final ChargeActivity c = next(a);
        TestSupport.waitUntil(() -> shown(c, R.id.ll_root));
        // The first preset amount is selected on entry, hence the 50 on the button before any tap.
        assertEquals("充值50", text(c, R.id.tv_1));
        assertEquals("其他金额", text(c, R.id.tv_5));
        assertEquals("确认支付 ￥50元", text(c, R.id.tv_charge));
        click(c, R.id.tv_2);
        assertEquals("确认支付 ￥100元", text(c, R.id.tv_charge));
        click(c, R.id.tv_charge);
        ChargeIngActivity ing = next(c);
        JsonObject payment = lastPayment();
        assertEquals("recharge", payment.get("kind").getAsString());
        assertEquals("100.00", ChargeIngActivity.pay_money);
        // WeChat mini-program is the recharge screen's channel here, since no other channel was
        // chosen.
        assertEquals("weixin_miniprogram", ChargeIngActivity.paytype);

        pollOnce(ing, R.id.tv_status, "等待充值结果");
        assertEquals("等待充值结果", text(ing, R.id.tv_status));
        // Status "2" on the payment shows as a failed payment; the recharge adds nothing, so the
        // balance stays 3.00.
        payment.addProperty("status", "2");
        pollOnce(ing, R.id.tv_status, "等待充值结果");
        assertEquals("支付失败，充值失败", text(ing, R.id.tv_status));
        assertEquals("3.00", account.get("balance").getAsString());

        // Unpaid: the recharge screen stays; the pay screen reloads the balance (here raised elsewhere).
        account.addProperty("balance", "20.00");
        click(ing, R.id.tv_back);
        // Leaving after a failed recharge returns no OK result, yet the pay screen still reloads
        // the balance on return.
        assertNotEquals(Activity.RESULT_OK, shadowOf(ing).getResultCode());
        TestSupport.waitUntil(() -> text(a, R.id.tv_balance).equals("当前余额：20.00元"));
        // The reloaded 20.00 covers the 10.00 price, so the balance channel is offered again.
        assertTrue(shown(a, R.id.iv_balance) && a.findViewById(R.id.ll_balance).isEnabled());
        assertFalse(shown(a, R.id.tv_go_charge));
    }

    @Test
    public void anOtherAmountIsTypedAndAClosedChannelIsRefused() {
        final ChargeActivity c = openCharge();
        click(c, R.id.tv_5);
        assertTrue(shown(c, R.id.et_money));
        // "Other amount" starts with an empty field, so there is nothing to pay yet.
        assertFalse(c.findViewById(R.id.tv_charge).isEnabled());
        ((TextView) c.findViewById(R.id.et_money)).setText("30");
        // Typed amounts are shown with two decimals, unlike the preset buttons.
        assertEquals("确认支付 ￥30.00元", text(c, R.id.tv_charge));
        click(c, R.id.ll_alipay);
        // Closed only after Alipay was chosen on screen, so the refusal comes from the server's
        // check.
        account.addProperty("is_open_zhifubao", "0");
        click(c, R.id.tv_charge);
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该支付方式未开通", ShadowToast.getTextOfLatestToast());
        assertEquals(0, account.getAsJsonArray("payments").size());
    }

    @Test
    public void balanceDetailsListThePaymentsPageByPage() {
        OrderPayActivity a = openPay();
        // Paying from the balance first adds a −10.00 record next to the account's existing
        // +100.00 one.
        click(a, R.id.tv_pay);
        TestSupport.waitUntil(a::isFinishing);
        ChargeActivity c = openCharge();
        click(c, R.id.tv_toolbar_menu);
        final BalanceDetailActivity d = next(c);
        final RecyclerView list = d.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Newest record first: the −10.00 payment at 0, the older +100.00 recharge at 1.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("-10.00", ((TextView) first.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("订单来源：美团外卖", ((TextView) first.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("流水号：#1", ((TextView) first.findViewById(R.id.restaurant_number)).getText().toString());
        assertEquals("+100.00", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void scrollingLoadsTheNextPageUntilAnEmptyOneEndsTheList() {
        // 23 added records plus the existing one make 24, more than the first page of 20.
        for (int i = 0; i < 23; i++) {
            account.getAsJsonArray("records").add(JsonParser.parseString(
                    "{\"change_type\":\"2\",\"change_date\":\"2026-12-02 10:00:00\",\"change_money\":\"1.00\"}"));
        }
        ChargeActivity c = openCharge();
        click(c, R.id.tv_toolbar_menu);
        final BalanceDetailActivity d = next(c);
        final RecyclerView list = d.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // 20 rows plus a second page of 4 give 24; the next scroll gets an empty page, which adds
        // the end-of-list footer, giving 25.
        for (int expected : new int[]{24, 25}) {
            list.scrollBy(0, 100000);
            TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == expected);
        }
        // Position 24 is that footer; 23 is the last row, the account's original +100.00 record.
        list.scrollToPosition(24);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getLayoutManager().findViewByPosition(24).findViewById(R.id.ll_no_more).isShown());
        assertEquals("+100.00", ((TextView) list.getLayoutManager().findViewByPosition(23).findViewById(R.id.tv_money)).getText().toString());
    }
}
