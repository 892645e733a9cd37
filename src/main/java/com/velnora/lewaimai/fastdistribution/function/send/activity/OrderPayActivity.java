/*
 * Lets the user pay for one order by balance, WeChat or Alipay. initData reads the order id, order
 * number and price from the launching Intent and registers on EventBus, and initView relies on the
 * payPresenter and price set there. initView binds the views and calls load, which asks
 * OrderPayPresenter for the pay types; the presenter answers through loadPaytype, which picks a
 * default method and shows or hides rows. The pay button sends a balance or third-party request
 * based on pay_type. A balance success, or a RESULT_OK from the started PayingActivity, closes
 * this screen with RESULT_OK, and a VipMessage event runs load again.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.UpdateMessage;
import com.velnora.lewaimai.fastdistribution.bean.VipMessage;
import com.velnora.lewaimai.fastdistribution.bean.send.PayResponse;
import com.velnora.lewaimai.fastdistribution.bean.send.PayTypeResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.ChargeActivity;
import com.velnora.lewaimai.fastdistribution.function.send.internal.IOrderPayView;
import com.velnora.lewaimai.fastdistribution.function.send.presenter.OrderPayPresenter;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener, IOrderPayView {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.ll_balance)
    LinearLayout ll_balance;
    @BindView(R.id.iv_balance)
    ImageView iv_balance;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_weixin;
    @BindView(R.id.iv_weixin)
    ImageView iv_weixin;
    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.tv_go_charge)
    TextView tv_go_charge;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    private LoadingDialog2 loadingDialog;
    private String order_no;
    private String id;
    private String price;
    /**
     * Starts at 0. loadPaytype and the row clicks overwrite it, and Pay reads it, treating any
     * value other than 0 or 1 as Alipay.
     */
    private int pay_type = 0;
    //   pay_type 为0 余额支付，为1 微信支付，为2 支付宝支付

    private boolean isBanlanceOpen = true;
    /**
     * These flags are rewritten on every loadPaytype call, from the server switches and the
     * balance check. They only decide the default choice and which rows stay visible.
     */
    private boolean isWeixinOpen = true;
    private boolean isAlipayOpen = true;
    /**
     * Pay-type codes from the server, passed unchanged to presenter.pay for WeChat or Alipay. They
     * stay null until the first loadPaytype.
     */
    private String weixin_type;
    private String zhifubao_type;
    private OrderPayPresenter payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The presenter gets this activity as its IOrderPayView, so its results come back through
        // loadPaytype, pay, payBanlance and the dialog and toast callbacks.
        payPresenter = new OrderPayPresenter(this);
        id = getIntent().getStringExtra("id");
        order_no = getIntent().getStringExtra("order_no");
        price = getIntent().getStringExtra("price");
        // Registered here and unregistered in onDestroy; onMessageEvent needs this to receive
        // VipMessage.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);

        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("支付订单");
        mToolbar.setMenuText("");
        mToolbar.setMenuTextColor(R.color.theme_green);
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });

        // price is shown as received from the Intent, with no formatting. The same string is later
        // parsed as a double in loadPaytype and sent with each pay request.
        tv_money.setText(price);
        tv_pay.setText("确认支付 ￥"+price);
        load();
    }

    /**
     * Row clicks only change pay_type and the check icons and do not test whether that method is
     * open. loadPaytype hides closed rows or disables the balance row instead.
     */
    @OnClick({R.id.ll_balance, R.id.ll_weixin, R.id.ll_alipay, R.id.tv_go_charge, R.id.tv_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_balance:
                pay_type = 0;
                iv_balance.setImageResource(R.mipmap.recharge_icon_select);
                iv_weixin.setImageResource(R.mipmap.charge_not_select);
                iv_alipay.setImageResource(R.mipmap.charge_not_select);
                break;
            case R.id.ll_weixin:
                pay_type = 1;
                iv_balance.setImageResource(R.mipmap.charge_not_select);
                iv_weixin.setImageResource(R.mipmap.recharge_icon_select);
                iv_alipay.setImageResource(R.mipmap.charge_not_select);
                break;
            case R.id.ll_alipay:
                pay_type = 2;
                iv_balance.setImageResource(R.mipmap.charge_not_select);
                iv_weixin.setImageResource(R.mipmap.charge_not_select);
                iv_alipay.setImageResource(R.mipmap.recharge_icon_select);
                break;
            // Opens the recharge screen without asking for a result; a VipMessage event is what
            // makes this screen reload.
            case R.id.tv_go_charge:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.tv_pay:
                Pay();
                break;
        }
    }

    private void load() {
        // The dialog is shown before the request and is closed only through dialogDismiss.
        showLoadingDialog();
        payPresenter.getData("order/orderPaytype");
    }

    @Override
    public void loadFial() {

    }

    @Override
    public void loadPaytype(PayTypeResponse response) {

        tv_balance.setText("当前余额："+response.data.balance+"元");
        // Balance and price are compared as doubles. For example, balance "12.5" and price "20"
        // give 12.5 < 20, so balance is closed. A string that does not parse as a number throws
        // NumberFormatException.
        if(Double.parseDouble(response.data.balance)< Double.parseDouble(price)){
            isBanlanceOpen = false;
        }else {
            isBanlanceOpen = true;
        }
        // A switch counts as on only for the exact string "1"; any other value hides that row.
        if (response.data.is_open_weixin.equals("1")) {//微信开关
            isWeixinOpen = true;
            ll_weixin.setVisibility(View.VISIBLE);
        } else {
            isWeixinOpen = false;
            ll_weixin.setVisibility(View.GONE);
        }

        weixin_type = response.data.weixinzhifu_type;

        if (response.data.is_open_zhifubao.equals("1")) {//支付宝开关
            isAlipayOpen = true;
            ll_alipay.setVisibility(View.VISIBLE);
        } else {
            isAlipayOpen = false;
            ll_alipay.setVisibility(View.GONE);
        }

        zhifubao_type = response.data.zhifubaozhifu_type;

        // The pay button is reset to enabled green first, so a later refresh can re-enable it
        // after an earlier response disabled it.
        tv_pay.setBackgroundResource(R.drawable.shape_green_btn);
        tv_pay.setTextColor(Color.WHITE);
        tv_pay.setEnabled(true);

        // Default choice: balance when it covers the price, else WeChat if open, else Alipay if
        // open. With none available, the pay button is greyed out and disabled. For example, low
        // balance with WeChat off and Alipay on gives pay_type 2.
        if (isBanlanceOpen) {
            pay_type = 0;
            iv_balance.setImageResource(R.mipmap.recharge_icon_select);
            iv_weixin.setImageResource(R.mipmap.charge_not_select);
            iv_alipay.setImageResource(R.mipmap.charge_not_select);
            ll_balance.setEnabled(true);
            iv_balance.setVisibility(View.VISIBLE);
            tv_go_charge.setVisibility(View.GONE);
            if(!isWeixinOpen){
                ll_weixin.setVisibility(View.GONE);
            }

            if(!isAlipayOpen){
                ll_alipay.setVisibility(View.GONE);
            }
        } else {
            // Insufficient balance hides the balance check icon, disables its row and shows the
            // recharge link instead.
            iv_balance.setVisibility(View.GONE);
            ll_balance.setEnabled(false);
            tv_go_charge.setVisibility(View.VISIBLE);
            if(isWeixinOpen){
                pay_type = 1;
                iv_weixin.setImageResource(R.mipmap.recharge_icon_select);
                iv_alipay.setImageResource(R.mipmap.charge_not_select);
                if(!isAlipayOpen){
                    ll_alipay.setVisibility(View.GONE);
                }
            }else{
                ll_weixin.setVisibility(View.GONE);

                if(isAlipayOpen){
                    pay_type = 2;
                    iv_alipay.setImageResource(R.mipmap.recharge_icon_select);
                }else{
                    ll_alipay.setVisibility(View.GONE);
                    tv_pay.setBackgroundResource(R.drawable.shape_grey_dd_c2);
                    tv_pay.setTextColor(0xff999999);
                    tv_pay.setEnabled(false);
                }
            }
        }



        // ll_root is set visible only here, once the options above are settled.
        ll_root.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches send "order/pay" with the same id, price and order_no. Only the pay type
     * differs: the literal "balance", or the server-supplied weixin_type or zhifubao_type.
     */
    private void Pay() {
        showLoadingDialog();

        if (pay_type == 0) {
            payPresenter.payBalance("order/pay", id, price,"balance",order_no);//余额支付
        }else if(pay_type == 1) {
            payPresenter.pay("order/pay", id, price, weixin_type,order_no);//微信支付
        }else {
            payPresenter.pay("order/pay", id, price, zhifubao_type,order_no);//支付宝支付
        }
    }

    @Override
    public void pay(PayResponse response) {//第三方支付请求
        // The payment details reach PayingActivity through its static fields, not Intent extras,
        // so they must be set before it starts. This activity's own order_no is also replaced by
        // the server's value.
        PayingActivity.order_no = order_no = response.data.order_no;
        PayingActivity.payurl = response.data.url;
        PayingActivity.wxapp_id = response.data.wxapp_id;
        PayingActivity.paytype = response.data.paytype;
        PayingActivity.order_id = response.data.order_id;
        PayingActivity.pay_money = response.data.pay_money;
        PayingActivity.order_pay_id = response.data.order_pay_id;
        Intent intent = new Intent(this, PayingActivity.class);
        // Request code 0 matches the check in onActivityResult.
        startActivityForResult(intent,0);
    }

    @Override
    public void payFial() {
    }

    @Override
    public void payBanlance() {//余额支付
        UIUtils.showToast("发单成功");
        // RESULT_OK tells the caller the order was sent, and UpdateMessage is posted so other
        // subscribers can refresh.
        setResult(RESULT_OK);
        EventBus.getDefault().post(new UpdateMessage());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only a RESULT_OK from request 0 closes this screen with RESULT_OK. Any other result
        // leaves the user here to choose again.
        if(requestCode == 0 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dialogDismiss() {
        dissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast(""+ msg);
    }

    /**
     * 加载等待圈显示
     */
    private void showLoadingDialog() {
        // Created once on first use, then reused by every load and Pay call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    /**
     * 加载等待圈关闭
     */
    private void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in initData, so no event reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so load can touch views and show the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipMessage event) {
        System.out.println("测试来这里2");
        load();//刷新
    }
}
