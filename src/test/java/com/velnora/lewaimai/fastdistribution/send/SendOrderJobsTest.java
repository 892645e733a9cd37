/*
 * Walks each job of the manual-order screen end to end. Each test opens the form from home through
 * SendScreens, drives the address, common-address, goods, tip, picker and price screens by clicks,
 * hands child results back with receiveResult, then checks the views and the rows in the backend's
 * store. A child screen's request intent is peeked before the child is started, so that same
 * intent can later route the child's result to the parent. Tests that need other data edit the
 * store before they open a screen.
 */
package com.velnora.lewaimai.fastdistribution.send;

import static com.velnora.lewaimai.fastdistribution.send.SendScreens.click;
import static com.velnora.lewaimai.fastdistribution.send.SendScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;
import com.velnora.lewaimai.fastdistribution.function.send.activity.ChAddressActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.ChooseAddressActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.CommonActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.EditAddressActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.OrderPayActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.PriceProActivity;
import com.velnora.lewaimai.fastdistribution.function.send.activity.SendOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.StubBackend;

/** One test a job of the manual-order screen, from the home entry against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SendOrderJobsTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        // The returned backend's store is what tests change before opening screens and read back
        // afterwards.
        backend = TestSupport.saveLogin();
    }

    @Test
    public void theFormOpensWithTheShopAsSender() {
        SendOrderActivity a = SendScreens.open();
        // The expected sender address ends in a space, and assertEquals compares it exactly.
        assertEquals("西湖文化广场 ", text(a, R.id.tv_send_address));
        assertEquals("王店长 13800000009", text(a, R.id.tv_send_name));
        // Send stays disabled on a fresh form with no receiver chosen.
        assertFalse(a.findViewById(R.id.tv_send).isEnabled());
    }

    @Test
    public void aSavedAddressIsPickedFromTheList() {
        // Dropping sex from the address with id 1 sets up the male prefill checked at the end of
        // this test.
        backend.store.find("addresses", "id", "1").remove("sex");
        SendOrderActivity a = SendScreens.open();
        // The device position is set before the address screen starts.
        SendScreens.deviceAt(30.28, 120.16);
        click(a, R.id.ll_receive_address);
        // Peeking leaves the intent queued for startNext; the same intent is needed later so
        // receiveResult can match the request.
        Intent request = shadowOf(a).peekNextStartedActivity();
        ChooseAddressActivity c = TestSupport.startNext(a);
        RecyclerView list = c.findViewById(R.id.recycler_view);
        // Waits for the first ten rows to load, since the list fills asynchronously.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_fenji).getVisibility());
        // Starred first: the first row is the one common address.
        SendScreens.rows(list).get(0).findViewById(R.id.root).performClick();
        // Tapping a row sets the result and finishes the picker at once, with no wait.
        assertTrue(c.isFinishing());
        // Hands the picker's result intent back to the send screen as though the picker had
        // returned it.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        // Distance is filled in only after the asynchronous price work for the new receiver has
        // finished.
        TestSupport.waitUntil(() -> text(a, R.id.tv_distance).length() > 0);
        assertEquals("武林广场 3号楼502", text(a, R.id.tv_receive_address));
        assertEquals("李先生 13900000001", text(a, R.id.tv_receive_name));
        // No slot has been chosen, so the time row shows the immediate-pickup form.
        assertTrue(text(a, R.id.tv_time).startsWith("立即取货（预计"));
        // The row was saved without sex: the receiver reopens prefilled as male and saves as "0".
        click(a, R.id.ll_receive_address);
        ChooseAddressActivity again = TestSupport.startNext(a);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_male_choose).getVisibility());
        click(again, R.id.tv_save);
        TestSupport.waitUntil(again::isFinishing);
        assertEquals("0", shadowOf(again).getResultIntent().getStringExtra("sex"));
    }

    @Test
    public void aNewAddressIsSavedAtTheCurrentPosition() {
        // Set before open, so the new-address screen reads this position when it starts.
        SendScreens.deviceAt(30.2801, 120.1602);
        SendOrderActivity a = SendScreens.open();
        click(a, R.id.ll_receive_address);
        ChooseAddressActivity c = TestSupport.startNext(a);
        TextView place = c.findViewById(R.id.ll_address).findViewById(R.id.tv_address);
        TestSupport.waitUntil(() -> place.length() > 0);
        // The position reaches the address row as lat,lng at six decimals: 30.2801 becomes
        // "30.280100".
        assertEquals("30.280100,120.160200", place.getText().toString());
        View save = c.findViewById(R.id.tv_save);
        ((EditText) c.findViewById(R.id.et_name)).setText("欧阳女士");
        ((EditText) c.findViewById(R.id.et_phone)).setText("13600000000");
        // With only name and phone filled, save stays disabled; it enables once sex, detail
        // address and extension are given as well.
        assertFalse(save.isEnabled());
        c.findViewById(R.id.ll_female).performClick();
        ((EditText) c.findViewById(R.id.et_detail_address)).setText(" 7栋101 ");
        ((EditText) c.findViewById(R.id.et_fenji)).setText("66");
        assertTrue(save.isEnabled());
        save.performClick();
        TestSupport.waitUntil(c::isFinishing);
        Intent back = shadowOf(c).getResultIntent();
        // The detail " 7栋101 " comes back trimmed.
        assertEquals("7栋101", back.getStringExtra("address"));
        // Female is sent as "1"; the earlier test shows male as "0".
        assertEquals("1", back.getStringExtra("sex"));
        assertEquals("66", back.getStringExtra("extension_number"));
        // The lat extra keeps the raw device value, not the six-decimal text shown on screen.
        assertEquals("30.2801", back.getStringExtra("lat"));
        // The saved row is looked up by its new name, because its id is not known here.
        JsonObject row = backend.store.find("addresses", "name", "欧阳女士");
        assertEquals("30.280100,120.160200", row.get("address_name").getAsString());
        assertEquals("1", row.get("sex").getAsString());
    }

    @Test
    public void aSavedAddressIsEditedAndAnotherDeleted() {
        SendOrderActivity a = SendScreens.open();
        SendScreens.deviceAt(30.28, 120.16);
        click(a, R.id.ll_receive_address);
        ChooseAddressActivity c = TestSupport.startNext(a);
        RecyclerView list = c.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Edits the second row, which opens the edit screen with that address's id.
        SendScreens.rows(list).get(1).findViewById(R.id.iv_edit).performClick();
        Intent editRequest = shadowOf(c).peekNextStartedActivity();
        EditAddressActivity e = TestSupport.startNext(c);
        // The id is read from the request, since the edit screen was started with it.
        String id = editRequest.getStringExtra("id");
        ((EditText) e.findViewById(R.id.et_name)).setText("改名");
        // A position picked in the edit screen brings its region along.
        click(e, R.id.tv_address);
        Intent placeRequest = shadowOf(e).peekNextStartedActivity();
        // The position screen is started from the edit screen, so its result must be routed back
        // to e, not c.
        ChAddressActivity m = TestSupport.startNext(e);
        TestSupport.waitUntil(() -> text(m, R.id.tv_address).length() > 0);
        click(m, R.id.tv_sure);
        Intent place = shadowOf(m).getResultIntent();
        // Delivering this result fills the edit form's position together with its province, city
        // and district.
        shadowOf(e).receiveResult(placeRequest, Activity.RESULT_OK, place);
        e.findViewById(R.id.tv_save).performClick();
        TestSupport.waitUntil(e::isFinishing);
        JsonObject row = backend.store.find("addresses", "id", id);
        assertEquals("改名", row.get("name").getAsString());
        // Each region field stored in the row must equal the one the position screen returned.
        for (String f : new String[]{"province", "city", "district"}) {
            assertEquals(place.getStringExtra(f), row.get(f).getAsString());
        }
        Intent saved = shadowOf(e).getResultIntent();
        // A saved edit comes back with type 1; the default of 0 makes a missing extra fail here.
        assertEquals(1, saved.getIntExtra("type", 0));
        // A saved edit is handed straight back as the chosen address.
        shadowOf(c).receiveResult(editRequest, Activity.RESULT_OK, saved);
        assertTrue(c.isFinishing());
        assertEquals("改名", shadowOf(c).getResultIntent().getStringExtra("name"));

        // The address list is opened again from the send screen so the delete starts from a fresh
        // list.
        click(a, R.id.ll_receive_address);
        ChooseAddressActivity c2 = TestSupport.startNext(a);
        RecyclerView list2 = c2.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list2.getAdapter().getItemCount() == 10);
        // Deletes the third row; before it the table held 11 rows, as the wait below finds 10 left
        // after one delete.
        String deleted = deleteThroughEdit(c2, list2, 2);
        assertNull(backend.store.find("addresses", "id", deleted));
        // A delete result leaves the list open, unlike a saved edit, which closes it.
        assertFalse(c2.isFinishing());
        // The list reloads from page 1: 10 of the 10 addresses left.
        TestSupport.waitUntil(() -> backend.store.table("addresses").size() == 10 && list2.getAdapter().getItemCount() == 10);
    }

    @Test
    public void deletingTheLastSavedAddressEmptiesTheList() {
        // Cuts the table down to its first row, so the list loads one address.
        JsonArray rows = backend.store.table("addresses");
        // Removing index 1 repeatedly keeps row 0 and ends when it is the only row.
        while (rows.size() > 1) {
            rows.remove(1);
        }
        SendOrderActivity a = SendScreens.open();
        SendScreens.deviceAt(30.28, 120.16);
        click(a, R.id.ll_receive_address);
        ChooseAddressActivity c = TestSupport.startNext(a);
        RecyclerView list = c.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Deleting the only address must leave an empty list rather than a stale row.
        deleteThroughEdit(c, list, 0);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Deletes the row's address in its edit screen and hands the answer back; returns its id. */
    private static String deleteThroughEdit(ChooseAddressActivity c, RecyclerView list, int pos) {
        // The row must be laid out first, which rows does, so its edit icon can be found and
        // clicked.
        SendScreens.rows(list).get(pos).findViewById(R.id.iv_edit).performClick();
        // Peeked before startNext so the delete result can be delivered against this same request.
        Intent deleteRequest = shadowOf(c).peekNextStartedActivity();
        EditAddressActivity d = TestSupport.startNext(c);
        d.findViewById(R.id.tv_delete).performClick();
        // The delete goes through the backend, so the edit screen finishes only after an
        // asynchronous reply.
        TestSupport.waitUntil(d::isFinishing);
        shadowOf(c).receiveResult(deleteRequest, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        // The id is taken from the request, because the deleted row can no longer be read from the
        // store.
        return deleteRequest.getStringExtra("id");
    }

    @Test
    public void aPositionIsPickedByItsCoordinates() {
        SendScreens.deviceAt(30.2801, 120.1602);
        SendOrderActivity a = SendScreens.open();
        click(a, R.id.ll_receive_address);
        ChooseAddressActivity c = TestSupport.startNext(a);
        // The address row of the new-address form opens the position screen.
        c.findViewById(R.id.ll_address).performClick();
        Intent request = shadowOf(c).peekNextStartedActivity();
        ChAddressActivity m = TestSupport.startNext(c);
        TestSupport.waitUntil(() -> text(m, R.id.tv_address).length() > 0);
        // The latitude field is prefilled with the device value as given, not padded to six
        // decimals.
        assertEquals("30.2801", text(m, R.id.et_lat));
        ((EditText) m.findViewById(R.id.et_lat)).setText("30.3");
        ((EditText) m.findViewById(R.id.et_lng)).setText("120.2");
        click(m, R.id.tv_search);
        // Searching the typed coordinates updates the shown address, formatted at six decimals.
        TestSupport.waitUntil(() -> text(m, R.id.tv_address).equals("30.300000,120.200000"));
        click(m, R.id.tv_sure);
        assertTrue(m.isFinishing());
        shadowOf(c).receiveResult(request, Activity.RESULT_OK, shadowOf(m).getResultIntent());
        // After the result is delivered, the form's address row shows the searched position.
        assertEquals("30.300000,120.200000", ((TextView) c.findViewById(R.id.ll_address).findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void aCommonAddressIsStarredSearchedAndChosen() {
        SendOrderActivity a = SendScreens.open();
        // The common-address entry sits on the send screen itself and returns its choice straight
        // to it.
        click(a, R.id.tv_common);
        Intent request = shadowOf(a).peekNextStartedActivity();
        CommonActivity c = TestSupport.startNext(a);
        RecyclerView list = c.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Stars the second row; the store check below shows it is the address with id 11.
        SendScreens.rows(list).get(1).findViewById(R.id.iv_collect).performClick();
        // Starring replies through the backend, so the toast appears asynchronously.
        TestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已设为常用地址", ShadowToast.getTextOfLatestToast());
        assertEquals("1", backend.store.find("addresses", "id", "11").get("is_collect").getAsString());

        ((EditText) c.findViewById(R.id.et_search)).setText("黄龙");
        click(c, R.id.tv_search);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        SendScreens.rows(list).get(0).findViewById(R.id.root).performClick();
        // The chosen common address is handed back to the send screen the same way as from the
        // address list.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        TestSupport.waitUntil(() -> text(a, R.id.tv_distance).length() > 0);
        assertEquals("黄龙体育中心 2单元1201", text(a, R.id.tv_receive_address));
    }

    @Test
    public void goodsTipAndAReservedPickupAreChosen() {
        SendOrderActivity a = SendScreens.open();
        // A receiver 2.5 km away in a straight line rides 3.25 km, which the later slot text
        // relies on.
        SendScreens.chooseReceiver(a, SendScreens.receiverAt(2.5));
        click(a, R.id.ll_choose_goods);
        Dialog goods = ShadowDialog.getLatestDialog();
        // Progress 2 on the weight bar means 3 kg, one more than the progress, as the text below
        // shows.
        goods.findViewById(R.id.ll_cake).performClick();
        ((SeekBar) goods.findViewById(R.id.sk)).setProgress(2);
        goods.findViewById(R.id.tv_sure).performClick();
        assertEquals("蛋糕/3KG", text(a, R.id.tv_goods));

        // Plus on an empty tip sets it to 1 and shows the tip-fee row.
        click(a, R.id.iv_add);
        assertEquals("1", text(a, R.id.et_tips));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_tips_fee).getVisibility());
        ((EditText) a.findViewById(R.id.et_tips)).setText("200");
        click(a, R.id.iv_add);
        assertEquals("小费金额最大不能超过200元", ShadowToast.getTextOfLatestToast());
        click(a, R.id.iv_delete);
        assertEquals("199", text(a, R.id.et_tips));
        ((EditText) a.findViewById(R.id.et_tips)).setText("201");
        assertEquals("199", text(a, R.id.et_tips));

        Picker p = Picker.open(a);
        // Tomorrow, 10点, minute index 1 gives 10:05; arrival 10:45 is 40 riding minutes for the
        // 3.25 km ride priced as 4 km, with no meal time for a reserved slot.
        p.choose(1, p.hours(1).indexOf("10点"), 1);
        assertEquals("明天 10:05取货（预计明天10:45分送达）", text(a, R.id.tv_time));
        // Send is enabled once receiver, goods and time are set.
        assertTrue(a.findViewById(R.id.tv_send).isEnabled());
        // A later price change keeps the chosen slot, and the order is sent as reserved.
        click(a, R.id.iv_delete);
        assertEquals("明天 10:05取货（预计明天10:45分送达）", text(a, R.id.tv_time));
        click(a, R.id.tv_send);
        // Sending waits for the backend reply before the pay screen is started.
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, unlike the peeks above.
        JsonObject order = backend.store.find("orders", "id", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        // An order sent with a chosen slot is stored as reserved.
        assertEquals("1", order.get("is_reserved").getAsString());
    }

    @Test
    public void theBreakdownSheetAndTheRulesPageShowThePrice() {
        SendOrderActivity a = SendScreens.open();
        SendScreens.chooseReceiver(a, SendScreens.receiverAt(2.5));
        // The price row opens the breakdown sheet inside the send screen, not a dialog.
        click(a, R.id.ll_price);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_price_dialog).getVisibility());
        // Riding 2.5 km × 1.3 = 3.25 km, priced as 4 km: tier 3-5 (10) + the all-day special (2).
        assertEquals("3.250公里", text(a, R.id.tv_distance));
        assertEquals("￥10.00", text(a, R.id.tv_basic_price));
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_special)).getChildCount());
        // Total 12.00 is the distance tier of 10 plus the all-day special of 2; no goods or tip
        // are set.
        assertEquals("12.00", SendScreens.total(a));
        // Opening the rules page hides the sheet before the new screen starts.
        click(a, R.id.tv_price_pro);
        assertEquals(View.GONE, a.findViewById(R.id.ll_price_dialog).getVisibility());
        PriceProActivity p = TestSupport.startNext(a);
        // Two tiers and the over-distance row; two weight rows; only the special in force.
        assertEquals(3, ((LinearLayout) p.findViewById(R.id.ll_distance)).getChildCount());
        assertEquals(2, ((LinearLayout) p.findViewById(R.id.ll_weigh)).getChildCount());
        LinearLayout special = p.findViewById(R.id.ll_special);
        assertEquals(1, special.getChildCount());
        assertEquals("节假日加价 全天", ((TextView) special.getChildAt(0).findViewById(R.id.tv_1)).getText().toString());
    }

    @Test
    public void anOrderIsCreatedAtItsPriceAndThePayScreenOpens() {
        SendOrderActivity a = SendScreens.open();
        SendScreens.chooseReceiver(a, SendScreens.receiverAt(2.5));
        click(a, R.id.ll_choose_goods);
        // Confirming the goods dialog untouched keeps its defaults, which the order item shows as
        // 美食 1KG.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        click(a, R.id.tv_send);
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Taken from the queue so its extras can be read and compared with the stored order.
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject order = backend.store.find("orders", "id", pay.getStringExtra("id"));
        // The paid price matches the breakdown total: tier 10 plus the all-day special 2.
        assertEquals("12.00", pay.getStringExtra("price"));
        assertEquals("12.00", order.get("price").getAsString());
        assertEquals(pay.getStringExtra("order_no"), order.get("order_no").getAsString());
        assertEquals("1", order.get("status").getAsString());
        assertEquals("收货人", order.get("customer_name").getAsString());
        // The stored address is address_name, a space, then the detail: "北边2.5" and "1号".
        assertEquals("北边2.5 1号", order.get("address").getAsString());
        // No slot was chosen, so the order is stored as immediate.
        assertEquals("0", order.get("is_reserved").getAsString());
        assertTrue(order.get("order_item").getAsString().contains("美食 1KG"));
        // The new order heads the home screen's waiting list.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_home);
        // Page 0 of the home pager holds the waiting list; its fragment view is read from the
        // pager adapter.
        RecyclerView waiting = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> waiting.getAdapter().getItemCount() > 0);
        assertEquals("收货人", ((TextView) SendScreens.rows(waiting).get(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void withoutPricingRulesTheOrderIsRefused() {
        JsonObject shop = SendScreens.shop(backend);
        // All three pricing rules are cleared, so the shop has no rule to price with.
        shop.addProperty("rule_distance_cost", "");
        shop.addProperty("rule_distance_income", "");
        shop.addProperty("rule_weight", "");
        SendOrderActivity a = SendScreens.open();
        SendScreens.chooseReceiver(a, SendScreens.receiverAt(1));
        click(a, R.id.ll_choose_goods);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // A deep copy, so the comparison below sees any row the send might add.
        JsonArray before = backend.store.table("orders").deepCopy();
        click(a, R.id.tv_send);
        assertEquals("请先设置店铺发单计费规则！", ShadowToast.getTextOfLatestToast());
        // Nothing is started: no pay screen follows a refused order.
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertEquals(before, backend.store.table("orders"));
    }
}
