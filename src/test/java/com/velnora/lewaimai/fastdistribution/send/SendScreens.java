package com.velnora.lewaimai.fastdistribution.send;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.function.send.activity.SendOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.StubBackend;

/** Steps shared by the send tests: opening the screen from home, handing back an address. */
final class SendScreens {
    static final double SHOP_LAT = 30.274085;
    static final double SHOP_LNG = 120.155070;

    private SendScreens() {
    }

    static JsonObject shop(StubBackend b) {
        return b.store.find("shops", "merchant", TestSupport.USER);
    }

    /** Logs in, opens home and taps its send entry; waits until the shop's form shows. */
    static SendOrderActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_send_order).performClick();
        SendOrderActivity a = TestSupport.startNext(home);
        TestSupport.waitUntil(() -> a.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The total in the bottom bar (special rows of the breakdown reuse the id tv_price). */
    static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.ll_price).findViewById(R.id.tv_price)).getText().toString();
    }

    /** Clicks a view and lets ButterKnife's double-tap guard reset. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.waitUntil(() -> true);
    }

    /** A receiver due north of the shop at the given straight-line distance. */
    static Intent receiverAt(double km) {
        Intent data = new Intent();
        data.putExtra("address", "1号");
        data.putExtra("address_name", "北边" + km);
        data.putExtra("name", "收货人");
        data.putExtra("phone", "13700000000");
        data.putExtra("sex", "0");
        data.putExtra("lat", "" + (SHOP_LAT + km / 111.195));
        data.putExtra("lng", "" + SHOP_LNG);
        data.putExtra("province", "");
        data.putExtra("city", "");
        data.putExtra("district", "");
        return data;
    }

    /** Taps the receiver row and answers the address screen with data; waits for the price. */
    static void chooseReceiver(SendOrderActivity a, Intent data) {
        click(a, R.id.ll_receive_address);
        Intent request = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        TestSupport.waitUntil(() -> text(a, R.id.tv_distance).length() > 0 && text(a, R.id.tv_time).length() > 0);
    }

    /** The device's position, as the platform location service reports it. */
    static void deviceAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        LocationManager m = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(m).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The laid-out rows of a list. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** All views of a type under a root, in layout order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
