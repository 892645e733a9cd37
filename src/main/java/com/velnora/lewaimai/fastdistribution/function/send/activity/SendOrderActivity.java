/*
 * Runs the manual order screen: the user enters sender and receiver addresses, an optional order
 * source and serial number, a goods category and weight, a pickup time, a memo and a tip, sees a
 * live price, and submits the order. initView wires watchers and ends by requesting shop info;
 * loadData then fills the sender from the shop, parses the shop's pricing and timing rules from
 * JSON strings, and starts a distance lookup. getRideDistance measures the straight-line distance
 * and starts an asynchronous riding-route search, and both paths end in countAllPrice, which
 * re-prices and, for an immediate pickup, refreshes the pickup label through CpickTime. The send
 * button is enabled by CheckCanSend from shared fields (address labels, data, select_time), and a
 * successful submit opens the payment screen with request code 3, whose RESULT_OK closes this
 * screen too.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.DistanceOver;
import com.velnora.lewaimai.fastdistribution.bean.DistancePrice;
import com.velnora.lewaimai.fastdistribution.bean.SendOrderResponse;
import com.velnora.lewaimai.fastdistribution.bean.SpecialPrice;
import com.velnora.lewaimai.fastdistribution.bean.WeighPrice;
import com.velnora.lewaimai.fastdistribution.bean.date.DateBean;
import com.velnora.lewaimai.fastdistribution.bean.date.HourBean;
import com.velnora.lewaimai.fastdistribution.bean.order.GoodsData;
import com.velnora.lewaimai.fastdistribution.bean.send.DistanceAndTimeBean;
import com.velnora.lewaimai.fastdistribution.bean.send.ShopInfoResponse;
import com.velnora.lewaimai.fastdistribution.function.order.request.OrderRequest;
import com.velnora.lewaimai.fastdistribution.function.send.internal.ISendOrderView;
import com.velnora.lewaimai.fastdistribution.function.send.presenter.SendOrderPresenter;
import com.velnora.lewaimai.fastdistribution.utils.DialogUtils;
import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.MyLogUtils;
import com.velnora.lewaimai.fastdistribution.utils.StringUtils;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as both the click listener for the ButterKnife-bound views and the ISendOrderView the
 * presenter reports back to through loadData, loadFial, sendOrder(SendOrderResponse), sendFail,
 * dialogDismiss and showToast. Almost all state lives in the fields below and is shared between
 * the click handler, the activity-result handler and the pricing methods.
 */
public class SendOrderActivity extends BaseActivity implements View.OnClickListener,ISendOrderView {

    @BindView(R.id.toolBar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_common)
    TextView tv_common;
    @BindView(R.id.tv_send_address)
    TextView tv_send_address;
    @BindView(R.id.tv_send_name)
    TextView tv_send_name;
    @BindView(R.id.tv_receive_address)
    TextView tv_receive_address;
    @BindView(R.id.tv_receive_name)
    TextView tv_receive_name;
    @BindView(R.id.iv_meituan)
    ImageView iv_meituan;
    @BindView(R.id.iv_eleme)
    ImageView iv_eleme;
    @BindView(R.id.iv_lewaimai)
    ImageView iv_lewaimai;
    @BindView(R.id.iv_other)
    ImageView iv_other;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.ll_serial)
    LinearLayout ll_serial;
    @BindView(R.id.et_serial)
    EditText et_serial;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_choose_time)
    LinearLayout ll_choose_time;
    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.ll_choose_goods)
    LinearLayout ll_choose_goods;
    @BindView(R.id.et_memo)
    EditText et_memo;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.et_tips)
    EditText et_tips;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.et_serial_info)
    TextView et_serial_info;
    @BindView(R.id.ll_serial_info)
    LinearLayout ll_serial_info;
    @BindView(R.id.ll_send_address)
    LinearLayout ll_send_address;
    @BindView(R.id.ll_receive_address)
    LinearLayout ll_receive_address;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Snapshot of the trimmed text taken in beforeTextChanged by both the memo and the tip
     * watcher, so the field can be put back when an edit breaks its limit. Both watchers share it;
     * each overwrites it just before its own edit, so one snapshot never leaks into the other
     * field.
     */
    private String temp = "";
    /**
     * Order source chosen from the icon row: 0 means none, and the four icons set 1, 2, 3 and 6. A
     * non-zero value blocks the other icons until iv_close resets it, and sendOrder turns 0 into 6
     * before submitting.
     */
    private int select_type = 0;
    /**
     * Coordinates are kept as strings, and an empty string means that side has not been chosen
     * yet. getRideDistance and the time picker check emptiness before parsing them.
     */
    private String send_lat = "";
    private String send_lng = "";
    private String send_address = "";
    private String send_address_name = "";
    private String send_name = "";
    private String send_phone = "";
    /**
     * Sex defaults to "0" and is only passed to and from the address chooser.
     */
    private String send_sex = "0";
    private String send_province = "";
    private String send_city = "";
    private String send_district = "";
    private String receive_lat = "";
    private String receive_lng = "";
    private String receive_address = "";
    private String receive_address_name = "";
    private String receive_name = "";
    private String receive_phone = "";
    private String receive_sex = "0";
    private String receive_province = "";
    private String receive_city = "";
    private String receive_district = "";
    /**
     * Receiver extension number; when present it is shown after the phone with a 转 prefix.
     * sendOrder turns a null value into "" before sending.
     */
    private String extension_number = "";

    /**
     * Created in initData; it must exist before initView reaches getShopInfo.
     */
    private SendOrderPresenter presenter;
    /**
     * Shop response kept from loadData; null until then. The send button reads its rule fields,
     * and the price detail screen receives it as the "bean" extra.
     */
    private ShopInfoResponse mdata;

    //配货价明细相关
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.ll_price_to_show)
    LinearLayout ll_price_to_show;
    @BindView(R.id.ll_price_dialog)
    LinearLayout ll_price_dialog;
    @BindView(R.id.tv_basic_price)
    TextView tv_basic_price;
    @BindView(R.id.ll_special)
    LinearLayout ll_special;
    @BindView(R.id.ll_tips_fee)
    LinearLayout ll_tips_fee;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_weigh)
    TextView tv_weigh;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_pro)
    TextView tv_price_pro;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.ll_outside)
    LinearLayout ll_outside;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    /**
     * True while the price breakdown panel is open. ll_price toggles it, and tv_cancel, ll_outside
     * and tv_price_pro force it back to false.
     */
    private boolean isPriceShow = false;

    /**
     * Goods category 1 to 8, matching the eight rows of the goods dialog. It starts at 1, so food
     * is preselected; 0 would render no row selected and a disabled confirm button. A row tap
     * changes it at once, even if the dialog is then closed without confirming.
     */
    private int choose_type = 1;
    /**
     * Committed weight in kilograms, 1 or more, used by the weight surcharge and sent with the
     * order. temp_weigh_progress holds the slider value while the dialog is open, and tv_sure
     * copies it over.
     */
    private int weigh_progress = 1;
    private int temp_weigh_progress = 1;
    /**
     * Goods item built when the goods dialog is confirmed. It stays null until then, and
     * CheckCanSend keeps the send button disabled while it is null.
     */
    private GoodsData data;
    /**
     * One-element list wrapping data, because the request sends the goods as a JSON array.
     */
    private ArrayList<GoodsData> datas = new ArrayList<>();
    /**
     * Time picker built lazily on the first open and reused afterwards; its data lists are
     * replaced on every open.
     */
    private OptionsPickerView dataPickerDialog;
    /**
     * Day, hour and minute indices of the last pick, given back to the picker as its initial
     * selection the next time it opens.
     */
    private int d_pos = 0;
    private int h_pos = 0;
    private int m_pos = 0;
    /**
     * Three-level picker data, rebuilt together in SetSelectTime: mdata1 holds the day beans,
     * mdata2 the hour labels per day, and mdata3 the minute labels per hour per day. The three
     * stay index-aligned, so mdata2.get(d).get(h) is the hour whose minutes are
     * mdata3.get(d).get(h).
     */
    private ArrayList<DateBean> mdata1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> mdata2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mdata3 = new ArrayList<>();
    /**
     * daytemp gives dates such as 2024-03-01 for comparing day parts; daytemp2 adds hours and
     * minutes to stamp "now" for the delivery-time helpers.
     */
    private SimpleDateFormat daytemp = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat daytemp2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Pickup date (yyyy-MM-dd) and time (HH:mm). Only the picker and CpickTime set them, and
     * CheckCanSend needs select_time to be non-empty.
     */
    private String select_time;
    private String select_hour;
    private LoadingDialog2 loadingDialog;
    /**
     * Date and time halves of the expected delivery string, split on its single space. Both are
     * sent with the order.
     */
    private String qiwan_time;
    private String qiwan_hour;
    /**
     * "1" after a specific slot is picked, "0" for an immediate pickup or after an address change.
     * While it is "0", countAllPrice keeps refreshing the pickup label and sendOrder recomputes
     * the delivery time at submit.
     */
    private String is_reserved = "0";
    /**
     * Both come straight from the shop data. meal_times goes to the delivery-time helpers for
     * immediate pickups, and rule_distance_time is JSON parsed into timeBean.
     */
    private String meal_times;
    private String rule_distance_time;
    /**
     * Pricing rules parsed from the shop in loadData: distance bands, the rate beyond the last
     * band, the weight surcharge and the time-limited special surcharges. The lists start empty
     * and the objects start null, which countAllPrice treats as "no such rule".
     */
    private ArrayList<DistancePrice> distancePrices = new ArrayList<>();
    private DistanceOver distanceOver;
    private WeighPrice weighPrice;
    private ArrayList<SpecialPrice> specialPrices = new ArrayList<>();
    private float rideRouteDis = 0;//正常的距离，正常城市
    private float distance = 0;//两点间直线距离，只用于直线城市
    /**
     * Price parts in yuan from the last countAllPrice run; total_price is their sum and is what
     * gets submitted.
     */
    private double mdistancePrice = 0, mWeighPrice = 0, mSpecialPrice = 0, mSmallFee = 0,total_price = 0;
    /**
     * True only when the shop's fadan_district_type is "0". It switches pricing and the shown
     * distance to the straight-line distance.
     */
    private boolean isZhiXian = false;
    /**
     * Minutes string from the last GetDeliveryTime call, kept so sendOrder can reuse it without
     * recomputing.
     */
    private String delivery;
    /**
     * Pickup time from UIUtils.GetBeihuoTime; sendOrder appends ":00" to it when building the
     * request.
     */
    private String quhuoTime;
    /**
     * Delivery-time bands parsed from rule_distance_time, or null when the shop has none, in which
     * case GetDeliveryTime yields "0".
     */
    private DistanceAndTimeBean timeBean ;
    /**
     * Special surcharges active during the last countAllPrice run, kept to draw one row each in
     * the breakdown.
     */
    private ArrayList<SpecialPrice> mSp = new ArrayList<>();
    /**
     * df gives two decimals for money, e.g. 21 becomes "21.00"; df2 gives three decimals for
     * kilometres, e.g. 3.2 becomes "3.200".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    private DecimalFormat df2 = new DecimalFormat("#0.000");

    /**
     * No setup is done here; the layout is set and bound in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new SendOrderPresenter(this);
    }

    @Override
    public void initView() {
        // ButterKnife binds views by looking them up in the content view, so bind has to follow
        // setContentView.
        setContentView(R.layout.activity_send_order);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("手动发单");
        mToolbar.setMenuText("");
        // Back finishes the screen. The menu text is empty, so its click handler has nothing to
        // do.
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Address labels change from onActivityResult and loadData, not by typing. Watching their
        // text keeps the send button in step with every address update.
        tv_receive_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CheckCanSend();
            }
        });
        tv_send_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CheckCanSend();
            }
        });
        // Caps the memo at 100 characters after trimming. If an edit makes it 101, the pre-edit
        // snapshot is restored and the cursor moves to the end. The restoring setText fires this
        // watcher again, but that pass sees at most 100 characters and stops.
        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = et_memo.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    int curLength = et_memo.getText().toString().trim().length();
                    if (curLength > 100) {
                        et_memo.setText(temp);
                        et_memo.setSelection(et_memo.getText().toString().length());
                        UIUtils.showToast("最多输入100字");
                    }
                }
            }
        });

        // Caps the tip at 200 yuan. For example, typing a 1 after "20" gives 201, so "20" is
        // restored with a toast. countAllPrice runs after every tip edit, including the restoring
        // one, so the total always follows the field.
        et_tips.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = et_tips.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(et_tips.getText().toString().trim())) {
                    int curLength = Integer.parseInt(et_tips.getText().toString().trim());
                    if (curLength > 200) {
                        et_tips.setText(temp);
                        et_tips.setSelection(et_tips.getText().toString().length());
                        UIUtils.showToast("小费金额最大不能超过200元");
                    }
                }
                countAllPrice();
            }
        });

        // Done on the keyboard collapses the serial editor into the read-only info row and hides
        // the keyboard. Returning true consumes the action; any other action is passed on.
        et_serial.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ll_serial.setVisibility(View.GONE);
                    ll_serial_info.setVisibility(View.VISIBLE);
                    HideKeybord();
                    return true;
                }
                return false;
            }
        });
        // Mirrors the serial into et_serial_info, so the collapsed row shows the same text.
        et_serial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                et_serial_info.setText(et_serial.getText().toString());
            }
        });
        // Losing focus collapses the editor the same way the Done action does.
        et_serial.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    ll_serial.setVisibility(View.GONE);
                    ll_serial_info.setVisibility(View.VISIBLE);
                }
            }
        });

        // Last step of setup: the shop request leads to loadData, which fills the sender and the
        // pricing rules and shows the form.
        getShopInfo();
    }

    /**
     * Asks for the keyboard on et_serial and then hides it with the field's window token. The hide
     * request comes last, so the keyboard ends closed.
     */
    private void HideKeybord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_serial, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(et_serial.getWindowToken(), 0);//强制隐藏键盘
    }

    /**
     * The button is enabled only when both address labels have text, a goods item exists and a
     * pickup date is set; otherwise it is grey (a8a8a8) and disabled. Once an address is set its
     * label holds at least the joining space, so in practice the check is whether that side was
     * ever filled. The order source is not part of the check.
     */
    private void CheckCanSend() {
        if (TextUtils.isEmpty(tv_send_address.getText().toString()) || TextUtils.isEmpty(tv_receive_address.getText().toString()) || data == null || TextUtils.isEmpty(select_time)) {
            tv_send.setBackgroundColor(0xffa8a8a8);
            tv_send.setEnabled(false);
        } else {
            tv_send.setBackgroundColor(0xff50c355);
            tv_send.setEnabled(true);
        }
    }

    /**
     * One handler for every listed id, wired by ButterKnife. It also satisfies
     * View.OnClickListener.
     */
    @OnClick({R.id.tv_common,R.id.iv_meituan, R.id.iv_eleme, R.id.iv_lewaimai, R.id.iv_other, R.id.iv_close, R.id.ll_choose_goods, R.id.iv_delete, R.id.iv_add, R.id.ll_send_address, R.id.ll_receive_address, R.id.tv_send, R.id.ll_choose_time,
            R.id.ll_serial, R.id.ll_price, R.id.tv_price_pro, R.id.tv_cancel, R.id.ll_outside,R.id.ll_serial_info})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reopens the serial editor from its collapsed info row, focuses it and shows the
            // keyboard.
            case R.id.ll_serial_info:
                ll_serial_info.setVisibility(View.GONE);
                ll_serial.setVisibility(View.VISIBLE);
                et_serial.setVisibility(View.VISIBLE);
                et_serial.requestFocus();
                ShowKeyBord();
                break;
            // Opens the saved-address list with request code 0. onActivityResult treats code 0
            // like the receiver chooser (code 2), so a pick fills the receiver.
            case R.id.tv_common:
                startActivityForResult(new Intent(this, CommonActivity.class),0);
                break;
            case R.id.ll_serial:
                et_serial.requestFocus();
                break;
            // Closes the price panel at once, without animation, then opens the price detail
            // screen with the shop response as the "bean" extra.
            case R.id.tv_price_pro:
                isPriceShow = false;
                ll_price_dialog.setVisibility(View.GONE);
                ll_price_to_show.setVisibility(View.GONE);
                iv_top.setImageResource(R.mipmap.icon_bottom);
                Intent temp_intent = new Intent(SendOrderActivity.this, PriceProActivity.class);
                temp_intent.putExtra("bean", mdata);
                startActivity(temp_intent);
                break;
            case R.id.tv_cancel:
            case R.id.ll_outside:
                ll_price_dialog.setVisibility(View.GONE);
                ll_price_to_show.setVisibility(View.GONE);
                iv_top.setImageResource(R.mipmap.icon_bottom);
                isPriceShow = false;
                break;
            // Toggles the breakdown. Opening shows the container and flips isPriceShow at once,
            // but the panel only becomes visible, with the arrow flipped, when the slide-in
            // animation ends. Closing hides both at once. A second tap while the animation runs
            // goes to the closing branch, because the flag is already true.
            case R.id.ll_price:
                System.out.println("测试isPriceShow：" + isPriceShow);
                if (isPriceShow) {
                    ll_price_dialog.setVisibility(View.GONE);
                    ll_price_to_show.setVisibility(View.GONE);
                    iv_top.setImageResource(R.mipmap.icon_bottom);
                    isPriceShow = false;
                } else {
                    isPriceShow = true;
                    ll_price_dialog.setVisibility(View.VISIBLE);
                    Animation addPerAnim = AnimationUtils.loadAnimation(this, R.anim.window_entry_bottom);
                    ll_price_to_show.startAnimation(addPerAnim);
                    addPerAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ll_price_to_show.setVisibility(View.VISIBLE);
                            iv_top.setImageResource(R.mipmap.icon_top);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                break;
            // The picker needs both coordinates, since the delivery estimate depends on the route
            // distance. The toast names only the receiver because the sender is filled from the
            // shop.
            case R.id.ll_choose_time:
                if (TextUtils.isEmpty(receive_lat) || TextUtils.isEmpty(send_lat)) {
                    UIUtils.showToast("请选择收货地址！");
                    return;
                }
                showDataPickerDialog();
                break;
            // Lowers the tip by 1, e.g. "5" becomes "4", and stops at 0 by returning before any
            // re-pricing. The setText fires the tip watcher, which already re-prices;
            // getRideDistance then searches the route again and prices a second time. An empty
            // field skips the edit but still re-prices.
            case R.id.iv_delete:
                if (!TextUtils.isEmpty(et_tips.getText().toString())) {
                    if (Integer.parseInt(et_tips.getText().toString()) == 0) {
                        return;
                    } else {
                        int p = Integer.parseInt(et_tips.getText().toString()) - 1;
                        et_tips.setText("" + p);
                    }
                }
                getRideDistance();
                break;
            // Raises the tip by 1. An empty field becomes "1", and 200 is the ceiling: 199 to 200
            // is accepted, but 200 to 201 only shows the toast.
            case R.id.iv_add:
                if (!TextUtils.isEmpty(et_tips.getText().toString())) {
                    int p = Integer.parseInt(et_tips.getText().toString()) + 1;
                    if (p > 200) {
                        UIUtils.showToast("小费金额最大不能超过200元");
                    } else {
                        et_tips.setText("" + p);
                    }
                } else {
                    et_tips.setText("1");
                }
                getRideDistance();
                break;
            // Submission is refused when the shop has none of the three basic rules (distance
            // bands, beyond-distance rate, weight surcharge); special surcharges alone do not
            // count. This reads mdata, so shop info must have loaded. A disabled button never
            // reaches this case.
            case R.id.tv_send:
                if (TextUtils.isEmpty(mdata.data.rule_distance_cost) && TextUtils.isEmpty(mdata.data.rule_distance_income) && TextUtils.isEmpty(mdata.data.rule_weight)){
                    UIUtils.showToast("请先设置店铺发单计费规则！");
                }else {
                    sendOrder();
                }
                break;
            case R.id.ll_choose_goods:
                ShowFoodDialog();
                break;
            // Clears the source choice: select_type goes back to 0, the serial is emptied in both
            // views, the editor and info rows and the close icon are hidden, and the icon row is
            // restored.
            case R.id.iv_close:
                select_type = 0;
                et_serial.setText("");
                et_serial_info.setText("");
                iv_eleme.setVisibility(View.VISIBLE);
                iv_meituan.setVisibility(View.VISIBLE);
                iv_lewaimai.setVisibility(View.GONE);
                iv_other.setVisibility(View.VISIBLE);
                et_serial.setVisibility(View.GONE);
                ll_serial.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                ll_serial_info.setVisibility(View.GONE);
                CheckCanSend();
                break;
            // Acts only when no source is chosen yet. It sets select_type to 1, hides the other
            // icons and opens the serial editor with focus and keyboard. After a choice, taps on
            // the one visible icon change nothing until iv_close resets it.
            case R.id.iv_meituan:
                if (select_type == 0) {
                    select_type = 1;
                    iv_eleme.setVisibility(View.GONE);
                    iv_meituan.setVisibility(View.VISIBLE);
                    iv_lewaimai.setVisibility(View.GONE);
                    iv_other.setVisibility(View.GONE);
                    et_serial.setVisibility(View.VISIBLE);
                    et_serial.requestFocus();
                    ll_serial.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.VISIBLE);
                    ShowKeyBord();
                }
                CheckCanSend();
                break;
            // Same as the first icon, with select_type 2.
            case R.id.iv_eleme:
                if (select_type == 0) {
                    select_type = 2;
                    iv_eleme.setVisibility(View.VISIBLE);
                    iv_meituan.setVisibility(View.GONE);
                    iv_lewaimai.setVisibility(View.GONE);
                    iv_other.setVisibility(View.GONE);
                    et_serial.setVisibility(View.VISIBLE);
                    ll_serial.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.VISIBLE);
                    et_serial.requestFocus();
                    ShowKeyBord();
                }
                CheckCanSend();
                break;
            // Same pattern, with select_type 3.
            case R.id.iv_lewaimai:
                if (select_type == 0) {
                    select_type = 3;
                    iv_eleme.setVisibility(View.GONE);
                    iv_meituan.setVisibility(View.GONE);
                    iv_lewaimai.setVisibility(View.VISIBLE);
                    iv_other.setVisibility(View.GONE);
                    et_serial.setVisibility(View.VISIBLE);
                    et_serial.requestFocus();
                    iv_close.setVisibility(View.VISIBLE);
                    ll_serial.setVisibility(View.VISIBLE);
                    ShowKeyBord();
                }
                CheckCanSend();
                break;
            // Same pattern, with select_type 6. That is also the value sendOrder uses when no
            // source was chosen, so sending without a source equals picking this icon.
            case R.id.iv_other:
                if (select_type == 0) {
                    select_type = 6;
                    iv_eleme.setVisibility(View.GONE);
                    iv_meituan.setVisibility(View.GONE);
                    iv_lewaimai.setVisibility(View.GONE);
                    iv_other.setVisibility(View.VISIBLE);
                    et_serial.setVisibility(View.VISIBLE);
                    et_serial.requestFocus();
                    ll_serial.setVisibility(View.VISIBLE);
                    iv_close.setVisibility(View.VISIBLE);
                    ShowKeyBord();
                }
                CheckCanSend();
                break;
            // Passes the current sender fields so the chooser can prefill them. Type 1 and request
            // code 1 route the result back to the sender branch.
            case R.id.ll_send_address:
                Intent intent = new Intent(this, ChooseAddressActivity.class);
                intent.putExtra("address", send_address);
                intent.putExtra("address_name", send_address_name);
                intent.putExtra("lat", send_lat);
                intent.putExtra("lng", send_lng);
                intent.putExtra("sex", send_sex);
                intent.putExtra("name", send_name);
                intent.putExtra("phone", send_phone);
                intent.putExtra("province", send_province);
                intent.putExtra("city", send_city);
                intent.putExtra("district", send_district);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            // Same as the sender chooser, but also passes extension_number, with type 2 and
            // request code 2.
            case R.id.ll_receive_address:
                Intent intent2 = new Intent(this, ChooseAddressActivity.class);
                intent2.putExtra("address", receive_address);
                intent2.putExtra("address_name", receive_address_name);
                intent2.putExtra("lat", receive_lat);
                intent2.putExtra("lng", receive_lng);
                intent2.putExtra("sex", receive_sex);
                intent2.putExtra("name", receive_name);
                intent2.putExtra("phone", receive_phone);
                intent2.putExtra("province", receive_province);
                intent2.putExtra("city", receive_city);
                intent2.putExtra("district", receive_district);
                intent2.putExtra("extension_number", extension_number);
                intent2.putExtra("type", 2);
                startActivityForResult(intent2, 2);
                break;
        }
    }

    /**
     * Asks for the keyboard on et_serial and also sets the window's soft-input state to visible.
     */
    private void ShowKeyBord() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_serial, 0);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Results are routed only by request code. The result code is checked only for the payment
     * screen (3); for the address codes, any non-null intent is applied. A null intent returns at
     * once, leaving the fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1:
                if (data == null){
                    return;
                }
                // getStringExtra returns null for any missing extra, so each field holds whatever
                // the chooser put back.
                send_address = data.getStringExtra("address");
                send_address_name = data.getStringExtra("address_name");
                send_name = data.getStringExtra("name");
                send_phone = data.getStringExtra("phone");
                send_sex = data.getStringExtra("sex");
                send_lat = data.getStringExtra("lat");
                send_lng = data.getStringExtra("lng");
                send_province = data.getStringExtra("province");
                send_city = data.getStringExtra("city");
                send_district = data.getStringExtra("district");
                tv_send_address.setText(send_address_name + " " + send_address);
                tv_send_name.setText(send_name + " " + send_phone);
                // Distance and price are recomputed for the new address, and the time label is
                // cleared with any reserved slot. The route callback later refills the label
                // through countAllPrice when receiver coordinates exist.
                is_reserved = "0";
                getRideDistance();
                tv_time.setText("");
                CheckCanSend();
                break;
            // Code 0 (saved addresses) and code 2 (receiver chooser) return the same extras, so
            // they share this branch. Like the sender branch, it clears the reserved slot and the
            // time label and then searches the route again.
            case 0:
            case 2:
                if (data == null){
                    return;
                }
                receive_address = data.getStringExtra("address");
                receive_address_name = data.getStringExtra("address_name");
                receive_name = data.getStringExtra("name");
                receive_phone = data.getStringExtra("phone");
                receive_sex = data.getStringExtra("sex");
                receive_lat = data.getStringExtra("lat");
                receive_lng = data.getStringExtra("lng");
                receive_province = data.getStringExtra("province");
                receive_city = data.getStringExtra("city");
                receive_district = data.getStringExtra("district");
                extension_number = data.getStringExtra("extension_number");
                tv_receive_address.setText(receive_address_name + " " + receive_address);
                // With an extension the label reads name, phone, then 转 plus the extension; for
                // example "A", "123" and "45" give "A 123 转45".
                if (!TextUtils.isEmpty(extension_number)) {
                    tv_receive_name.setText(receive_name + " " + receive_phone + " 转" + extension_number);
                } else {
                    tv_receive_name.setText(receive_name + " " + receive_phone);
                }
                is_reserved = "0";
                getRideDistance();
                tv_time.setText("");
                CheckCanSend();
                break;
            // Payment returned RESULT_OK, so the order is done and this screen closes too. Any
            // other result keeps the form so the user can try again.
            case 3:
                if (resultCode == RESULT_OK){
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void ShowFoodDialog() {
        // A new bottom dialog is built on every open. Its selection is painted from choose_type
        // and its slider from weigh_progress, so earlier choices show up again.
        final View dialogView = View.inflate(this, R.layout.dialog_choose_food, null);
        Dialog foodDialog = DialogUtils.BottomDialog(this, dialogView);
        // This local tv_weigh, like iv_other below, hides the activity field of the same name.
        // Inside this method both names mean the dialog's views, not the price panel's weight row
        // or the source icon.
        TextView tv_weigh = foodDialog.findViewById(R.id.tv_weigh);
        SeekBar sk = foodDialog.findViewById(R.id.sk);
        // Slider progress starts at 0, so the weight is progress + 1; for example, progress 4
        // shows "重量5KG". The value stays in temp_weigh_progress until the dialog is confirmed.
        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                temp_weigh_progress = progress + 1;
                tv_weigh.setText("重量" + temp_weigh_progress + "KG");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Set after the listener is attached, so the change notification for the restored weight
        // also updates the label and temp_weigh_progress.
        sk.setProgress(weigh_progress - 1);
        final ImageView iv_food = foodDialog.findViewById(R.id.iv_food);
        final ImageView iv_document = foodDialog.findViewById(R.id.iv_document);
        final ImageView iv_cake = foodDialog.findViewById(R.id.iv_cake);
        final ImageView iv_flower = foodDialog.findViewById(R.id.iv_flower);
        final ImageView iv_oil = foodDialog.findViewById(R.id.iv_oil);
        final ImageView iv_fruit = foodDialog.findViewById(R.id.iv_fruit);
        final ImageView iv_jewellery = foodDialog.findViewById(R.id.iv_jewellery);
        final ImageView iv_other = foodDialog.findViewById(R.id.iv_other);

        final TextView tv_food = foodDialog.findViewById(R.id.tv_food);
        final TextView tv_document = foodDialog.findViewById(R.id.tv_document);
        final TextView tv_cake = foodDialog.findViewById(R.id.tv_cake);
        final TextView tv_flower = foodDialog.findViewById(R.id.tv_flower);
        final TextView tv_oil = foodDialog.findViewById(R.id.tv_oil);
        final TextView tv_fruit = foodDialog.findViewById(R.id.tv_fruit);
        final TextView tv_jewellery = foodDialog.findViewById(R.id.tv_jewellery);
        final TextView tv_other = foodDialog.findViewById(R.id.tv_other);
        final TextView tv_sure = foodDialog.findViewById(R.id.tv_sure);
        // Initial paint from choose_type: the chosen row gets its "_choose" icon and green 50c355
        // text, the others grey 333333, and confirm is enabled for 1 to 8. Case 0 shows no row
        // chosen and disables confirm.
        switch (choose_type) {
            case 0:
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                tv_sure.setEnabled(false);
                break;
            case 1:
                iv_food.setImageResource(R.mipmap.food_choose);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff50c355);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
                break;
            case 2:
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_choose);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff50c355);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
                break;
            case 3:
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_choose);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff50c355);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
                break;
            case 4:
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_choose);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff50c355);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
                break;
            case 5:
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_choose);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff50c355);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
                break;
            case 6:
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_choose);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff50c355);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
                break;

            case 7:
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_choose);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff50c355);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
                break;
            case 8:
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_choose);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff50c355);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
                break;
        }
        // Each row listener repaints the same way and sets choose_type right away, not on confirm.
        // Closing the dialog without confirming therefore keeps the new category for the next
        // open, while tv_goods and data stay as they were.
        foodDialog.findViewById(R.id.ll_food).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_type = 1;
                iv_food.setImageResource(R.mipmap.food_choose);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff50c355);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
            }
        });
        foodDialog.findViewById(R.id.ll_document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_type = 2;
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_choose);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff50c355);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
            }
        });
        foodDialog.findViewById(R.id.ll_cake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_type = 3;
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_choose);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff50c355);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
            }
        });
        foodDialog.findViewById(R.id.ll_flower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_type = 4;
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_choose);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff50c355);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
            }
        });
        foodDialog.findViewById(R.id.ll_oil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_type = 5;
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_choose);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff50c355);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
            }
        });
        foodDialog.findViewById(R.id.ll_fruit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_type = 6;
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_choose);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff50c355);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
            }
        });

        foodDialog.findViewById(R.id.ll_jewellery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_type = 7;
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_choose);
                iv_other.setImageResource(R.mipmap.menu_other_no);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff50c355);
                tv_other.setTextColor(0xff333333);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
            }
        });

        // Row 8 is the catch-all "其他" category, with the same repaint.
        foodDialog.findViewById(R.id.ll_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choose_type = 8;
                iv_food.setImageResource(R.mipmap.food_no);
                iv_document.setImageResource(R.mipmap.document_no);
                iv_cake.setImageResource(R.mipmap.cake_no);
                iv_flower.setImageResource(R.mipmap.flower_no);
                iv_oil.setImageResource(R.mipmap.oil_no);
                iv_fruit.setImageResource(R.mipmap.fruits_no);
                iv_jewellery.setImageResource(R.mipmap.jewellery_no);
                iv_other.setImageResource(R.mipmap.menu_other_choose);

                tv_food.setTextColor(0xff333333);
                tv_document.setTextColor(0xff333333);
                tv_cake.setTextColor(0xff333333);
                tv_flower.setTextColor(0xff333333);
                tv_oil.setTextColor(0xff333333);
                tv_fruit.setTextColor(0xff333333);
                tv_jewellery.setTextColor(0xff333333);
                tv_other.setTextColor(0xff50c355);
                tv_sure.setBackgroundResource(R.drawable.shape_green_btn);
                tv_sure.setEnabled(true);
            }
        });
        // Close only dismisses the dialog. The slider value is dropped because weigh_progress is
        // not touched, but a tapped category has already been stored.
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (foodDialog.isShowing()) {
                    foodDialog.dismiss();
                }
            }
        });
        // Confirm commits the weight and builds the single goods item with id "0", num "1" and
        // unit "份". Its name is the category plus the weight; for example, category 3 at 2 kg
        // shows "蛋糕/2KG" and sends the name "蛋糕 2KG".
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (foodDialog.isShowing()) {
                    foodDialog.dismiss();
                }
                weigh_progress = temp_weigh_progress;
                data = new GoodsData();
                data.id = "0";
                data.num = "1";
                data.unit = "份";
                switch (choose_type) {
                    case 1:
                        tv_goods.setText("美食/" + weigh_progress + "KG");
                        data.name = "美食 " + weigh_progress + "KG";
                        break;
                    case 2:
                        tv_goods.setText("文件/" + weigh_progress + "KG");
                        data.name = "文件 " + weigh_progress + "KG";
                        break;
                    case 3:
                        tv_goods.setText("蛋糕/" + weigh_progress + "KG");
                        data.name = "蛋糕 " + weigh_progress + "KG";
                        break;
                    case 4:
                        tv_goods.setText("鲜花/" + weigh_progress + "KG");
                        data.name = "鲜花 " + weigh_progress + "KG";
                        break;
                    case 5:
                        tv_goods.setText("食品酒水/" + weigh_progress + "KG");
                        data.name = "食品酒水 " + weigh_progress + "KG";
                        break;
                    case 6:
                        tv_goods.setText("水果生鲜/" + weigh_progress + "KG");
                        data.name = "水果生鲜 " + weigh_progress + "KG";
                        break;
                    case 7:
                        tv_goods.setText("珠宝首饰/" + weigh_progress + "KG");
                        data.name = "珠宝首饰 " + weigh_progress + "KG";
                        break;
                    case 8:
                        tv_goods.setText("其他/" + weigh_progress + "KG");
                        data.name = "其他 " + weigh_progress + "KG";
                        break;
                }
                // Weight feeds the surcharge, so the price is recomputed. data is now non-null, so
                // the send button is checked again.
                getRideDistance();
                CheckCanSend();
            }
        });

        foodDialog.show();
    }


    /**
     * Builds the picker tree starting 30 minutes from now, in 5-minute steps. Today always opens
     * with the "立即取货" (immediate) option, which has an empty minute list. For example, at 10:12
     * the shifted time is 10:42: today gets 10点 with 45, 50, 55 and then 11点 to 23点 in full, and
     * tomorrow gets 0点 to 23点 in full.
     */
    private void SetSelectTime() {
        //获取当前时间
        Date nowdate = new Date();
        // ca holds the shifted time; d and d2 tell whether the 30-minute shift crossed midnight.
        Date nowdate2 = new Date(nowdate.getTime() + 30 * 60 * 1000);
        Calendar ca = Calendar.getInstance();
        ca.setTime(nowdate2);
        String d = daytemp.format(nowdate);
        String d2 = daytemp.format(nowdate2);
        DateBean today = new DateBean();
        today.name = "今天";
        List<HourBean> today_hours = new ArrayList<>();
        HourBean first_option = new HourBean();
        first_option.name = "立即取货";
        first_option.minuts = new ArrayList<>();
        today_hours.add(first_option);

        //没有超过当天
        if (d.equals(d2)) {
            //还能选这个小时
            if (((ca.get(Calendar.MINUTE) / 5 + 1) * 5) < 60) {
                // The current hour is only offered if a later 5-minute mark remains. For example,
                // at 10:57 the first mark is (57/5+1)*5 = 60, so 10点 is left out and the list
                // starts at 11点. A minute already on a mark is skipped too: 10:45 starts at 50.
                HourBean current_hour = new HourBean();
                current_hour.name = ca.get(Calendar.HOUR_OF_DAY) + "点";
                List<String> min = new ArrayList<>();
                for (int j = (ca.get(Calendar.MINUTE) / 5 + 1) * 5; j < 60; j = j + 5) {
                    min.add("" + j);
                }
                current_hour.minuts = min;
                today_hours.add(current_hour);
            }
            //超过这个小时
            //大于这个小时的所有都可以选
            for (int i = ca.get(Calendar.HOUR_OF_DAY) + 1; i < 24; i++) {
                HourBean temp = new HourBean();
                temp.name = i + "点";
                List<String> min = new ArrayList<>();
                for (int j = 0; j < 60; j = j + 5) {
                    min.add("" + j);
                }
                temp.minuts = min;
                today_hours.add(temp);
            }
            today.hours = today_hours;

            DateBean tomorrow = new DateBean();
            tomorrow.name = "明天";
            List<HourBean> tomorrow_hours = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                HourBean temp = new HourBean();
                temp.name = i + "点";
                List<String> min = new ArrayList<>();
                for (int j = 0; j < 60; j = j + 5) {
                    min.add("" + j);
                }
                temp.minuts = min;
                tomorrow_hours.add(temp);
            }
            tomorrow.hours = tomorrow_hours;
            mdata1.clear();
            mdata1.add(today);
            mdata1.add(tomorrow);
        } else {
            //超过当天
            today.hours = today_hours;
            // Reached only when now is 23:30 or later, so the shifted time is between 00:00 and
            // 00:29. Today keeps only the immediate option, and tomorrow begins with hour 0 from
            // the next mark; for example, 23:50 shifts to 00:20, so tomorrow starts 0点 at 25.
            // Because the shifted minute is below 30, this first hour always has entries.
            DateBean tomorrow = new DateBean();
            tomorrow.name = "明天";
            List<HourBean> tomorrow_hours = new ArrayList<>();
            //还能选这个小时
            HourBean current_hour = new HourBean();
            current_hour.name = ca.get(Calendar.HOUR_OF_DAY) + "点";
            List<String> min = new ArrayList<>();
            for (int j = (ca.get(Calendar.MINUTE) / 5 + 1) * 5; j < 60; j = j + 5) {
                min.add("" + j);
            }
            current_hour.minuts = min;
            tomorrow_hours.add(current_hour);
            //超过这个小时
            //大于这个小时的所有都可以选
            for (int i = ca.get(Calendar.HOUR_OF_DAY) + 1; i < 24; i++) {
                HourBean temp = new HourBean();
                temp.name = i + "点";
                List<String> min2 = new ArrayList<>();
                for (int j = 0; j < 60; j = j + 5) {
                    min2.add("" + j);
                }
                temp.minuts = min2;
                tomorrow_hours.add(temp);
            }
            tomorrow.hours = tomorrow_hours;
            mdata1.clear();
            mdata1.add(today);
            mdata1.add(tomorrow);
        }
        // Flattens the beans into the parallel label lists the picker takes, copying each minute
        // list into a new ArrayList.
        mdata2.clear();
        mdata3.clear();
        for (int i = 0; i < mdata1.size(); i++) {
            ArrayList<String> hour_names = new ArrayList<>();
            ArrayList<ArrayList<String>> hour_minutes = new ArrayList<>();
            for (int j = 0; j < mdata1.get(i).hours.size(); j++) {
                hour_names.add(mdata1.get(i).hours.get(j).name);
                ArrayList<String> minutes = new ArrayList<>();
                minutes.addAll(mdata1.get(i).hours.get(j).minuts);
                hour_minutes.add(minutes);
            }
            mdata2.add(hour_names);
            mdata3.add(hour_minutes);
        }
    }

    /**
     * The tree is rebuilt on every open, so the offered slots follow the current time. The builder
     * runs only once; later opens just swap in the new lists.
     */
    public void showDataPickerDialog() {
        SetSelectTime();
        if (dataPickerDialog == null) {
            dataPickerDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The chosen slot is found by these indices in the freshly built lists, and
                    // its hour label decides the branch: only today's first entry is the immediate
                    // option.
                    d_pos = options1;
                    h_pos = option2;
                    m_pos = options3;
                    String day = mdata1.get(d_pos).name;
                    if (!mdata2.get(d_pos).get(h_pos).equals("立即取货")){
                        String hour = mdata2.get(d_pos).get(h_pos).substring(0, mdata2.get(d_pos).get(h_pos).length() - 1);
                        if (hour.length() < 2) {
                            hour = "0" + hour;
                        }
                        // The hour label loses its trailing 点 and both parts are zero-padded; for
                        // example, "9点" and "5" give select_hour "09:05".
                        String min = mdata3.get(d_pos).get(h_pos).get(m_pos);
                        if (min.length() < 2) {
                            min = "0" + min;
                        }
                        Date currentTime = new Date();
                        Calendar c = new GregorianCalendar();
                        c.setTime(currentTime);
                        c.add(Calendar.DATE, 1);
                        Date tomorrow = c.getTime();
                        // The day is picked by its label: 今天 maps to today's date and anything
                        // else to tomorrow's.
                        if (day.equals("今天")){
                            select_time = daytemp.format(currentTime);
                        }else {
                            select_time = daytemp.format(tomorrow);
                        }

                        select_hour = hour + ":" + min;
                        Calendar c2 = new GregorianCalendar();
                        c2.setTime(currentTime);
                        c2.add(Calendar.DATE, 2);
                        Date day2 = c2.getTime();
                        String today_date = daytemp.format(currentTime);
                        String tomorrow_date = daytemp.format(tomorrow);
                        String after_tomorrow_date = daytemp.format(day2);
                        String stand_time = select_time + " " + select_hour;
                        // For a chosen slot both helpers get an empty second argument, while the
                        // immediate branch passes meal_times. GetSendTime also gets the delivery
                        // minutes from the route distance.
                        String qiwan = UIUtils.GetSendTime(stand_time, "", GetDeliveryTime());
                        quhuoTime = UIUtils.GetBeihuoTime(stand_time, "");
                        // The estimate's date part decides the wording: today shows just the time,
                        // tomorrow adds 明天 and the day after adds 后天, and any other date shows the
                        // full string. Each label is coloured in three spans: grey for the pickup
                        // part, green for the estimate and grey for the closing parenthesis.
                        if (qiwan.split(" ")[0].equals(today_date)) {
                            String pre = "预计" + qiwan.split(" ")[1] + "分送达";
                            String pre2 = day + " " + hour + ":" + min + "取货（";
                            String pre3 = "）";
                            SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                            ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                            ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                            ssp.setSpan(first, 0, pre2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(second, pre2.length(), pre2.length() + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(first, pre2.length() + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            tv_time.setText(ssp);
                        } else if (qiwan.split(" ")[0].equals(tomorrow_date)) {
                            String pre = "预计明天" + qiwan.split(" ")[1] + "分送达";
                            String pre2 = day + " " + hour + ":" + min + "取货（";
                            String pre3 = "）";
                            SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                            ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                            ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                            ssp.setSpan(first, 0, pre2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(second, pre2.length(), pre2.length() + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(first, pre2.length() + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            tv_time.setText(ssp);
                        } else if (qiwan.split(" ")[0].equals(after_tomorrow_date)) {
                            String pre = "预计后天" + qiwan.split(" ")[1] + "分送达";
                            String pre2 = day + " " + hour + ":" + min + "取货（";
                            String pre3 = "）";
                            SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                            ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                            ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                            ssp.setSpan(first, 0, pre2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(second, pre2.length(), pre2.length() + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(first, pre2.length() + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_time.setText(ssp);
                        } else {
                            String pre = "预计" + qiwan + "分送达";
                            String pre2 = day + " " + hour + ":" + min + "取货（";
                            String pre3 = "）";
                            SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                            ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                            ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                            ssp.setSpan(first, 0, pre2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(second, pre2.length(), pre2.length() + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(first, pre2.length() + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_time.setText(ssp);
                        }
                        // Both halves of the estimate are stored for the request. is_reserved
                        // becomes "1", so later price refreshes leave this label and slot alone.
                        qiwan_time = qiwan.split(" ")[0];
                        qiwan_hour = qiwan.split(" ")[1];
                        System.out.println("测试来这3");
                        is_reserved = "1";
                        CheckCanSend();
                    }else {
                        // The immediate branch works like CpickTime. select_hour is the current
                        // time plus one minute, read from c's time fields (c differs from now only
                        // by the added day); for example, 09:08 gives "09:09". The minute index is
                        // never read here, which matters because this option's minute list is
                        // empty.
                        Date currentTime = new Date();
                        Calendar c = new GregorianCalendar();
                        c.setTime(currentTime);
                        c.add(Calendar.DATE, 1);
                        Date tomorrow = c.getTime();
                        if (day.equals("今天")){
                            select_time = daytemp.format(currentTime);
                        }else {
                            select_time = daytemp.format(tomorrow);
                        }
                        //时间少于10的话，
                        String min = "" + (c.get(Calendar.MINUTE) + 1);
                        if (min.length() < 2) {
                            min = "0" + min;
                        }
                        String hour = "" + c.get(Calendar.HOUR_OF_DAY);
                        if (hour.length() < 2) {
                            hour = "0" + hour;
                        }
                        select_hour = hour + ":" + min;
                        System.out.println("测试选择：" + select_time + ":" + select_hour);

                        Calendar c2 = new GregorianCalendar();
                        c2.setTime(currentTime);
                        c2.add(Calendar.DATE, 2);
                        Date day2 = c2.getTime();
                        String today_date = daytemp.format(currentTime);
                        String tomorrow_date = daytemp.format(tomorrow);
                        String now_time = daytemp2.format(System.currentTimeMillis());
                        String after_tomorrow_date = daytemp.format(day2);
                        delivery = GetDeliveryTime();
                        // The delivery minutes are recomputed and stored in delivery, which
                        // sendOrder reuses later.
                        String qiwan = UIUtils.GetSendTime(now_time, meal_times, delivery);
                        quhuoTime = UIUtils.GetBeihuoTime(now_time, meal_times);
                        if (qiwan.split(" ")[0].equals(today_date)) {
                            //立即取货（预计15分钟送达）
                            String pre = "预计" + qiwan.split(" ")[1] + "分送达";
                            String pre2 = "立即取货（";
                            String pre3 = "）";
                            SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                            ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                            ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                            // The fixed 5 is the length of pre2, since 立即取货（ is five characters;
                            // the green span covers exactly the estimate.
                            ssp.setSpan(first, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(second, 5, 5 + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(first, 5 + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_time.setText(ssp);
                        } else if (qiwan.split(" ")[0].equals(tomorrow_date)) {
                            //立即取货（预计15分钟送达）
                            String pre = "预计明天" + qiwan.split(" ")[1] + "分送达";
                            String pre2 = "立即取货（";
                            String pre3 = "）";
                            SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                            ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                            ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                            ssp.setSpan(first, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(second, 5, 5 + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(first, 5 + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            tv_time.setText(ssp);
                        } else if (qiwan.split(" ")[0].equals(after_tomorrow_date)) {
                            //立即取货（预计15分钟送达）
                            String pre = "预计后天" + qiwan.split(" ")[1] + "分送达";
                            String pre2 = "立即取货（";
                            String pre3 = "）";
                            SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                            ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                            ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                            ssp.setSpan(first, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(second, 5, 5 + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(first, 5 + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_time.setText(ssp);
                        } else {
                            //立即取货（预计15分钟送达）
                            String pre = "预计" + qiwan + "分送达";
                            String pre2 = "立即取货（";
                            String pre3 = "）";
                            SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                            ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                            ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                            ssp.setSpan(first, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(second, 5, 5 + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssp.setSpan(first, 5 + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_time.setText(ssp);
                        }
                        qiwan_time = qiwan.split(" ")[0];
                        qiwan_hour = qiwan.split(" ")[1];
                        System.out.println("测试来这3");
                        // Stays "0", so tip, goods or address changes keep renewing this immediate
                        // estimate through countAllPrice.
                        is_reserved = "0";
                        CheckCanSend();
                    }

                }
            })
                    .setCancelColor(Color.parseColor("#999999"))//顶部取消按钮颜色
                    .setSubmitColor(Color.parseColor("#50C354"))//顶部确定按钮颜色
                    .setDividerColor(Color.parseColor("#E7E7E7"))
                    .setTextColorCenter(Color.parseColor("#333333"))//设置选中item的字体颜色
                    .setContentTextSize(16)
                    .setLineSpacingMultiplier(3.0f)
                    .setItemVisibleCount(5)
                    .setTitleText("取货时间")//标题文字
                    .build();
        }
        // The new lists are set first and then the last chosen indices are restored as the initial
        // selection.
        dataPickerDialog.setPicker(mdata1, mdata2, mdata3);
        dataPickerDialog.setSelectOptions(d_pos, h_pos, m_pos);
        dataPickerDialog.show();
    }

    /**
     * Shows the loading dialog and asks the presenter for shop info; the dialog is closed through
     * dialogDismiss.
     */
    private void getShopInfo() {
        showLoadingDialog();
        presenter.getData("shop/getShopinfo");
    }




    /**
     * Refreshes an immediate pickup without the picker: select_time is always today and
     * select_hour is now plus one minute. countAllPrice calls it on every price refresh while
     * is_reserved is "0" and the receiver coordinates exist.
     */
    private void CpickTime() {
        Date currentTime = new Date();
        Calendar c = new GregorianCalendar();
        c.setTime(currentTime);
        c.add(Calendar.DATE, 1);
        Date tomorrow = c.getTime();
        // Both values are set before the try, so they stay set even if building the label fails.
        select_time = daytemp.format(currentTime);
        //时间少于10的话，
        String min = "" + (c.get(Calendar.MINUTE) + 1);
        if (min.length() < 2) {
            min = "0" + min;
        }
        String hour = "" + c.get(Calendar.HOUR_OF_DAY);
        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        select_hour = hour + ":" + min;
        System.out.println("测试选择：" + select_time + ":" + select_hour);
        // Any exception from the time helpers or the split is printed and swallowed. The label
        // then keeps its old text, and CheckCanSend is skipped for that call.
        try {


            Calendar c2 = new GregorianCalendar();
            c2.setTime(currentTime);
            c2.add(Calendar.DATE, 2);
            Date day2 = c2.getTime();
            String today_date = daytemp.format(currentTime);
            String tomorrow_date = daytemp.format(tomorrow);
            String after_tomorrow_date = daytemp.format(day2);
            String now_time = daytemp2.format(System.currentTimeMillis());
            delivery = GetDeliveryTime();
            String qiwan = UIUtils.GetSendTime(now_time, meal_times, delivery);
            quhuoTime = UIUtils.GetBeihuoTime(now_time, meal_times);
            if (qiwan.split(" ")[0].equals(today_date)) {
                //立即取货（预计15分钟送达）
                String pre = "预计" + qiwan.split(" ")[1] + "分送达";
                String pre2 = "立即取货（";
                String pre3 = "）";
                SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                ssp.setSpan(first, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssp.setSpan(second, 5, 5 + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssp.setSpan(first, 5 + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_time.setText(ssp);
            } else if (qiwan.split(" ")[0].equals(tomorrow_date)) {
                //立即取货（预计15分钟送达）
                String pre = "预计明天" + qiwan.split(" ")[1] + "分送达";
                String pre2 = "立即取货（";
                String pre3 = "）";
                SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                ssp.setSpan(first, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssp.setSpan(second, 5, 5 + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssp.setSpan(first, 5 + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tv_time.setText(ssp);
            } else if (qiwan.split(" ")[0].equals(after_tomorrow_date)) {
                //立即取货（预计15分钟送达）
                String pre = "预计后天" + qiwan.split(" ")[1] + "分送达";
                String pre2 = "立即取货（";
                String pre3 = "）";
                SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                ssp.setSpan(first, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssp.setSpan(second, 5, 5 + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssp.setSpan(first, 5 + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_time.setText(ssp);
            } else {
                //立即取货（预计15分钟送达）
                String pre = "预计" + qiwan + "分送达";
                String pre2 = "立即取货（";
                String pre3 = "）";
                SpannableString ssp = new SpannableString(pre2 + pre + pre3);
                ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor("#ff333333"));
                ForegroundColorSpan second = new ForegroundColorSpan(Color.parseColor("#ff50c355"));
                ssp.setSpan(first, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssp.setSpan(second, 5, 5 + pre.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssp.setSpan(first, 5 + pre.length(), pre2.length() + pre.length() + pre3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_time.setText(ssp);
            }
            qiwan_time = qiwan.split(" ")[0];
            qiwan_hour = qiwan.split(" ")[1];
            System.out.println("测试来这3");
            is_reserved = "0";
            CheckCanSend();
        } catch (Exception e) {
            System.out.println("测试：" + e.toString());
        }
    }

    //获取配货时间
    private String GetDeliveryTime() {
        // Turns the riding distance into extra delivery minutes using timeBean. The distance is
        // rounded up to whole kilometres, and the riding distance is used even for straight-line
        // shops. With no timeBean the result is "0".
        double dis = Math.ceil(rideRouteDis);
        System.out.println("测试dis:" + dis);
        int other_time = 0;
        if (timeBean != null) {
            // Past the last band, the last band's minutes plus over_value per kilometre beyond the
            // limit. For example, over "5", over_value "3", last band 40 and a ride of 7.2 km
            // (rounded to 8) give 40 + 3×3 = 49.
            if (dis > Float.parseFloat(timeBean.over)) {
                if (timeBean.distance != null && timeBean.distance.size() > 0) {
                    int t = Integer.parseInt(timeBean.over_value);
                    // Both sides are cut to whole numbers before subtracting, so an over of "5.5"
                    // counts as 5.
                    int p = (int) dis - (int) Double.parseDouble(timeBean.over);
                    other_time = Integer.parseInt(timeBean.distance.get(timeBean.distance.size() - 1).value) + t * p;
                } else {
                    // With no bands at all, anything beyond the limit is a flat 30 minutes.
                    other_time = 30;
                }
            } else {
                // Within the limit, the first band with start ≤ dis ≤ stop supplies the minutes.
                // When no band matches, the result stays 0.
                for (int i = 0; i < timeBean.distance.size(); i++) {
                    if ((dis >= Float.parseFloat(timeBean.distance.get(i).start)) && (dis <= Float.parseFloat(timeBean.distance.get(i).stop))) {
                        other_time = Integer.parseInt(timeBean.distance.get(i).value);
                        break;
                    }
                }
            }
        }

        // Returned as a string because the time helpers take it that way.
        String delivery = "" + other_time;
        System.out.println("测试配送时间：" + delivery);
        return delivery;
    }

    /**
     * Builds and submits the order from the current field values. The total is sent as computed by
     * the last countAllPrice run, not recalculated here.
     */
    private void sendOrder() {
        datas.clear();
        datas.add(data);
        // For an immediate pickup the estimate is recomputed from the submit moment, so a long
        // wait on the form does not send a stale time. It reuses delivery from the last
        // GetDeliveryTime call.
        if (is_reserved.equals("0")) {
            String now_time = daytemp2.format(System.currentTimeMillis());
            String qiwan = UIUtils.GetSendTime(now_time, meal_times, delivery);
            quhuoTime = UIUtils.GetBeihuoTime(now_time, meal_times);
            qiwan_time = qiwan.split(" ")[0];
            qiwan_hour = qiwan.split(" ")[1];
        }
        // A missing source is sent as 6, the same value as the fourth icon; the field keeps that
        // value afterwards.
        if (select_type == 0) {
            select_type = 6;
        }
        if (TextUtils.isEmpty(extension_number)) {
            extension_number = "";
        }
        // Two-decimal string; for example, 21.5 is sent as "21.50". The tip and distance fee use
        // the same format, and both distances use three decimals.
        String mtotal_price = df.format(total_price);
        showLoadingDialog();
        HashMap<String, String> requestBody = OrderRequest.SendOrderRequest("https://api.delivery.example/tcseller/order/addorder",qiwan_time, qiwan_hour, receive_name, receive_phone, receive_address_name + " " + receive_address,
                receive_lat, receive_lng, send_name, send_phone, send_address_name + " " + send_address, send_lat, send_lng, et_memo.getText().toString().trim(),
                "" + weigh_progress, JSON.toJSONString(datas), "" + select_type, mtotal_price, et_serial.getText().toString().trim(), df.format(mSmallFee),is_reserved,quhuoTime+":00",df.format(mdistancePrice),""+df2.format(rideRouteDis),extension_number,""+df2.format(distance));
        // The loading dialog opened above is closed through dialogDismiss. On success the
        // presenter calls sendOrder(SendOrderResponse).
        presenter.sendOrder("order/addorder", requestBody);
    }

    /**
     * Fills the sender from the shop and loads every pricing and timing rule before showing the
     * form. The rules must be parsed before the getRideDistance call at the end, because that call
     * prices at once when the receiver is not set yet.
     */
    @Override
    public void loadData(ShopInfoResponse shopInfoResponse) {
        mdata = shopInfoResponse;
        // The shop's address text goes into the name part and the detail part stays empty, so the
        // label reads the shop address plus a trailing space.
        send_address = "";
        send_address_name = shopInfoResponse.data.shopaddress;
        tv_send_address.setText(send_address_name + " " + send_address);
        send_name = shopInfoResponse.data.legal_person;
        send_phone = shopInfoResponse.data.orderphone;
        tv_send_name.setText(send_name + " " + send_phone);
        send_province = shopInfoResponse.data.province;
        send_city = shopInfoResponse.data.city;
        send_district = shopInfoResponse.data.district;
        send_sex = "0";
        // coordinate_x is used as latitude and coordinate_y as longitude.
        send_lat = shopInfoResponse.data.coordinate_x;
        send_lng = shopInfoResponse.data.coordinate_y;
        meal_times = shopInfoResponse.data.meal_times;
        rule_distance_time = shopInfoResponse.data.rule_distance_time;
        // Only the exact value "0" selects straight-line pricing; empty or any other value means
        // route pricing.
        if (TextUtils.isEmpty(shopInfoResponse.data.fadan_district_type)){
            isZhiXian = false;
        }else {
            if (shopInfoResponse.data.fadan_district_type.equals("0")){
                isZhiXian = true;
            }else {
                isZhiXian = false;
            }
        }
        // An empty timing rule clears timeBean, so GetDeliveryTime yields 0 minutes.
        if (!TextUtils.isEmpty(rule_distance_time)) {
            timeBean = new Gson().fromJson(shopInfoResponse.data.rule_distance_time, new TypeToken<DistanceAndTimeBean>(){}.getType());
        } else {
            timeBean = null;
        }

        // Each pricing rule is replaced only when its JSON is present; an empty one keeps the
        // current value, which on first load is the empty list or null.
        if (!TextUtils.isEmpty(shopInfoResponse.data.rule_distance_cost)){
            distancePrices = new Gson().fromJson(shopInfoResponse.data.rule_distance_cost, new TypeToken<ArrayList<DistancePrice>>(){}.getType());
        }
        if (!TextUtils.isEmpty(shopInfoResponse.data.rule_distance_income)){
            distanceOver = new Gson().fromJson(shopInfoResponse.data.rule_distance_income, DistanceOver.class);
        }
        if (!TextUtils.isEmpty(shopInfoResponse.data.rule_weight)){
            weighPrice = new Gson().fromJson(shopInfoResponse.data.rule_weight, WeighPrice.class);
        }
        // The literal text "null" is skipped as well as an empty string, so no parse is attempted
        // on it.
        if (!TextUtils.isEmpty(shopInfoResponse.data.rule_situation) && !shopInfoResponse.data.rule_situation.equals("null")){
            specialPrices = new Gson().fromJson(shopInfoResponse.data.rule_situation, new TypeToken<ArrayList<SpecialPrice>>(){}.getType());
        }

        // Nothing else makes ll_root visible, so the form only appears after shop info has loaded.
        ll_root.setVisibility(View.VISIBLE);
        getRideDistance();
    }

    /**
     * No handling on failure, so ll_root is not made visible.
     */
    @Override
    public void loadFial() {

    }

    /**
     * The payment screen gets the new order's id, number and price. Request code 3 lets
     * onActivityResult close this screen when payment returns RESULT_OK.
     */
    @Override
    public void sendOrder(SendOrderResponse response) {
        Intent intent = new Intent(SendOrderActivity.this, OrderPayActivity.class);
        intent.putExtra("id", response.data.id);
        intent.putExtra("order_no", response.data.order_no);
        intent.putExtra("price", response.data.price);
        startActivityForResult(intent, 3);
    }

    /**
     * No handling; the filled form stays as it is.
     */
    @Override
    public void sendFail() {

    }

    /**
     * Hook the presenter uses to close the loading dialog.
     */
    @Override
    public void dialogDismiss() {
        dissLoadingDialog();
    }

    /**
     * Concatenating with "" means a null message is shown as the text "null" rather than being
     * passed as null.
     */
    @Override
    public void showToast(String msg) {
        UIUtils.showToast("" + msg);
    }

    /**
     * One dialog instance is created on first use and shown again on later calls.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses only when the dialog exists and is showing, so calling it twice does nothing.
     */
    private void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取骑行距离
     */
    private void getRideDistance() {
        // Without both latitudes there is no route: the riding distance is zeroed and the price is
        // recomputed at once. This also serves the first call from loadData, before a receiver is
        // chosen.
        if ((TextUtils.isEmpty(send_lat) || TextUtils.isEmpty(receive_lat))) {
            rideRouteDis = 0;
            countAllPrice();
            return;
        }
        System.out.println("测试发：" + send_lat + ":" + send_lng);
        System.out.println("测试收：" + receive_lat + ":" + receive_lng);

        //计算直线距离
        float sender_lat = StringUtils.isEmpty(send_lat) ? 0 : Float.parseFloat(send_lat);
        // An empty longitude counts as 0.
        float sender_lng = StringUtils.isEmpty(send_lng) ? 0 : Float.parseFloat(send_lng);
        LatLng sender_latLng = new LatLng(sender_lat, sender_lng);
        float rencive_lat = StringUtils.isEmpty(receive_lat) ? 0 : Float.parseFloat(receive_lat);
        float rencive_lng = StringUtils.isEmpty(receive_lng) ? 0 : Float.parseFloat(receive_lng);
        LatLng rencive_latLng = new LatLng(rencive_lat, rencive_lng);
        // AMapUtils gives metres, so this is kilometres; for example, 2350 m becomes 2.35. It is
        // computed for every shop but only used for pricing when isZhiXian is set.
        distance = AMapUtils.calculateLineDistance(sender_latLng, rencive_latLng) / 1000;
        System.out.println("测试距离：" + distance);

        //正常计算路径
        if (Double.parseDouble(send_lat) > 0 && Double.parseDouble(receive_lat)>0){
            // The riding route is searched only when both latitudes parse above zero; otherwise
            // the else branch zeroes the riding distance.
            RouteSearch search = new RouteSearch(SendOrderActivity.this);
            LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(receive_lat), Double.parseDouble(receive_lng));
            LatLonPoint startPoint = new LatLonPoint(Double.parseDouble(send_lat), Double.parseDouble(send_lng));
            RouteSearch.FromAndTo ft = new RouteSearch.FromAndTo(startPoint, endPoint);
            RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(ft);
            // The search is asynchronous, so the riding distance and the price it drives are only
            // updated in onRideRouteSearched.
            search.calculateRideRouteAsyn(rideRouteQuery);

            search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                    MyLogUtils.printf(0, "测试", "测试：" + JSON.toJSONString(rideRouteResult));
                    // Only the first path counts. With no result or no path, rideRouteDis is 0 and
                    // the price is still recomputed.
                    if (rideRouteResult != null && rideRouteResult.getPaths().size()>0){
                        RidePath path = rideRouteResult.getPaths().get(0);
                        // Path distance comes in metres; for example, 3200 becomes 3.2 km.
                        rideRouteDis = path.getDistance() / 1000;
                        System.out.println("测试骑行距离：" + rideRouteDis);
                    } else {
                        rideRouteDis = 0;
                    }
                    countAllPrice();
                }
            });
        }else {
            // Same outcome as the empty-coordinate case: a zero riding distance and a fresh price.
            rideRouteDis = 0;
            countAllPrice();
        }

    }

    /**
     * Recomputes the whole price and refreshes the breakdown rows. Total = distance fee + weight
     * surcharge + active special surcharges + tip, e.g. 8.00 + 6.00 + 2.00 + 5 = 21.00. It first
     * calls CpickTime when receiver coordinates exist and no slot is reserved (is_reserved "0"),
     * so a tip or goods change refreshes an immediate pickup but keeps a slot chosen in the
     * picker; a new address drops the slot before its route is searched.
     */
    private void countAllPrice() {
        if (!TextUtils.isEmpty(receive_lat) && !TextUtils.isEmpty(receive_lng) && is_reserved.equals("0")){
            CpickTime();
        }
        mdistancePrice = 0;
        // Both distances are rounded up to whole kilometres before matching bands; for example,
        // 3.2 becomes 4.
        double temp_rideDis = Math.ceil(rideRouteDis);
        double temp_zhixian_dis = Math.ceil(distance);
        System.out.println("测试价格1："+temp_rideDis+":"+JSON.toJSONString(distancePrices));
        //正常计算费用
        if (!isZhiXian){
            // Route pricing: the first band with start ≤ d ≤ stop, ends included, sets the fee.
            if (distancePrices != null && distancePrices.size() > 0) {
                boolean isOver = false;
                for (int i = 0; i < distancePrices.size(); i++) {
                    if ((Double.parseDouble(distancePrices.get(i).start) <= temp_rideDis) && (temp_rideDis <= Double.parseDouble(distancePrices.get(i).stop))) {
                        mdistancePrice = Double.parseDouble(distancePrices.get(i).value);
                        isOver = true;
                        System.out.println("测试价格2："+mdistancePrice);
                        break;
                    }
                }
                if (isOver) {
                } else {
                    // No band matched, so the distance is past the bands. The fee is the last
                    // band's value plus over_value per whole kilometre beyond over. For example,
                    // bands 0–3 at 5 and 3–5 at 8, over 5 and over_value 2, and a ride of 6.3 km
                    // (rounded to 7) give 8 + 2×2 = 12. If d does not exceed over, the fee stays
                    // 0.
                    if (distanceOver != null && Double.parseDouble(distanceOver.over) < temp_rideDis) {
                        if (distancePrices != null && distancePrices.size() > 0) {
                            mdistancePrice = Double.parseDouble(distancePrices.get(distancePrices.size() - 1).value) + Double.parseDouble(distanceOver.over_value) * (int) (temp_rideDis - Double.parseDouble(distanceOver.over));
                        } else {
                            mdistancePrice = Double.parseDouble(distanceOver.over_value) * (int) (temp_rideDis - Double.parseDouble(distanceOver.over));
                        }
                    }
                }
            } else {
                // Without bands, only the beyond-limit rate applies; for example, over 2,
                // over_value 3 and d 5 give 3×3 = 9.
                if (distanceOver != null && Double.parseDouble(distanceOver.over) < temp_rideDis) {
                    if (distancePrices != null && distancePrices.size() > 0) {
                        mdistancePrice = Double.parseDouble(distancePrices.get(distancePrices.size() - 1).value) + Double.parseDouble(distanceOver.over_value) * (int) (temp_rideDis - Double.parseDouble(distanceOver.over));
                    } else {
                        mdistancePrice = Double.parseDouble(distanceOver.over_value) * (int) (temp_rideDis - Double.parseDouble(distanceOver.over));
                    }
                }
            }
        }else {
                // Straight-line pricing repeats the same band and beyond-limit rules, using the
                // rounded straight-line distance instead.
                if (distancePrices != null && distancePrices.size() > 0) {
                    boolean isOver = false;
                    for (int i = 0; i < distancePrices.size(); i++) {
                        if ((Double.parseDouble(distancePrices.get(i).start) <= temp_zhixian_dis) && (temp_zhixian_dis <= Double.parseDouble(distancePrices.get(i).stop))) {
                            mdistancePrice = Double.parseDouble(distancePrices.get(i).value);
                            isOver = true;
                            System.out.println("测试价格2："+mdistancePrice);
                            break;
                        }
                    }
                    if (isOver) {
                    } else {
                        if (distanceOver != null && Double.parseDouble(distanceOver.over) < temp_zhixian_dis) {
                            if (distancePrices != null && distancePrices.size() > 0) {
                                mdistancePrice = Double.parseDouble(distancePrices.get(distancePrices.size() - 1).value) + Double.parseDouble(distanceOver.over_value) * (int) (temp_zhixian_dis - Double.parseDouble(distanceOver.over));
                            } else {
                                mdistancePrice = Double.parseDouble(distanceOver.over_value) * (int) (temp_zhixian_dis - Double.parseDouble(distanceOver.over));
                            }
                        }
                    }
                } else {
                    if (distanceOver != null && Double.parseDouble(distanceOver.over) < temp_zhixian_dis) {
                        if (distancePrices != null && distancePrices.size() > 0) {
                            mdistancePrice = Double.parseDouble(distancePrices.get(distancePrices.size() - 1).value) + Double.parseDouble(distanceOver.over_value) * (int) (temp_zhixian_dis - Double.parseDouble(distanceOver.over));
                        } else {
                            mdistancePrice = Double.parseDouble(distanceOver.over_value) * (int) (temp_zhixian_dis - Double.parseDouble(distanceOver.over));
                        }
                    }
                }
            }
        System.out.println("测试价格3："+mdistancePrice);

        // The weight surcharge applies per kilogram above start. For example, start 3, value 2 and
        // weight 5 give (5−3)×2 = 4; a weight at or below start costs nothing.
        mWeighPrice = 0;
        if (weighPrice != null && !TextUtils.isEmpty(weighPrice.start) && !TextUtils.isEmpty(weighPrice.value)) {
            if (Integer.parseInt(weighPrice.start) < weigh_progress) {
                mWeighPrice = (weigh_progress - Integer.parseInt(weighPrice.start)) * Double.parseDouble(weighPrice.value);
            }
        }
        mSpecialPrice = 0;
        mSp.clear();
        // A special surcharge counts only when its status is "1" and MyDateUtils.IsBetweenTime
        // reports the current time inside its window. Counted rules are summed and also kept in
        // mSp for the breakdown rows.
        for (int i = 0; i < specialPrices.size(); i++) {
            if (specialPrices.get(i).status.equals("1") && MyDateUtils.IsBetweenTime(specialPrices.get(i).start_time, specialPrices.get(i).end_time)) {
                mSp.add(specialPrices.get(i));
                mSpecialPrice += Double.parseDouble(specialPrices.get(i).add_amount);
            }
        }
        mSmallFee = 0;
        // An empty tip field counts as 0.
        if (!TextUtils.isEmpty(et_tips.getText().toString().trim())) {
            mSmallFee = Double.parseDouble(et_tips.getText().toString().trim());
        }
        total_price = mdistancePrice + mWeighPrice + mSpecialPrice + mSmallFee;
        // The shown distance follows the same source as the pricing.
        if (isZhiXian){
            tv_distance.setText(df2.format(distance) + "公里");
        }else {
            tv_distance.setText(df2.format(rideRouteDis) + "公里");
        }
        tv_basic_price.setText("￥" + df.format(mdistancePrice));
        tv_weigh.setText("￥" + df.format(mWeighPrice));
        // A zero tip hides the tip row but still writes its text.
        if (mSmallFee == 0) {
            ll_tips_fee.setVisibility(View.GONE);
            tv_tips.setText("￥" + df.format(mSmallFee));
        } else {
            ll_tips_fee.setVisibility(View.VISIBLE);
            tv_tips.setText("￥" + df.format(mSmallFee));
        }
        // The special rows are rebuilt on each run; clearing first stops rows piling up across
        // repeated price refreshes.
        ll_special.removeAllViews();

        for (int i = 0; i < mSp.size(); i++) {
            View item = UIUtils.inflate(R.layout.item_value_price);
            TextView tv_name = item.findViewById(R.id.tv_name);
            tv_name.setText(mSp.get(i).name);
            TextView tv_price = item.findViewById(R.id.tv_price);
            tv_price.setText("￥" + df.format(Double.parseDouble(mSp.get(i).add_amount)));
            ll_special.addView(item);
        }
        System.out.println("测试：" + rideRouteDis + ":" + mdistancePrice + ":" + mWeighPrice + ":" + mSpecialPrice + ":" + mSmallFee);
        // The total is written without the ￥ sign that the breakdown rows use.
        tv_price.setText("" + df.format(total_price));
    }
}
