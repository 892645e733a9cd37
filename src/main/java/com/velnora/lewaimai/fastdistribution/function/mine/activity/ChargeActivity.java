/*
 * Lets the user top up a balance: once the presenter returns the recharge settings, up to five
 * preset amounts plus an 'other amount' tile are laid out and a payment channel is preselected.
 * Three fields carry the shared state: prices holds the presets, select_charge holds the 1-based
 * chosen tile (prices.size() + 1 means the typed amount), and charge_type holds the channel (-1
 * none, 1 WeChat, 2 Alipay). Tile picks and text edits recompute the pay button from these. A pay
 * click sends the amount through the presenter, whose charge callback hands the order to
 * ChargeIngActivity, and a RESULT_OK from that screen closes this one.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.ChargeInfoResponse;
import com.velnora.lewaimai.fastdistribution.bean.ChargeResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IChargeView;
import com.velnora.lewaimai.fastdistribution.function.mine.presenter.ChargePresenter;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as both the click handler and the IChargeView given to the presenter, so request results
 * come back through loadData(ChargeInfoResponse), charge, the two failure hooks, dialogDismiss and
 * showToast.
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener, IChargeView {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;//微信充值账号
    @BindView(R.id.iv_weixin_pay)
    ImageView iv_weixin_pay; //微信充值
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay; //支付宝充值账号
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;//支付宝充值
    @BindView(R.id.tv_charge)
    TextView tv_charge;

    @BindView(R.id.et_money)
    EditText et_money; //充值金额
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.tv_6)
    TextView tv_6;
    @BindView(R.id.ll_row_1)
    LinearLayout ll_row_1;
    @BindView(R.id.ll_row_2)
    LinearLayout ll_row_2;
    @BindView(R.id.ll_row_3)
    LinearLayout ll_row_3;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * Stays -1 until a channel is picked or preselected in loadData; 1 is the WeChat row and 2 the
     * Alipay row, and any value other than 1 makes a pay click use the Alipay parameters.
     */
    private int charge_type = -1; //选择的充值类型，微信或者支付宝
    private LoadingDialog2 loadingDialog;
    /**
     * Formats typed amounts with two decimals for the button label, e.g. 12 becomes 12.00; preset
     * amounts are shown as the server sent them.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    /**
     * 1-based tile index: values 1 to prices.size() pick prices.get(select_charge - 1), and
     * prices.size() + 1 picks the typed amount, so with three presets the value 4 means the typed
     * amount.
     */
    private int select_charge = 1; //选择的充值金额
    /**
     * Snapshot of the field taken before each edit, used to roll back an amount that is over the
     * limit.
     */
    private String moneyBeforeEdit = "";
    /**
     * Filled from the server's setting JSON in loadData; its size decides which tile is the
     * typed-amount tile.
     */
    private ArrayList<String> prices = new ArrayList<>(); //价格列表
    /**
     * Set from the recharge response and also handed on to ChargeIngActivity.
     */
    private String order_no; //充值单号

    private ChargePresenter presenter;

    /**
     * Payment subtypes from the recharge info, sent as zhifu_type with a WeChat or Alipay order;
     * both stay empty until loadData runs.
     */
    private String select_weixin_type = "";
    private String select_zhifubao_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The presenter must exist before initView runs, because initView ends by calling
        // loadData, which uses it.
        presenter = new ChargePresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_charge);
        // Binding has to follow setContentView so the annotated fields find their views; every
        // later step reads them.
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("在线充值");
        mToolbar.setMenuText("资金明细");
        // Back closes the screen; the menu text opens BalanceDetailActivity on top of it.
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                startActivity(new Intent(ChargeActivity.this, BalanceDetailActivity.class));
            }
        });

        // Keeps the pay button in step with the typed amount and caps that amount at 10000000.
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before the change is applied, so it still holds the last accepted value
                // when afterTextChanged rejects the new one.
                moneyBeforeEdit = et_money.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables and greys the pay button whatever channel is chosen.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    tv_charge.setText("确认支付");
                    tv_charge.setEnabled(false);
                    tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                    tv_charge.setTextColor(0xFF999999);
                } else {
                    // The text is parsed as an int here, so this path expects whole digits; a
                    // value of 0 goes to the disabled branch below.
                    if (Integer.parseInt(et_money.getText().toString()) > 0) {
                        // Example: with 1000000 entered, typing another 0 gives 10000000, which is
                        // allowed, and one more digit gives 100000000, which is rolled back to
                        // 10000000 with a toast.
                        if (Integer.parseInt(et_money.getText().toString()) > 10000000) {
                            // setText fires this watcher again with the restored text, so the
                            // button state below ends up matching moneyBeforeEdit rather than
                            // the rejected value.
                            et_money.setText(moneyBeforeEdit);
                            // Moves the cursor to the end of the restored text so typing continues
                            // after the restored digits.
                            et_money.setSelection(et_money.getText().toString().length());
                            UIUtils.showToast("单次充值金额不能超过1千万");
                        }
                        // Reads the field again, so after a rollback the label shows the restored
                        // amount; e.g. 250 with a channel chosen gives the label ￥250.00.
                        if (charge_type != -1) {
                            tv_charge.setText("确认支付 ￥" + decimalFormat.format(Float.parseFloat(et_money.getText().toString())) + "元");
                            tv_charge.setEnabled(true);
                            tv_charge.setBackgroundResource(R.drawable.shape_green_btn);
                            tv_charge.setTextColor(0xFFFFFFFF);
                        } else {
                            tv_charge.setText("确认支付");
                            tv_charge.setEnabled(false);
                            tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                            tv_charge.setTextColor(0xFF999999);
                        }
                    } else {
                        tv_charge.setText("确认支付");
                        tv_charge.setEnabled(false);
                        tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                        tv_charge.setTextColor(0xFF999999);
                    }
                }
            }
        });

        // Requests the settings only after the views and the watcher exist, because the response
        // handler writes to them.
        loadData();
    }

    private void loadData() {
        // The dialog stays up until the presenter reports back through dialogDismiss.
        showLoadingDialog();
        presenter.getData("account/getrechargeinfo");
    }


    @Override
    public void onClick(View v) {
        // The two channel rows change only charge_type and the check icons; they do not refresh
        // the pay button label.
        switch (v.getId()) {
            case R.id.ll_weixin: //微信充值
                charge_type = 1;
                iv_weixin_pay.setImageResource(R.mipmap.recharge_icon_select);
                iv_alipay.setImageResource(R.mipmap.charge_not_select);
                break;
            case R.id.ll_alipay://支付宝充值
                charge_type = 2;
                iv_weixin_pay.setImageResource(R.mipmap.charge_not_select);
                iv_alipay.setImageResource(R.mipmap.recharge_icon_select);
                break;
            case R.id.tv_charge: // 提交充值订单
                String charge;
                // Example: with prices [50, 100], select_charge 3 sends the trimmed typed text and
                // 2 sends the string 100.
                if (select_charge == (prices.size() + 1)) {
                    charge = et_money.getText().toString().trim();
                } else {
                    charge = prices.get(select_charge - 1);
                }
                // charge_type 1 sends the WeChat subtype with flag 1; any other value sends the
                // Alipay subtype with flag 0.
                if (charge_type == 1) {
                    chargeMoney(charge, select_weixin_type, "1");
                } else {
                    chargeMoney(charge, select_zhifubao_type, "0");
                }
                break;
            // Each amount tile stores its 1-based position and then restyles; for 0 to 5 presets
            // loadData leaves every tile past prices.size() + 1 invisible or inside a row set to
            // GONE, so these clicks stay within the valid range.
            case R.id.tv_1: //選擇充值數量
                select_charge = 1;
                setChargeValue(1);
                break;
            case R.id.tv_2:
                select_charge = 2;
                setChargeValue(2);
                break;
            case R.id.tv_3:
                select_charge = 3;
                setChargeValue(3);
                break;
            case R.id.tv_4:
                select_charge = 4;
                setChargeValue(4);
                break;
            case R.id.tv_5:
                select_charge = 5;
                setChargeValue(5);
                break;
            case R.id.tv_6:
                select_charge = 6;
                setChargeValue(6);
                break;

        }
    }

    /**
     * Shows the dialog, builds the parameter map from the full recharge URL, the amount, the
     * subtype and the channel flag, and posts it; a success comes back through charge.
     */
    private void chargeMoney(String charge, String zhifu_type, String type) {
        showLoadingDialog();
        HashMap<String, String> map = NormalRequest.ChargeRequest("https://api.delivery.example/tcseller/account/recharge", charge, zhifu_type, type);
        presenter.chargeData("account/recharge", map);
    }


    /**
     * Highlights the chosen tile in green and greys the other five, then recomputes the amount
     * field and the pay button from select_charge, which every caller sets to the same value
     * first.
     */
    private void setChargeValue(int value) {
        switch (value) {
            case 1:
                tv_1.setBackgroundResource(R.drawable.shape_charge_green_c2);
                tv_1.setTextColor(0xFF50C355);
                tv_2.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_2.setTextColor(0xFF999999);
                tv_3.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_3.setTextColor(0xFF999999);
                tv_4.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_4.setTextColor(0xFF999999);
                tv_5.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_5.setTextColor(0xFF999999);
                tv_6.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_6.setTextColor(0xFF999999);
                break;
            case 2:
                tv_2.setBackgroundResource(R.drawable.shape_charge_green_c2);
                tv_2.setTextColor(0xFF50C355);
                tv_1.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_1.setTextColor(0xFF999999);
                tv_3.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_3.setTextColor(0xFF999999);
                tv_4.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_4.setTextColor(0xFF999999);
                tv_5.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_5.setTextColor(0xFF999999);
                tv_6.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_6.setTextColor(0xFF999999);
                break;
            case 3:
                tv_3.setBackgroundResource(R.drawable.shape_charge_green_c2);
                tv_3.setTextColor(0xFF50C355);
                tv_1.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_1.setTextColor(0xFF999999);
                tv_2.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_2.setTextColor(0xFF999999);
                tv_4.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_4.setTextColor(0xFF999999);
                tv_5.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_5.setTextColor(0xFF999999);
                tv_6.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_6.setTextColor(0xFF999999);
                break;
            case 4:
                tv_4.setBackgroundResource(R.drawable.shape_charge_green_c2);
                tv_4.setTextColor(0xFF50C355);
                tv_1.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_1.setTextColor(0xFF999999);
                tv_2.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_2.setTextColor(0xFF999999);
                tv_3.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_3.setTextColor(0xFF999999);
                tv_5.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_5.setTextColor(0xFF999999);
                tv_6.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_6.setTextColor(0xFF999999);
                break;
            case 5:
                tv_5.setBackgroundResource(R.drawable.shape_charge_green_c2);
                tv_5.setTextColor(0xFF50C355);
                tv_1.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_1.setTextColor(0xFF999999);
                tv_2.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_2.setTextColor(0xFF999999);
                tv_3.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_3.setTextColor(0xFF999999);
                tv_4.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_4.setTextColor(0xFF999999);
                tv_6.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_6.setTextColor(0xFF999999);
                break;
            case 6:
                tv_6.setBackgroundResource(R.drawable.shape_charge_green_c2);
                tv_6.setTextColor(0xFF50C355);
                tv_2.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_2.setTextColor(0xFF999999);
                tv_3.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_3.setTextColor(0xFF999999);
                tv_4.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_4.setTextColor(0xFF999999);
                tv_5.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_5.setTextColor(0xFF999999);
                tv_1.setBackgroundResource(R.drawable.shape_gray_c2);
                tv_1.setTextColor(0xFF999999);
                break;
        }
        // The typed-amount tile reveals the field; e.g. with two presets, picking tile 3 shows
        // et_money and enables paying only for a positive amount with a channel chosen.
        if (select_charge == (prices.size() + 1)) {
            et_money.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(et_money.getText().toString())) {
                tv_charge.setText("确认支付");
                tv_charge.setEnabled(false);
                tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                tv_charge.setTextColor(0xFF999999);
            } else {
                // Parsed as a float here, unlike the int parse in the watcher, and only compared
                // with zero.
                if (Float.parseFloat(et_money.getText().toString()) > 0) {
                    if (charge_type != -1) {
                        tv_charge.setText("确认支付 ￥" + decimalFormat.format(Float.parseFloat(et_money.getText().toString())) + "元");
                        tv_charge.setEnabled(true);
                        tv_charge.setBackgroundResource(R.drawable.shape_green_btn);
                        tv_charge.setTextColor(0xFFFFFFFF);
                    } else {
                        tv_charge.setText("确认支付");
                        tv_charge.setEnabled(false);
                        tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                        tv_charge.setTextColor(0xFF999999);
                    }
                } else {
                    tv_charge.setText("确认支付");
                    tv_charge.setEnabled(false);
                    tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                    tv_charge.setTextColor(0xFF999999);
                }
            }
        } else {
            // A preset tile hides the field and labels the button with the raw preset string, e.g.
            // ￥100元.
            et_money.setVisibility(View.GONE);
            if (charge_type != -1) {
                tv_charge.setText("确认支付 ￥" + prices.get(select_charge - 1) + "元");
                tv_charge.setEnabled(true);
                tv_charge.setBackgroundResource(R.drawable.shape_green_btn);
                tv_charge.setTextColor(0xFFFFFFFF);
            } else {
                tv_charge.setText("确认支付");
                tv_charge.setEnabled(false);
                tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                tv_charge.setTextColor(0xFF999999);
            }
        }
    }

    @Override
    public void loadData(ChargeInfoResponse response) {
        // The subtypes are kept for chargeMoney; setting is a JSON array of strings, so
        // ["50","100"] becomes the price list 50, 100.
        select_weixin_type = response.data.weixinzhifu_type;
        select_zhifubao_type = response.data.zhifubaozhifu_type;
        String setting = response.data.setting;
        // Clearing first leaves an empty list when setting is blank; otherwise Gson replaces the
        // list object entirely.
        prices.clear();
        if (!TextUtils.isEmpty(setting)) {
            prices = new Gson().fromJson(setting, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        int length = prices.size();
        // Only sizes 0 to 5 are handled: each shows one tile per preset plus an 'other amount'
        // tile at position size + 1, and for sizes 0, 2 and 4 the next tile is set INVISIBLE,
        // which keeps its space but takes no clicks.
        switch (length) {
            case 0: //没有价格列表，则显示其它金额
                ll_row_1.setVisibility(View.VISIBLE);
                ll_row_2.setVisibility(View.GONE);
                ll_row_3.setVisibility(View.GONE);
                // With no presets tv_1 itself is the custom tile, and the field is shown at once
                // because select_charge is reset to 1 below.
                tv_1.setText("其它金额");
                tv_1.setTextColor(0xFF50C355);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.INVISIBLE);
                et_money.setVisibility(View.VISIBLE);
                break;
            case 1:
                ll_row_1.setVisibility(View.VISIBLE);
                ll_row_2.setVisibility(View.GONE);
                ll_row_3.setVisibility(View.GONE);
                // tv_1 starts green in every case because the first tile is always the one
                // selected after loading.
                tv_1.setText("充值" + prices.get(0));
                tv_1.setTextColor(0xFF50C355);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_2.setText("其他金额");
                tv_2.setTextColor(0xFF999999);
                et_money.setVisibility(View.GONE);
                break;
            case 2:
                ll_row_1.setVisibility(View.VISIBLE);
                ll_row_2.setVisibility(View.VISIBLE);
                ll_row_3.setVisibility(View.GONE);
                tv_1.setText("充值" + prices.get(0));
                tv_1.setTextColor(0xFF50C355);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_2.setText("充值" + prices.get(1));
                tv_2.setTextColor(0xFF999999);
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText("其他金额");
                tv_3.setTextColor(0xFF999999);
                et_money.setVisibility(View.GONE);
                tv_4.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ll_row_1.setVisibility(View.VISIBLE);
                ll_row_2.setVisibility(View.VISIBLE);
                ll_row_3.setVisibility(View.GONE);
                tv_1.setText("充值" + prices.get(0));
                tv_1.setTextColor(0xFF50C355);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_2.setText("充值" + prices.get(1));
                tv_2.setTextColor(0xFF999999);
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText("充值" + prices.get(2));
                tv_3.setTextColor(0xFF999999);
                et_money.setVisibility(View.GONE);
                tv_4.setVisibility(View.VISIBLE);
                tv_4.setText("其他金额");
                tv_4.setTextColor(0xFF999999);
                break;
            case 4:
                ll_row_1.setVisibility(View.VISIBLE);
                ll_row_2.setVisibility(View.VISIBLE);
                ll_row_3.setVisibility(View.VISIBLE);
                tv_1.setText("充值" + prices.get(0));
                tv_1.setTextColor(0xFF50C355);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_2.setText("充值" + prices.get(1));
                tv_2.setTextColor(0xFF999999);
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText("充值" + prices.get(2));
                tv_3.setTextColor(0xFF999999);
                et_money.setVisibility(View.GONE);
                tv_4.setVisibility(View.VISIBLE);
                tv_4.setText("充值" + prices.get(3));
                tv_4.setTextColor(0xFF999999);
                tv_5.setVisibility(View.VISIBLE);
                tv_5.setText("其他金额");
                tv_5.setTextColor(0xFF999999);
                tv_6.setVisibility(View.INVISIBLE);
                break;
            case 5:
                ll_row_1.setVisibility(View.VISIBLE);
                ll_row_2.setVisibility(View.VISIBLE);
                ll_row_3.setVisibility(View.VISIBLE);
                tv_1.setText("充值" + prices.get(0));
                tv_1.setTextColor(0xFF50C355);
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                tv_2.setText("充值" + prices.get(1));
                tv_2.setTextColor(0xFF999999);
                tv_3.setVisibility(View.VISIBLE);
                tv_3.setText("充值" + prices.get(2));
                tv_3.setTextColor(0xFF999999);
                et_money.setVisibility(View.GONE);
                tv_4.setVisibility(View.VISIBLE);
                tv_4.setText("充值" + prices.get(3));
                tv_4.setTextColor(0xFF999999);
                tv_5.setVisibility(View.VISIBLE);
                tv_5.setText("充值" + prices.get(4));
                tv_5.setTextColor(0xFF999999);
                tv_6.setVisibility(View.VISIBLE);
                tv_6.setText("其他金额");
                tv_6.setTextColor(0xFF999999);
                break;
        }
        // WeChat wins when both channels are open: it is preselected, and Alipay is only shown as
        // an alternative.
        if (response.data.is_open_weixin.equals("1")) { //开启了微信充值
            charge_type = 1;
            ll_weixin.setVisibility(View.VISIBLE);
            iv_weixin_pay.setImageResource(R.mipmap.recharge_icon_select);
            iv_alipay.setImageResource(R.mipmap.charge_not_select);
            if (response.data.is_open_zhifubao.equals("1")) {//同时开启支付宝充值
                ll_alipay.setVisibility(View.VISIBLE);
            } else {
                ll_alipay.setVisibility(View.GONE);
            }
        } else {
            ll_weixin.setVisibility(View.GONE);
            if (response.data.is_open_zhifubao.equals("1")) {//开启支付宝充值
                charge_type = 2;
                ll_alipay.setVisibility(View.VISIBLE);
                iv_weixin_pay.setImageResource(R.mipmap.charge_not_select);
                iv_alipay.setImageResource(R.mipmap.recharge_icon_select);
            } else {
                // With neither channel open, charge_type keeps its earlier value, -1 on a first
                // load, so the button code below leaves the button disabled.
                ll_alipay.setVisibility(View.GONE);
                tv_charge.setEnabled(false);
                tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                tv_charge.setTextColor(0xFF999999);
            }
        }
        // Resetting to the first tile: with no presets, 1 equals prices.size() + 1, so the button
        // waits for a typed amount; otherwise it shows prices.get(0) once a channel is set.
        select_charge = 1;
        if (select_charge == (prices.size() + 1)) {
            tv_charge.setText("确认支付");
            tv_charge.setEnabled(false);
            tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
            tv_charge.setTextColor(0xFF999999);
        } else {
            if (charge_type != -1) {
                tv_charge.setText("确认支付 ￥" + prices.get(select_charge - 1) + "元");
                tv_charge.setEnabled(true);
                tv_charge.setBackgroundResource(R.drawable.shape_green_btn);
                tv_charge.setTextColor(0xFFFFFFFF);
            } else {
                tv_charge.setText("确认支付");
                tv_charge.setEnabled(false);
                tv_charge.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                tv_charge.setTextColor(0xFF999999);
            }
        }

        // The root is set visible only after the tiles, channels and button reflect the response.
        ll_root.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadFial() {

    }

    @Override
    public void charge(ChargeResponse response) {
        // ChargeIngActivity reads the order through static fields, so all of them must be assigned
        // before it is started.
        order_no = response.data.order_no;
        ChargeIngActivity.order_no = order_no;
        ChargeIngActivity.payurl = response.data.url;
        ChargeIngActivity.wxapp_id = response.data.wxapp_id;
        ChargeIngActivity.paytype = response.data.paytype;
        ChargeIngActivity.order_id = response.data.order_id;
        ChargeIngActivity.pay_money = response.data.pay_money;
        // Request code 0 is the one onActivityResult checks.
        startActivityForResult(new Intent(ChargeActivity.this, ChargeIngActivity.class), 0);
    }

    @Override
    public void chargeFial() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the payment screen closes the top-up form; any other result
        // returns the user to it.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dialogDismiss() {
        dissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        // Concatenating with an empty string turns a null message into the text null instead of
        // passing null on.
        UIUtils.showToast("" + message);
    }

    private void showLoadingDialog() {
        // Created on first use and then reused for both the settings request and the recharge
        // request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        // Skips the dismissal when no dialog was ever created or it is already hidden, so repeated
        // callbacks do no harm.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
