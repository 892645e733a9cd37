/*
 * Checks how the send screen turns the shop's rules into distance, weight, special and tip charges
 * and into pickup times. Each test edits the shop row in setUp's store before calling receiverAt,
 * which opens a fresh send screen and chooses a receiver due north of the shop, so the screen
 * reads the edited rules. Times are checked against the device clock, taking in a minute turn or a
 * day turn while the screens load, and one test moves the default time zone and restores it
 * afterwards.
 */
package com.velnora.lewaimai.fastdistribution.send;

import static com.velnora.lewaimai.fastdistribution.send.SendScreens.click;
import static com.velnora.lewaimai.fastdistribution.send.SendScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.function.send.activity.SendOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import stubs.backend.StubBackend;

/** The price parts and pickup times of the send screen, as the shop's rules set them. */
@RunWith(RobolectricTestRunner.class)
public class SendPriceRulesTest {
    private StubBackend backend;
    private JsonObject shop;

    @Before
    public void setUp() {
        backend = TestSupport.saveLogin();
        // Edits to this row take effect at the next receiverAt, since each call opens a new send
        // screen.
        shop = SendScreens.shop(backend);
    }

    private SendOrderActivity receiverAt(double km) {
        SendOrderActivity a = SendScreens.open();
        SendScreens.chooseReceiver(a, SendScreens.receiverAt(km));
        return a;
    }

    @Test
    public void distanceTiersShareBoundsAndTheOverRateAddsPerKm() {
        // Type 0 prices the straight-line distance rather than the ride.
        shop.addProperty("fadan_district_type", "0");
        // Straight-line km, rounded up: 2.5 → 3 sits on the bound of 0-3 and 3-5, the earlier wins.
        String[][] cases = {{"2.5", "2.500公里", "￥8.00"}, {"3.5", "3.500公里", "￥10.00"}, {"7.2", "7.200公里", "￥16.00"}};
        for (String[] c : cases) {
            SendOrderActivity a = receiverAt(Double.parseDouble(c[0]));
            assertEquals(c[1], text(a, R.id.tv_distance));
            // The distance is added to the failure message so a failing case names its km.
            assertEquals(c[0] + " km", c[2], text(a, R.id.tv_basic_price));
        }
        // Without tiers only the km beyond the threshold are charged: (8 - 5) × 2.
        shop.addProperty("rule_distance_cost", "");
        assertEquals("￥6.00", text(receiverAt(7.2), R.id.tv_basic_price));
        // Route pricing takes the riding distance (2.5 × 1.3 = 3.25 → 4 km).
        shop.addProperty("fadan_district_type", "1");
        // Tiers are restored here because the step above cleared them.
        shop.addProperty("rule_distance_cost", "[{\"start\":\"0\",\"stop\":\"3\",\"value\":\"8\"},{\"start\":\"3\",\"stop\":\"5\",\"value\":\"10\"}]");
        assertEquals("￥10.00", text(receiverAt(2.5), R.id.tv_basic_price));
    }

    private void chooseWeight(SendOrderActivity a, int kg) {
        click(a, R.id.ll_choose_goods);
        android.app.Dialog goods = ShadowDialog.getLatestDialog();
        ((SeekBar) goods.findViewById(R.id.sk)).setProgress(kg - 1);
        goods.findViewById(R.id.tv_sure).performClick();
        // The same idle wait that click takes after a tap, before the next tap on this screen.
        TestSupport.waitUntil(() -> true);
    }

    @Test
    public void weightAboveTheFreeKilosIsChargedPerKg() {
        // At 1 km the distance part is the 8 of tier 0-3.
        SendOrderActivity a = receiverAt(1);
        chooseWeight(a, 5);
        // 5 kg costs nothing; 8 kg below costs ￥6.
        assertEquals("￥0.00", text(a, R.id.tv_weigh));
        chooseWeight(a, 8);
        assertEquals("￥6.00", text(a, R.id.tv_weigh));
        // 8 (distance) + 6 (weight) + 2 (all-day special)
        assertEquals("16.00", SendScreens.total(a));
    }

    private static String hhmm(int minutesFromNow) {
        // Uses the default time zone, so the special times line up with the screen's own clock.
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + minutesFromNow * 60000L));
    }

    @Test
    public void onlyActiveSpecialsInForceNowAreAddedAndTheTipOnTop() {
        // 此刻 runs from an hour ago to an hour ahead, 稍后 starts an hour ahead, 停用 has status 0, and
        // 全天 runs 00:00 to 00:00.
        shop.addProperty("rule_situation", "[{\"name\":\"此刻\",\"status\":\"1\",\"start_time\":\"" + hhmm(-60) + "\",\"end_time\":\"" + hhmm(60) + "\",\"add_amount\":\"3\"},"
                + "{\"name\":\"稍后\",\"status\":\"1\",\"start_time\":\"" + hhmm(60) + "\",\"end_time\":\"" + hhmm(120) + "\",\"add_amount\":\"4\"},"
                + "{\"name\":\"停用\",\"status\":\"0\",\"start_time\":\"00:00\",\"end_time\":\"00:00\",\"add_amount\":\"5\"},"
                + "{\"name\":\"全天\",\"status\":\"1\",\"start_time\":\"00:00\",\"end_time\":\"00:00\",\"add_amount\":\"2\"}]");
        SendOrderActivity a = receiverAt(1);
        LinearLayout special = a.findViewById(R.id.ll_special);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < special.getChildCount(); i++) {
            names.add(((TextView) special.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        // Only the special running now and the all-day one are listed, in rule order.
        assertEquals(Arrays.asList("此刻", "全天"), names);
        // 13 = 8 for the 1 km distance + 3 + 2 for the two specials in force.
        assertEquals("13.00", SendScreens.total(a));
        ((EditText) a.findViewById(R.id.et_tips)).setText("7");
        assertEquals("￥7.00", text(a, R.id.tv_tips));
        // Adding the 7 tip gives 13 + 7 = 20.
        assertEquals("20.00", SendScreens.total(a));
    }

    /** The immediate-pickup text for an arrival the given minutes from now (either side of a minute turn). */
    private static boolean immediateText(String shown, int minutes, long before, long after) {
        // Both ends are tried, since the screen may have read the clock on either side of a minute
        // turn.
        for (long t : new long[]{before, after}) {
            Date arrival = new Date(t + minutes * 60000L);
            // 明天 is shown only when the arrival falls on a later date than the pickup time.
            String day = new SimpleDateFormat("yyyy-MM-dd").format(arrival).equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(t))) ? "" : "明天";
            if (shown.equals("立即取货（预计" + day + new SimpleDateFormat("HH:mm").format(arrival) + "分送达）")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickupTextsAddMealAndDeliveryMinutes() {
        // Taken before the screens open, so the pair brackets the moment the screen read the
        // clock.
        long before = System.currentTimeMillis();
        // Riding 3.25 km → 4 km: tier 3-5 takes 40 minutes, plus 15 for the meal.
        String near = text(receiverAt(2.5), R.id.tv_time);
        // Riding 9.36 km → 10 km, beyond 5: 40 + 5 × (10 - 5) = 65, plus 15.
        String far = text(receiverAt(7.2), R.id.tv_time);
        long after = System.currentTimeMillis();
        // 55 = 40 riding minutes + 15 for the meal.
        assertTrue(near, immediateText(near, 55, before, after));
        // 80 = 65 riding minutes + 15 for the meal.
        assertTrue(far, immediateText(far, 80, before, after));
        // A reserved slot counts no meal time: tomorrow 09:30 + 40.
        SendOrderActivity a = receiverAt(2.5);
        Picker p = Picker.open(a);
        // The index of "9点" is looked up twice: once for the hour to pick and once to list its
        // minutes, where "30" is found.
        p.choose(1, p.hours(1).indexOf("9点"), p.minutes(1, p.hours(1).indexOf("9点")).indexOf("30"));
        // 09:30 + 40 riding minutes, with no meal time, gives 10:10.
        assertEquals("明天 09:30取货（预计明天10:10分送达）", text(a, R.id.tv_time));
    }

    @Test
    public void slotsStartHalfAnHourAheadInFiveMinuteSteps() {
        SendOrderActivity a = receiverAt(1);
        // The earliest reserved pickup is half an hour from now.
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MINUTE, 30);
        // Decides whether that earliest moment still falls today, which changes every list below.
        boolean sameDay = earliest.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Picker p = Picker.open(a);
        assertEquals(Arrays.asList("今天", "明天"), p.days());
        List<String> today = p.hours(0);
        // Today's hour list always begins with the immediate option.
        assertEquals("立即取货", today.get(0));
        // The immediate option has no minutes to choose.
        assertTrue(p.minutes(0, 0).isEmpty());
        List<String> tomorrow = p.hours(1);
        // The next multiple of 5 strictly after the earliest minute: 14:42 gives 45, 14:40 gives
        // 45, and 14:57 gives 60, which rolls to the next hour.
        int firstMinute = (earliest.get(Calendar.MINUTE) / 5 + 1) * 5;
        // A rolled minute moves the first hour up by one, so 14:57 makes 15点 the first hour with
        // minute 0.
        int firstHour = earliest.get(Calendar.HOUR_OF_DAY) + (firstMinute < 60 ? 0 : 1);
        if (sameDay) {
            // Tomorrow offers all 24 hours when the earliest slot is still today.
            assertEquals(24, tomorrow.size());
            // When the roll reaches 24, as at 23:57, today holds only the immediate option and
            // there is no first hour to check.
            if (today.size() > 1) {
                assertEquals(firstHour + "点", today.get(1));
                List<String> mins = p.minutes(0, 1);
                assertEquals(firstMinute < 60 ? "" + firstMinute : "0", mins.get(0));
                assertEquals("55", mins.get(mins.size() - 1));
            }
            // Immediate plus the hours from firstHour to 23: firstHour 14 gives 1 + 10 = 11
            // entries.
            assertEquals(24 - firstHour + 1, today.size());
        } else {
            // The earliest slot is past midnight, so today keeps only the immediate option and
            // tomorrow starts at that hour.
            assertEquals(1, today.size());
            assertEquals(earliest.get(Calendar.HOUR_OF_DAY) + "点", tomorrow.get(0));
        }
        // Tomorrow's last hour offers every five-minute step, 12 in all.
        assertEquals(12, p.minutes(1, tomorrow.size() - 1).size());
        // Choosing the immediate option keeps the pickup immediate.
        p.choose(0, 0, -1);
        assertTrue(text(a, R.id.tv_time).startsWith("立即取货（预计"));
    }

    @Test
    public void afterHalfPastElevenTodayKeepsOnlyTheImmediateOption() {
        TimeZone old = TimeZone.getDefault();
        // A zone where it is now 23:45, so the earliest slot (0:15) falls tomorrow.
        long offset = (23 * 60 + 45) * 60000L - System.currentTimeMillis() % 86400000L;
        // Offsets above 12 hours are moved back a day: with UTC at 10:00 the raw 13:45 becomes
        // -10:15, which still gives 23:45.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "late"));
        try {
            Picker p = Picker.open(receiverAt(1));
            assertEquals(Arrays.asList("立即取货"), p.hours(0));
            // Tomorrow's hours then start at midnight.
            assertEquals("0点", p.hours(1).get(0));
        } finally {
            // Restored in finally so other tests keep the original time zone even when an
            // assertion fails.
            TimeZone.setDefault(old);
        }
    }
}
