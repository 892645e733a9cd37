package com.velnora.lewaimai.fastdistribution.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.function.order.activity.AllOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.backend.StubBackend;

/** Steps the order tests share: finding a pager's list, waiting for its rows, tapping in them. */
public final class OrderScreens {
    /** The backend of the running test; TestSupport.backend() would reset its state. */
    static StubBackend backend;

    private OrderScreens() {
    }

    /** Logs in with fresh backend state. */
    static void login() {
        backend = TestSupport.saveLogin();
    }

    public static RecyclerView list(ViewPager pager, int page) {
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
    }

    /** Waits until the list holds n items (rows and a footer), letting frames run. */
    public static void waitRows(final RecyclerView rv, final int n) {
        TestSupport.waitUntil(() -> {
            frames();
            return rv.getAdapter().getItemCount() == n;
        });
    }

    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The laid-out item at pos, scrolled into view. */
    public static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        frames();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** All orders, reached as a user does: home, the mine page, its all-orders row. */
    static AllOrderActivity allOrders() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return TestSupport.tap(TestSupport.tap(home, R.id.tv_mine), R.id.ll_all_order);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps "确定" in the confirmation dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    static JsonObject order(String id) {
        return backend.store.find("orders", "id", id);
    }

    static String status(String id) {
        return order(id).get("status").getAsString();
    }
}
