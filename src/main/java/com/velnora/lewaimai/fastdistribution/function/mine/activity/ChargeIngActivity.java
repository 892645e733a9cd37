/*
 * Reads the payment details from static fields that must be set before the activity starts. A
 * paytype containing "weixin" launches the WeChat mini program with the order in its path. Any
 * other paytype loads payurl in the embedded WebView, which hands wallet-app links to the system.
 * Polling starts only once the payment has left this screen, and showResult stops it on a final
 * status. The back arrow, the hardware back key and tv_back all go through leave.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.ChargeStatusResponse;
import com.velnora.lewaimai.fastdistribution.bean.VipMessage;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：充值支付中。Opens the recharge payment that ChargeActivity put in the static fields (WeChat
 * mini program, or the pay page in the WebView), then polls its status every 5 s. Leaving posts
 * VipMessage so balance screens reload; only a paid recharge returns RESULT_OK.
 */
public class ChargeIngActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so they are read when initView runs; paytype must be non-null by then, as contains
     * is called on it.
     */
    public static String order_no, payurl, wxapp_id, paytype, order_id, pay_money;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.iv_info)
    ImageView iv_info;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.paying)
    LinearLayout paying;
    @BindView(R.id.web_agreement)
    WebView webAgreement;
    /**
     * Set only by a status "0" reply; leave reads it to choose RESULT_OK.
     */
    private boolean isPaid = false;
    /**
     * Created during construction on the main thread, so queued polls start on the main looper.
     */
    private Handler checkHand = new Handler();
    private Runnable checkR = new Runnable() {
        @Override
        public void run() {
            // Each poll sends one query for order_no. The next poll is queued only from this
            // callback, never on a fixed timer.
            HttpManager.sendRequest("account/queryrecharge", NormalRequest.QueryChargeRequest("https://api.delivery.example/tcseller/account/queryrecharge", order_no), new HttpRequestListener() {
                @Override
                public void onRequestSuccess(String result) {
                    ChargeStatusResponse response = new Gson().fromJson(result, ChargeStatusResponse.class);
                    //0交易成功 1待支付 2支付失败 3交易关闭
                    if (response.data.status.equals("1")) {
                        // Pending, so poll again. A status outside 0 to 3 queues nothing, and
                        // polling stops.
                        checkHand.postDelayed(checkR, 5000);
                    } else if (response.data.status.equals("0")) {
                        isPaid = true;
                        showResult("充值成功", true);
                    } else if (response.data.status.equals("2")) {
                        showResult("支付失败，充值失败", false);
                    } else if (response.data.status.equals("3")) {
                        showResult("交易关闭，充值失败", false);
                    }
                }

                @Override
                public void onRequestFail(String msg, String code) {
                    // A failed query is retried every 5 s without limit, until a final status or
                    // onDestroy.
                    checkHand.postDelayed(checkR, 5000);
                }

                @Override
                public void onCompleted() {
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_charge_ing);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("在线充值");
        mToolbar.setMenuText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                leave();
            }

            @Override
            public void onMenuClick() {
            }
        });
        if (paytype.contains("weixin")) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = wxapp_id;
            // The mini program receives the order number, id, amount and the label 余额充值 through
            // this query string.
            req.path = "appPay/pages/appPay/appPay?" + "order_no=" + order_no + "&order_id=" + order_id + "&pay_money=" + pay_money + "&msg=" + "余额充值";
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
            // Polling starts right after the request is handed to WeChat, as the payment then
            // finishes outside this app.
            startCheck();
        } else {
            WebSettings webSettings = webAgreement.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webAgreement.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links with the alipays: or weixin: scheme, or with a platformapi/startapp
                    // path, are opened by another app as intents; all others stay in this WebView.
                    if (url.startsWith("alipays:") || url.startsWith("weixin:") || url.contains("platformapi/startapp")) {
                        try {
                            // If parsing or startActivity throws, the exception is only printed
                            // and startCheck is skipped, so no polling starts.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and adding BROWSABLE leave the choice of app
                            // to the system, among activities that accept links.
                            intent.setComponent(null);
                            startActivity(intent);
                            startCheck();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        view.loadUrl(url);
                    }
                    // Returns true in both branches, so the WebView never loads a URL on its own;
                    // the else branch loads it explicitly.
                    return true;
                }
            });
            webAgreement.loadUrl(payurl);
        }
    }

    /**
     * Swaps the payment view for the status panel and replaces any queued poll, so calling it
     * twice still leaves one pending poll.
     */
    private void startCheck() {
        ll_root.setVisibility(View.VISIBLE);
        paying.setVisibility(View.GONE);
        checkHand.removeCallbacksAndMessages(null);
        checkHand.postDelayed(checkR, 5000);
    }

    /**
     * Clears queued polls so a final status is shown once. 0xff333333 and 0xffff7233 are opaque
     * ARGB text colours for success and failure.
     */
    private void showResult(String text, boolean success) {
        checkHand.removeCallbacksAndMessages(null);
        UIUtils.showToast(text);
        iv_info.setImageResource(success ? R.mipmap.icon_pay_succuss : R.mipmap.icon_pay_erro);
        tv_info.setVisibility(View.GONE);
        tv_status.setText(text);
        tv_status.setTextColor(success ? 0xff333333 : 0xffff7233);
    }

    private void leave() {
        if (isPaid) {
            setResult(RESULT_OK);
        }
        EventBus.getDefault().post(new VipMessage());
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            leave();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that leave sets the result and posts the event before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Drops queued polls so none runs after the activity is gone.
        checkHand.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
