/*
 * Loads one order through OderDetailPresenter and fills the screen in
 * loadDataToView(OrderDetailResponse): status text, platform logo and name, goods parsed from
 * JSON, time, address, courier, dates, fees and buttons, then map markers. The actions go through
 * OrderPresenter. Ignore and cancel ask for confirmation first and reload the detail once they
 * succeed; send opens OrderPayActivity; connect dials the courier. Both presenters end their
 * requests by closing the one shared loading dialog. onCreate, onResume, onPause,
 * onSaveInstanceState and onDestroy are forwarded to the TextureMapView, which needs those calls.
 */
package com.velnora.lewaimai.fastdistribution.function.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.SendOrderResponse;
import com.velnora.lewaimai.fastdistribution.bean.order.GoodsData;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderDetailResponse;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderResponse;
import com.velnora.lewaimai.fastdistribution.function.order.internal.IOrderDetialView;
import com.velnora.lewaimai.fastdistribution.function.order.internal.IOrderView;
import com.velnora.lewaimai.fastdistribution.function.order.presenter.OderDetailPresenter;
import com.velnora.lewaimai.fastdistribution.function.order.presenter.OrderPresenter;
import com.velnora.lewaimai.fastdistribution.function.send.activity.OrderPayActivity;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.util.ArrayList;

/**
 * One order in full. The id comes from the static order_id, which the lists set before they start
 * this screen. The buttons offer the row's actions for the order's status.
 */
public class OrderDetailActivity extends BaseActivity implements IOrderDetialView, IOrderView {
    /**
     * A static field shared by every instance. loadNow reads it on each load, including the
     * reloads after ignore and cancel, so it must still hold this order's id then.
     */
    public static String order_id;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_serial_no)
    TextView tv_serial_no;
    @BindView(R.id.ll_goods_menu)
    LinearLayout ll_goods_menu;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_delivery)
    LinearLayout ll_delivery;
    @BindView(R.id.tv_delivery)
    TextView tv_delivery;
    @BindView(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.ll_pick_time)
    LinearLayout ll_pick_time;
    @BindView(R.id.tv_pick_time)
    TextView tv_pick_time;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_init_time)
    TextView tv_init_time;
    @BindView(R.id.tv_ignore)
    TextView tv_ignore;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_connect)
    TextView tv_connect;
    @BindView(R.id.ll_op)
    LinearLayout ll_op;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.ll_basic)
    LinearLayout ll_basic;
    @BindView(R.id.tv_basic_price)
    TextView tv_basic_price;
    @BindView(R.id.ll_weigh)
    LinearLayout ll_weigh;
    @BindView(R.id.tv_weigh_price)
    TextView tv_weigh_price;
    @BindView(R.id.ll_tips)
    LinearLayout ll_tips;
    @BindView(R.id.tv_tips_price)
    TextView tv_tips_price;
    @BindView(R.id.ll_special_price)
    LinearLayout ll_special_price;
    @BindView(R.id.ll_total_fee)
    LinearLayout ll_total_fee;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_complete_time)
    TextView tv_complete_time;
    @BindView(R.id.ll_failed_reason)
    LinearLayout ll_failed_reason;
    @BindView(R.id.failed_reason)
    TextView failed_reason;
    @BindView(R.id.tv_c_info)
    TextView tv_c_info;
    @BindView(R.id.map)
    TextureMapView map;
    @BindView(R.id.tv_memo)
    TextView tv_memo;
    @BindView(R.id.ll_memo)
    LinearLayout ll_memo;
    @BindView(R.id.ll_plat)
    LinearLayout ll_plat;
    @BindView(R.id.tv_plat)
    TextView tv_plat;

    /**
     * presenter fetches the detail; orderPresenter runs the actions and answers through the
     * IOrderView callbacks.
     */
    private OderDetailPresenter presenter;
    private OrderPresenter orderPresenter;
    /**
     * Stays null until the first successful load; onClick and tv_c_info's listener check it, so
     * earlier taps do nothing.
     */
    private OrderDetailResponse.Data order;
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // map is used right after super.onCreate, so the base class must already have set the
        // layout and bound the views by then.
        map.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new OderDetailPresenter(this);
        orderPresenter = new OrderPresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_detail);
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout it inflates.
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("订单详情");
        mToolbar.setMenuText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        tv_c_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location screen opens only for an order with a courier id; without one the
                // text reads that there is no courier and the tap is ignored.
                if (order != null && !TextUtils.isEmpty(order.courier_id)) {
                    Intent intent = new Intent(OrderDetailActivity.this, AllDeliveryLocationActivity.class);
                    intent.putExtra("courier_id", order.courier_id);
                    startActivity(intent);
                }
            }
        });
        // The first load; the dialog closes when a presenter calls dialogDismiss.
        loadNow();
    }

    private void loadNow() {
        showLoadingDialog();
        presenter.getOrderData("order/getorderdetail", order_id);
    }

    @Override
    public void loadDataToView(OrderDetailResponse response) {
        order = response.data;
        // ll_root is made visible only once data has arrived.
        ll_root.setVisibility(View.VISIBLE);
        String status = order.orderstatus;
        tv_state.setText(stateText(status));
        iv_logo.setImageResource(logo(order.from_type));
        tv_plat.setText(platform(order.from_type));
        tv_serial_no.setText("#" + order.restaurant_number);
        // The old rows are removed first, so a reload after ignore or cancel does not list the
        // goods twice.
        ll_goods_menu.removeAllViews();
        if (!TextUtils.isEmpty(order.order_item)) {
            // order_item holds the goods as a JSON array. The TypeToken keeps the element type, so
            // the items come back as GoodsData objects rather than generic maps.
            ArrayList<GoodsData> goods = new Gson().fromJson(order.order_item, new TypeToken<ArrayList<GoodsData>>() {
            }.getType());
            for (GoodsData g : goods) {
                View view = UIUtils.inflate(R.layout.item_goods_item);
                ((TextView) view.findViewById(R.id.tv_goods_name)).setText(g.name);
                ((TextView) view.findViewById(R.id.tv_goods_unit)).setText(g.unit);
                ((TextView) view.findViewById(R.id.tv_goods_num)).setText("x" + g.num);
                ll_goods_menu.addView(view);
            }
        }
        // The time text follows the list rows: open orders show it only when reserved.
        String time = null;
        // Statuses 7 and 8 use the completion-based text. Statuses 3 to 6, and 1 with is_reserved
        // "1", use the delivery-time text. Anything else, for example status "1" with is_reserved
        // "0", leaves time null and hides ll_time.
        if ("7".equals(status) || "8".equals(status)) {
            time = UIUtils.GetCompTime(order.delivery_time, order.complete_date, order.delay_time);
        } else if ("3".equals(status) || "4".equals(status) || "5".equals(status) || "6".equals(status)
                || ("1".equals(status) && "1".equals(order.is_reserved))) {
            time = UIUtils.GetDelieveyTime(order.delivery_time, order.delay_time);
        }
        ll_time.setVisibility(time == null ? View.GONE : View.VISIBLE);
        if (time != null) {
            tv_time.setText(time);
            // The colour depends on whether the text contains "超时": 0xFFFF7133 if so, 0xFF4FC355
            // otherwise, both fully opaque ARGB.
            tv_time.setTextColor(time.contains("超时") ? 0xFFFF7133 : 0xFF4FC355);
        }
        tv_address.setText(order.customer_name + " " + phone(order) + "\n" + order.address);
        // Reserved orders show delivery_time, others a fixed text, so this row hides only for a
        // reserved order with an empty delivery_time.
        show(ll_delivery, tv_delivery, "1".equals(order.is_reserved) ? order.delivery_time : "尽快送达");
        tv_c_info.setText(TextUtils.isEmpty(order.courier_id) ? "暂无配送员"
                : order.courier_name + " " + order.courier_phone + "  查看位置");
        tv_order_no.setText(order.order_no);
        tv_init_time.setText(order.init_date);
        show(ll_order_time, tv_order_time, order.order_date);
        show(ll_pick_time, tv_pick_time, order.pickup_date);
        // The label differs between statuses 7 and 8. The completion row shows only for those two
        // statuses and only when complete_date is not empty.
        boolean done = "7".equals(status) || "8".equals(status);
        tv_complete.setText("7".equals(status) ? "送达时间" : "完成时间");
        show(ll_complete, tv_complete_time, done ? order.complete_date : null);
        show(ll_memo, tv_memo, order.memo);
        show(ll_failed_reason, failed_reason, order.failed_reason);
        // For example, a distance of "3.2" is shown as "3.2km", and an empty distance as nothing.
        tv_distance.setText(TextUtils.isEmpty(order.distance) ? "" : order.distance + "km");
        // money gives null for a zero or unreadable amount, so show hides those fee rows; for
        // example "0.00" is hidden and "5" shows as "¥5".
        show(ll_basic, tv_basic_price, money(order.basic_fee));
        show(ll_weigh, tv_weigh_price, money(order.weight_fee));
        show(ll_tips, tv_tips_price, money(order.tip_fee));
        // The district-fee row only has its visibility set here, shown for a non-zero
        // district_fee.
        ll_special_price.setVisibility(money(order.district_fee) == null ? View.GONE : View.VISIBLE);
        show(ll_total_fee, tv_total_price, money(order.price));
        // Status 1 offers ignore and send, 3 offers cancel, and 4 to 6 offer connect. ll_op hides
        // when none applies, for example at status 7.
        tv_ignore.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        tv_send.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        tv_cancel.setVisibility("3".equals(status) ? View.VISIBLE : View.GONE);
        boolean courier = "4".equals(status) || "5".equals(status) || "6".equals(status);
        tv_connect.setVisibility(courier ? View.VISIBLE : View.GONE);
        ll_op.setVisibility("1".equals(status) || "3".equals(status) || courier ? View.VISIBLE : View.GONE);
        // The map is redrawn on every load, including reloads.
        showOnMap();
    }

    /** The shop and the customer on the map, centred on the customer. */
    private void showOnMap() {
        // Clearing first keeps reloads from stacking duplicate markers.
        map.getMap().clear();
        LatLng shop = latLng(order.shop_receiver_lat, order.shop_receiver_lng);
        LatLng customer = latLng(order.receiver_lat, order.receiver_lng);
        if (shop != null) {
            map.getMap().addMarker(new MarkerOptions().position(shop).title("商家"));
        }
        // The camera moves only to a customer position that parses, so without one it stays where
        // it was.
        if (customer != null) {
            map.getMap().addMarker(new MarkerOptions().position(customer).title("顾客：" + order.customer_name));
            // changeLatLng moves only the centre and keeps the current zoom.
            map.getMap().moveCamera(CameraUpdateFactory.changeLatLng(customer));
        }
    }

    private static LatLng latLng(String lat, String lng) {
        try {
            // parseDouble throws for null or non-numeric text, and that marker is then skipped
            // through the null return.
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (Exception e) {
            return null;
        }
    }

    private static String phone(OrderDetailResponse.Data o) {
        // For example, phone "A" with extension "B" becomes "A转B"; an empty extension leaves just
        // the phone.
        return TextUtils.isEmpty(o.customer_phone_ext) ? o.customer_phone : o.customer_phone + "转" + o.customer_phone_ext;
    }

    /** "¥x" for a non-zero amount, otherwise null. */
    private static String money(String yuan) {
        try {
            // The original text is kept, not reformatted: "12.5" becomes "¥12.5". "0.00" parses as
            // 0 and gives null, and a null or empty amount throws and also gives null.
            return Double.parseDouble(yuan) == 0 ? null : "¥" + yuan;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hides the row for null or empty text; the text is set in either case.
     */
    private static void show(View line, TextView value, String text) {
        line.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        value.setText(text);
    }

    static String stateText(String status) {
        // Null is treated as "", so null, empty and any code outside 1 to 9 all fall to the
        // default text.
        switch (status == null ? "" : status) {
            case "1":
                return "待发单";
            case "2":
                return "已忽略";
            case "3":
                return "待接单";
            case "4":
                return "配送员已接单";
            case "5":
                return "配送员已到店";
            case "6":
                return "配送中";
            case "7":
                return "已送达";
            case "8":
                return "已完成";
            case "9":
                return "已取消";
            default:
                return "配送失败";
        }
    }

    /** The same logos as the list rows. */
    private static int logo(String fromType) {
        // "0" and "3" share a logo; null or any other value gets other_order.
        if ("0".equals(fromType) || "3".equals(fromType)) {
            return R.mipmap.lewaimai_logo;
        } else if ("2".equals(fromType)) {
            return R.mipmap.eleme;
        } else if ("1".equals(fromType)) {
            return R.mipmap.meituan;
        }
        return R.mipmap.other_order;
    }

    private static String platform(String fromType) {
        // Matches logo case by case: 1, 2, then 0 or 3, then everything else.
        if ("1".equals(fromType)) {
            return "美团";
        } else if ("2".equals(fromType)) {
            return "饿了么";
        } else if ("0".equals(fromType) || "3".equals(fromType)) {
            return "本平台";
        }
        return "其他平台";
    }

    /**
     * ButterKnife wires these four ids here. The null check ignores taps made before the first
     * load.
     */
    @OnClick({R.id.tv_ignore, R.id.tv_send, R.id.tv_cancel, R.id.tv_connect})
    void onClick(View v) {
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ignore:
                // Ignore and cancel run only from the confirmation's Runnable; send starts at
                // once.
                OrderDialogs.confirm(this, "您确定要忽略当前订单吗?", "被忽略后在【我的页面-全部订单】查看", new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        orderPresenter.ignoreOrderData("order/ignoreOrder", order.id);
                    }
                });
                break;
            case R.id.tv_send:
                showLoadingDialog();
                orderPresenter.sendOrderData("order/setOrder", order.id);
                break;
            case R.id.tv_cancel:
                OrderDialogs.confirm(this, "您确定要取消发单吗?", "被取消后在我的—全部订单中查看", new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog();
                        orderPresenter.cancelOrderData("order/cancelOrder", order.id);
                    }
                });
                break;
            case R.id.tv_connect:
                // Reachable only for statuses 4 to 6, the only ones where connect is shown.
                OrderDialogs.callPhone(this, order.courier_phone);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDataToView(OrderResponse orderResponse) {
    }

    @Override
    public void loadFail() {
    }

    /**
     * orderPresenter ends its requests here, closing the same shared dialog.
     */
    @Override
    public void dismissOther() {
        dialogDismiss();
    }

    @Override
    public void ignore() {
        UIUtils.showToast("已忽略该订单");
        // Reloading brings the status, text and buttons up to date after the change.
        loadNow();
    }

    @Override
    public void ignoreFail() {
    }

    @Override
    public void cancel() {
        UIUtils.showToast("已取消发单");
        loadNow();
    }

    @Override
    public void cancelFial() {
    }

    @Override
    public void send(SendOrderResponse response) {
        // The payment screen gets the id, order number and price from the send response; this
        // screen stays open and is not reloaded.
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("id", response.data.id);
        intent.putExtra("order_no", response.data.order_no);
        intent.putExtra("price", response.data.price);
        startActivity(intent);
    }

    @Override
    public void sendFial() {
    }

    @Override
    public void showToast(String msg) {
        // A null message shows as the text "null".
        UIUtils.showToast(msg + "");
    }

    @Override
    public void dialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, and the map is destroyed before
        // super.onDestroy.
        dialogDismiss();
        map.onDestroy();
        super.onDestroy();
    }
}
