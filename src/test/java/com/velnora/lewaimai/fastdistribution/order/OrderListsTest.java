/*
 * Covers how order lists load and draw: the four titled tabs on the home pager, the pager in
 * AllOrderActivity, paging by 20, the month footer that loads earlier history, reloads after an
 * UpdateMessage or a pull, and each row's buttons and time text. Every test logs in through
 * OrderScreens.login and waits on row counts with waitRows. Page views are dropped and rebuilt as
 * the pager moves, so tests step the UI with OrderScreens.frames and the main looper clock. In the
 * all-orders list the footer is a row of type TWO_ITEM after the orders, and it is counted in
 * every row total below. The last test calls the UIUtils time-text functions directly with fixed
 * and clock-relative times.
 */
package com.velnora.lewaimai.fastdistribution.order;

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

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.UpdateMessage;
import com.velnora.lewaimai.fastdistribution.function.order.activity.AllOrderActivity;
import com.velnora.lewaimai.fastdistribution.function.order.adpter.OrderAdapter;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The order lists: home tabs, paging, the month footer, reloads, and what a row shows. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {
    @Before
    public void setUp() {
        OrderScreens.login();
    }

    private static ViewPager home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each call builds a new HomeActivity, so callers get fresh lists.
        return (ViewPager) home.findViewById(R.id.vp_home);
    }

    @Test
    public void homeShowsTheFourTitledListsAndTheFirstLoadsAtOnce() {
        // The controller is kept so the screen can be destroyed later in the test.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.vp_home);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("待发单", pager.getAdapter().getPageTitle(0));
        assertEquals("配送中", pager.getAdapter().getPageTitle(3));
        RecyclerView waiting = list(pager, 0);
        waitRows(waiting, 20);
        // The first page repaints its time texts every 30 s, until its screen is gone.
        int[] repaints = {0};
        waiting.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                repaints[0]++;
            }
        });
        // 31 seconds covers exactly one 30-second tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, repaints[0]);
        // After destroy, another 61 seconds (two ticks' worth) adds no repaint, so the timer stops
        // with the screen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, repaints[0]);
        pager = home();
        waiting = list(pager, 0);
        waitRows(waiting, 20);
        assertTrue(shown(row(waiting, 0), R.id.tv_send));
        // The tab strip's next title opens the sent orders.
        PagerTabStrip strip = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof PagerTabStrip) {
                strip = (PagerTabStrip) pager.getChildAt(i);
            }
        }
        assertEquals("待接单", ((TextView) strip.getChildAt(2)).getText().toString());
        strip.getChildAt(2).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView sent = list(pager, 1);
        waitRows(sent, 2);
        assertTrue(shown(row(sent, 0), R.id.tv_cancel));
    }

    @Test
    public void aRebuiltPageLoadsMoreOnlyAtItsEnd() throws InterruptedException {
        AllOrderActivity a = OrderScreens.allOrders();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_order);
        RecyclerView all = list(pager, 0);
        waitRows(all, 20);
        // Far enough away for the first page's view to go, then back: its kept list is bound again.
        pager.setCurrentItem(3, false);
        OrderScreens.frames();
        // The page is three away, so its fragment's view is destroyed (getView returns null) while
        // the fragment keeps its list.
        assertEquals(null, ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView());
        pager.setCurrentItem(0, false);
        waitRows(all, 20);
        // A small scroll that does not reach the end must not page.
        all.scrollBy(0, 10);
        // Fifty frames with real 20 ms sleeps give any wrong load time to arrive before the count
        // is checked.
        for (int i = 0; i < 50; i++) {
            OrderScreens.frames();
            Thread.sleep(20);
        }
        assertEquals(20, all.getAdapter().getItemCount());
        all.scrollBy(0, 100000);
        // 33 rows are 32 orders and the footer, because the second page was short.
        waitRows(all, 33);
        // A home page shown again loads its first page twice (its view and its visibility); its
        // second page still follows.
        ViewPager home = home();
        RecyclerView waiting = list(home, 0);
        waitRows(waiting, 20);
        home.setCurrentItem(3, false);
        OrderScreens.frames();
        home.setCurrentItem(0, false);
        waitRows(waiting, 20);
        waiting.scrollBy(0, 100000);
        // The home waiting list's second page brings the count to 22.
        waitRows(waiting, 22);
    }

    @Test
    public void waitAndConfirmReloadOnAnUpdateMessage() {
        ViewPager pager = home();
        RecyclerView waiting = list(pager, 0);
        RecyclerView sent = list(pager, 1);
        waitRows(waiting, 20);
        waitRows(sent, 2);
        // Moving 1001 to status 3 takes it off the waiting list and adds it to the sent list: 2
        // rows become 3, and #2 heads the waiting list.
        OrderScreens.order("1001").addProperty("status", "3");
        EventBus.getDefault().post(new UpdateMessage());
        waitRows(sent, 3);
        OrderScreens.frames();
        assertEquals("#2", text(row(waiting, 0), R.id.tv_serial_no));
    }

    @Test
    public void pagesOf20ThenTheMonthFooterWhichAppendsHistory() {
        AllOrderActivity a = OrderScreens.allOrders();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_order);
        RecyclerView all = list(pager, 0);
        waitRows(all, 20);
        // A full page offers no footer: the last item is still an order.
        assertEquals(OrderAdapter.ONE_ITEM, all.getAdapter().getItemViewType(19));
        all.scrollBy(0, 100000);
        // 32 of today's orders, then the footer.
        waitRows(all, 33);
        assertEquals(OrderAdapter.TWO_ITEM, all.getAdapter().getItemViewType(32));

        a.findViewById(R.id.rb_complete).performClick();
        assertEquals(3, pager.getCurrentItem());
        RecyclerView complete = list(pager, 3);
        waitRows(complete, 3);
        // With three rows, position 2 is the footer; its tv_load asks for the previous month.
        row(complete, 2).findViewById(R.id.tv_load).performClick();
        // Two of today's plus three from the month before; an older one stays out.
        waitRows(complete, 5);
        assertEquals(OrderAdapter.ONE_ITEM, complete.getAdapter().getItemViewType(4));
        // A pull returns to today's orders and the footer.
        ((SmartRefreshLayout) ((View) complete.getParent())).autoRefresh();
        waitRows(complete, 3);
        assertEquals(OrderAdapter.TWO_ITEM, complete.getAdapter().getItemViewType(2));
    }

    @Test
    public void aReloadLeavesTheMonthViewAndItsFooter() {
        AllOrderActivity a = OrderScreens.allOrders();
        RecyclerView all = list((ViewPager) a.findViewById(R.id.vp_order), 0);
        waitRows(all, 20);
        all.scrollBy(0, 100000);
        waitRows(all, 33);
        // A pull that brings back a full page shows no footer in place of its last order.
        ((SmartRefreshLayout) ((View) all.getParent())).autoRefresh();
        waitRows(all, 20);
        assertEquals(OrderAdapter.ONE_ITEM, all.getAdapter().getItemViewType(19));
        row(all, 0);
        all.scrollBy(0, 100000);
        waitRows(all, 33);
        // Position 32 is the footer after the 32 orders.
        row(all, 32).findViewById(R.id.tv_load).performClick();
        // 32 of today's orders and 6 from the month before.
        waitRows(all, 38);
        // An ignore reloads today's first page, not the month's once more.
        row(all, 0).findViewById(R.id.tv_ignore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The list is back to today's first page of 20 rows.
        waitRows(all, 20);
    }

    @Test
    public void eachStatusShowsItsButtonsAndTimeText() {
        AllOrderActivity a = OrderScreens.allOrders();
        RecyclerView all = list((ViewPager) a.findViewById(R.id.vp_order), 0);
        waitRows(all, 20);
        all.scrollBy(0, 100000);
        waitRows(all, 33);
        RecyclerView.Adapter adapter = all.getAdapter();
        int checked = 0;
        for (int i = 0; i < 32; i++) {
            // Creating and binding a holder for each position checks all 32 rows without scrolling
            // them on screen.
            RecyclerView.ViewHolder h = adapter.createViewHolder(all, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            View r = h.itemView;
            // The serial text maps back to an order id: "#24" gives 1000 + 24 = 1024.
            String id = String.valueOf(1000 + Integer.parseInt(text(r, R.id.tv_serial_no).substring(1)));
            String s = status(id);
            String buttons = (shown(r, R.id.tv_ignore) ? "ignore " : "") + (shown(r, R.id.tv_send) ? "send " : "")
                    + (shown(r, R.id.tv_cancel) ? "cancel " : "") + (shown(r, R.id.tv_connect) ? "connect " : "");
            // Status 1 offers ignore and send, 3 offers cancel, 4 to 6 offer connect, and any
            // other status shows no button, with the bar hidden at 742.
            String expected = s.equals("1") ? "ignore send " : s.equals("3") ? "cancel "
                    : "456".contains(s) ? "connect " : "";
            assertEquals("order " + id + " status " + s, expected, buttons);
            assertEquals(!expected.isEmpty(), shown(r, R.id.ll_button));
            // Statuses 3 to 8 show a time, and so does order 1001, as the only waiting order with
            // one.
            boolean timed = "345678".contains(s) || id.equals("1001");
            assertEquals("order " + id, timed, shown(r, R.id.tv_time));
            if (id.equals("1024") || id.equals("1023")) {
                // 1024 was due five minutes ago, 1023 is due in 45.
                TextView time = (TextView) r.findViewById(R.id.tv_time);
                boolean late = id.equals("1024");
                assertEquals(late, time.getText().toString().startsWith("已超时"));
                // ARGB colours: orange when late, green while time remains.
                assertEquals(late ? 0xFFFF7133 : 0xFF4FC355, time.getCurrentTextColor());
                checked++;
            }
        }
        assertEquals(2, checked);
    }

    @Test
    public void timeTextsCountFromTheDueTimePlusTheDelay() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // 30.5 minutes ahead is shown as 31 remaining, so part minutes round up; a delay of "10"
        // adds ten (41).
        String soon = f.format(new Date(now + 30 * 60000 + 30000));
        // 65.5 minutes past with no delay reads 1 hour 6 minutes over; a 70-minute delay leaves
        // 4.5, shown as 5 remaining.
        String past = f.format(new Date(now - 65 * 60000 - 30000));
        assertEquals("剩余31分钟", UIUtils.GetDelieveyTime(soon, ""));
        assertEquals("剩余41分钟", UIUtils.GetDelieveyTime(soon, "10"));
        assertEquals("已超时1小时6分钟", UIUtils.GetDelieveyTime(past, "0"));
        assertEquals("剩余5分钟", UIUtils.GetDelieveyTime(past, "70"));
        // A null due time gives an empty string.
        assertEquals("", UIUtils.GetDelieveyTime(null, "0"));
        assertEquals("准时送达", UIUtils.GetCompTime("2026-01-01 10:00:00", "2026-01-01 10:20:00", "30"));
        // A due time without seconds is accepted, and a null delay counts as zero.
        assertEquals("超时1小时送达", UIUtils.GetCompTime("2026-01-01 10:00", "2026-01-01 11:00:00", null));
        assertEquals("超时10分钟送达", UIUtils.GetCompTime("2026-01-01 10:00:00", "2026-01-01 10:40:00", "30"));
        // With an empty completion time, no lateness is reported.
        assertFalse(UIUtils.GetCompTime("2026-01-01 10:00:00", "", "0").contains("超时"));
    }
}
