/*
 * Exercises what can be done to a single order: from the home tabs' rows, from the detail screen,
 * from the all-orders and search screens, and from the courier map. Setup logs in through
 * OrderScreens.login. homeList builds HomeActivity, selects a pager page and waits for its rows,
 * and stores the activity in home, which openDetail and the start-intent checks read afterwards.
 * Actions go through a confirm dialog (OrderScreens.confirm), and their effect is checked three
 * ways: by the exact latest toast, by the order's status in the backend (status, order), and by
 * the rows reloading. Row positions move after every reload, so several waits key on the serial
 * text rather than on a fixed index.
 */
package com.velnora.lewaimai.fastdistribution.order;

import static com.velnora.lewaimai.fastdistribution.order.OrderScreens.confirm;
import static com.velnora.lewaimai.fastdistribution.order.OrderScreens.list;
import static com.velnora.lewaimai.fastdistribution.order.OrderScreens.row;
import static com.velnora.lewaimai.fastdistribution.order.OrderScreens.shown;
import static com.velnora.lewaimai.fastdistribution.order.OrderScreens.status;
import static com.velnora.lewaimai.fastdistribution.order.OrderScreens.text;
import static com.velnora.lewaimai.fastdistribution.order.OrderScreens.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.bean.UpdateMessage;
import com.velnora.lewaimai.fastdistribution.function.order.activity.AllDeliveryLocationActivity;
import com.velnora.lewaimai.fastdistribution.function.order.activity.AllOrderActivity;
import com.velnora.lewaimai.fastdistribution.function.order.activity.OrderDetailActivity;
import com.velnora.lewaimai.fastdistribution.function.order.activity.SearchActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.OrderPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The row actions, the detail screen, all orders, search and the courier's position. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {
    /**
     * Set only by homeList; openDetail and shadowOf(home) read it, so each test must call homeList
     * before using them.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        OrderScreens.login();
    }

    private RecyclerView homeList(int page, int rows) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_home);
        // Selects the tab first, then looks up that tab's list with OrderScreens.list; pages 0 to
        // 3 are waiting, sent, picking and delivering, as the tests use them.
        pager.setCurrentItem(page);
        RecyclerView rv = list(pager, page);
        waitRows(rv, rows);
        return rv;
    }

    private static void waitToast(String text) {
        // Waits for an exact match on the latest toast; an older toast with the same text can
        // satisfy it, which is why tests reset the toasts between actions.
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void assertPayOpened(Activity from, String id, String orderNo, String price) {
        // Removes the intent it returns; if no activity was started it is null and the next line
        // throws.
        Intent pay = shadowOf(from).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("id"));
        assertEquals(orderNo, pay.getStringExtra("order_no"));
        assertEquals(price, pay.getStringExtra("price"));
    }

    @Test
    public void ignoreConfirmsThenReloadsAndAStaleOrderIsRefused() {
        RecyclerView waiting = homeList(0, 20);
        row(waiting, 0).findViewById(R.id.tv_ignore).performClick();
        confirm();
        waitToast("已忽略该订单");
        // Status "2" is stored for the ignored order; the reload then drops it, so #2 becomes the
        // first row.
        assertEquals("2", status("1001"));
        TestSupport.waitUntil(() -> text(row(waiting, 0), R.id.tv_serial_no).equals("#2"));
        // Sent elsewhere in the meantime: the backend refuses and its message is shown.
        OrderScreens.order("1002").addProperty("status", "3");
        row(waiting, 0).findViewById(R.id.tv_ignore).performClick();
        confirm();
        waitToast("该订单不能忽略");
        // A reload while the dialog is open moves the rows; the order it was opened for is ignored.
        ShadowToast.reset();
        row(waiting, 1).findViewById(R.id.tv_ignore).performClick();
        // The reload drops 1002, which now has status 3, so the rows shift: row 1 changes from #3
        // to #4 while the dialog still belongs to #3. The checks below show 1003 is ignored and
        // 1004 stays at "1".
        EventBus.getDefault().post(new UpdateMessage());
        TestSupport.waitUntil(() -> text(row(waiting, 1), R.id.tv_serial_no).equals("#4"));
        confirm();
        waitToast("已忽略该订单");
        assertEquals("2", status("1003"));
        assertEquals("1", status("1004"));
    }

    @Test
    public void cancellingTheLastSentOrderLeavesTheEmptyView() {
        RecyclerView sent = homeList(1, 2);
        // Two passes, with left at 1 and then 0; each cancels the first row and waits for the list
        // to shrink to that count.
        for (int left = 1; left >= 0; left--) {
            row(sent, 0).findViewById(R.id.tv_cancel).performClick();
            confirm();
            waitToast("已取消发单");
            waitRows(sent, left);
            // A fresh toast is needed for the second pass's wait.
            ShadowToast.reset();
        }
        assertEquals("9", status("1023"));
        // The list's grandparent is the tab page that holds the empty view.
        View page = (View) sent.getParent().getParent();
        assertTrue(shown(page, R.id.ll_empty));
        assertEquals("暂无待发订单", text(page, R.id.tv_empty_des));
    }

    @Test
    public void sendOpensPaymentForTheOrderWhichWaitsUntilPaid() {
        RecyclerView waiting = homeList(0, 20);
        row(waiting, 0).findViewById(R.id.tv_send).performClick();
        TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertPayOpened(home, "1001", "TC26120001", "10.00");
        // Opening payment leaves the order waiting; nothing changes until it is paid.
        assertEquals("1", status("1001"));
    }

    @Test
    public void callingTheCourierAsksForThePermissionThenDials() {
        RecyclerView picking = homeList(2, 2);
        row(picking, 0).findViewById(R.id.tv_connect).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's text is read through its decor view, since the helper takes a View root.
        assertEquals("呼叫 13900001111", text(sheet.getWindow().getDecorView(), R.id.tv_phone));
        sheet.findViewById(R.id.tv_phone).performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        // With no permission granted no call intent starts; asked may be null, which the ternary
        // allows for.
        assertFalse(Intent.ACTION_CALL.equals(asked == null ? null : asked.getAction()));
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same taps start the call at once.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(picking, 0).findViewById(R.id.tv_connect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900001111", call.getDataString());
    }

    private OrderDetailActivity openDetail(RecyclerView rv, int pos) {
        row(rv, pos).performClick();
        OrderDetailActivity d = TestSupport.startNext(home);
        // The detail's root is shown only after its data has loaded.
        TestSupport.waitUntil(() -> shown(d.getWindow().getDecorView(), R.id.ll_root));
        return d;
    }

    @Test
    public void aRowOpensItsDetailWithTheActionsOfItsStatus() {
        RecyclerView waiting = homeList(0, 20);
        OrderDetailActivity d = openDetail(waiting, 0);
        View v = d.getWindow().getDecorView();
        // order_id is a static field that holds the order the detail screen opened.
        assertEquals("1001", OrderDetailActivity.order_id);
        assertEquals("待发单", text(v, R.id.tv_state));
        assertEquals("TC26120001", text(v, R.id.tv_order_no));
        assertEquals("请先打电话", text(v, R.id.tv_memo));
        assertEquals("¥2.00", text(v, R.id.tv_tips_price));
        assertEquals("¥10.00", text(v, R.id.tv_total_price));
        assertFalse(shown(v, R.id.ll_weigh));
        assertTrue(shown(v, R.id.tv_ignore) && shown(v, R.id.tv_send));
        assertFalse(shown(v, R.id.tv_cancel) || shown(v, R.id.tv_connect));
        // The detail map shows two markers for this order.
        assertEquals(2, ((MapView) v.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
        v.findViewById(R.id.tv_send).performClick();
        TestSupport.waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertPayOpened(d, "1001", "TC26120001", "10.00");
        v.findViewById(R.id.tv_ignore).performClick();
        confirm();
        TestSupport.waitUntil(() -> text(v, R.id.tv_state).equals("已忽略"));
        // Once ignored, the order's action bar is hidden.
        assertFalse(shown(v, R.id.ll_op));
    }

    @Test
    public void theCourierRowShowsTheCourierMovingEvery3Seconds() {
        RecyclerView delivering = homeList(3, 1);
        OrderDetailActivity d = openDetail(delivering, 0);
        View v = d.getWindow().getDecorView();
        assertTrue(shown(v, R.id.tv_connect));
        assertTrue(text(v, R.id.tv_c_info).startsWith("李师傅 13900001111"));
        v.findViewById(R.id.tv_c_info).performClick();
        AllDeliveryLocationActivity map = TestSupport.startNext(d);
        MapView mapView = (MapView) map.findViewById(R.id.map);
        // Markers appear only after the first courier position arrives.
        TestSupport.waitUntil(() -> !mapView.getMap().getMapScreenMarkers().isEmpty());
        Marker first = mapView.getMap().getMapScreenMarkers().get(0);
        assertEquals(30.279, first.getPosition().latitude, 1e-9);
        assertEquals("13900001111", first.getSnippet());
        // Moves courier 1 in the store, so the next poll returns the new latitude.
        OrderScreens.backend.store.find("couriers", "id", "1").addProperty("latitude", "30.2850");
        // Three seconds of looper time lets one poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitUntil(() -> {
            List<Marker> m = mapView.getMap().getMapScreenMarkers();
            // The newest marker is the last in the list; 1e-9 allows for how the parsed double is
            // compared.
            return Math.abs(m.get(m.size() - 1).getPosition().latitude - 30.285) < 1e-9;
        });
        // The earlier position is taken off the map.
        assertEquals(1, mapView.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void withoutACourierTheMapGivesWayToThePlaceholder() {
        // Courier 99 has no record, so the screen shows the toast and the placeholder instead of
        // the map.
        Intent intent = new Intent().putExtra("courier_id", "99");
        AllDeliveryLocationActivity a = Robolectric.buildActivity(AllDeliveryLocationActivity.class, intent).setup().get();
        waitToast("您暂无配送员！");
        assertTrue(shown(a.getWindow().getDecorView(), R.id.iv_disappear));
        assertFalse(shown(a.getWindow().getDecorView(), R.id.map));
    }

    @Test
    public void allOrdersSwitchesTabsAndSearchesByKeyword() {
        AllOrderActivity all = OrderScreens.allOrders();
        ViewPager pager = (ViewPager) all.findViewById(R.id.vp_order);
        all.findViewById(R.id.rb_ignore).performClick();
        // The ignored tab is page 4 of the order pager.
        assertEquals(4, pager.getCurrentItem());
        // Today's ignored order and the month footer.
        waitRows(list(pager, 4), 2);
        all.findViewById(R.id.iv_toolbar_menu).performClick();
        SearchActivity s = TestSupport.startNext(all);
        s.findViewById(R.id.tv_search).performClick();
        // A search with an empty box is refused with a toast and no request.
        waitToast("请输入搜索内容");
        ((EditText) s.findViewById(R.id.et_search)).setText("解放路");
        s.findViewById(R.id.tv_search).performClick();
        RecyclerView found = (RecyclerView) s.findViewById(R.id.recyclerView);
        // Five results for the keyword; the first one is still waiting, so it offers ignore.
        waitRows(found, 5);
        View first = row(found, 0);
        assertTrue(text(first, R.id.tv_address).startsWith("解放路"));
        first.findViewById(R.id.tv_ignore).performClick();
        confirm();
        waitToast("已忽略该订单");
        assertEquals("2", status("1001"));
        // The result row loses its ignore button after the reload.
        TestSupport.waitUntil(() -> !shown(row(found, 0), R.id.tv_ignore));
    }
}
