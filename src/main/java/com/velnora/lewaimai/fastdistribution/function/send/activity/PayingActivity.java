/*
 * Runs one payment for an order, then polls the server until the payment settles. initView picks
 * the route from the static paytype. A "weixin" type launches a mini program through the WeChat
 * Open SDK. Any other type loads payurl in the WebView, whose client hands payment-app links to
 * the system. Both routes hide the paying panel, show ll_root and start checkR, which queries the
 * order by order_no every 5 seconds on checkHand. A settled status reaches handler as message 0, 1
 * or 2, which rewrites the icon and status text. The static fields must be filled before the
 * activity starts, because initView and the polling read them directly.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.ChargeStatusResponse;
import com.velnora.lewaimai.fastdistribution.bean.UpdateMessage;
import com.velnora.lewaimai.fastdistribution.function.mine.request.NormalRequest;
import com.velnora.lewaimai.fastdistribution.manager.HttpManager;
import com.velnora.lewaimai.fastdistribution.manager.listener.HttpRequestListener;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：支付订单
 */

public class PayingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared across instances and read without checks: a null paytype makes initView throw, and
     * order_no is the key every status query sends.
     */
    public static String payurl, paytype, order_id, order_no, pay_money, order_pay_id, wxapp_id;
    CustomToolbar mToolbar;
    LinearLayout ll_root;
    ImageView iv_info;
    TextView tv_status;
    TextView tv_info;
    TextView tv_back;
    LinearLayout paying;
    WebView webAgreement;
    ProgressBar progressBar;
    private LoadingDialog2 loadingDialog;
    /**
     * Receives the final poll result on the main thread: 0 means paid, 1 means payment failed and
     * 2 means the transaction closed. Messages 1 and 2 share the error icon and orange text and
     * differ only in wording.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    UIUtils.showToast("发单成功");
                    iv_info.setImageResource(R.mipmap.icon_pay_succuss);
                    tv_info.setVisibility(View.GONE);
                    tv_status.setText("支付成功");
                    tv_status.setTextColor(0xff333333);
                    break;
                case 1:
                    UIUtils.showToast("支付失败，发单失败");
                    iv_info.setImageResource(R.mipmap.icon_pay_erro);
                    tv_info.setVisibility(View.GONE);
                    tv_status.setText("支付失败，发单失败");
                    tv_status.setTextColor(0xffff7233);
                    break;
                case 2:
                    UIUtils.showToast("交易关闭，发单失败");
                    iv_info.setImageResource(R.mipmap.icon_pay_erro);
                    tv_info.setVisibility(View.GONE);
                    tv_status.setText("交易关闭，发单失败");
                    tv_status.setTextColor(0xffff7233);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private PayWebViewActivity.onWebViewListener mListener;
    /**
     * Drives polling; every pending checkR lives on this handler, so clearing it stops the loop.
     */
    private Handler checkHand = new Handler();
    /**
     * Runs one status query per call. A pending status or a failed request reposts this runnable 5
     * seconds later, so polling continues until a settled status or onDestroy. A settled status
     * clears checkHand so no queued run fires again. A status outside the four known values
     * neither reposts nor updates the UI, so polling ends with the screen unchanged.
     */
    private Runnable checkR = new Runnable() {

        @Override
        public void run() {

            HttpManager.sendRequest("order/queryorder", NormalRequest.QueryChargeRequest("https://api.delivery.example/tcseller/order/queryorder", order_no), new HttpRequestListener() {
                @Override
                public void onRequestSuccess(String result) {
                    // Status is compared as a string: "0" leads to handler message 0, "2" to
                    // message 1 and "3" to message 2.
                    ChargeStatusResponse response = new Gson().fromJson(result, ChargeStatusResponse.class);
                    //0交易成功
                    //1待支付
                    //2支付失败
                    //3交易关闭
                    if (response.data.status.equals("1")) {
                        //待支付，继续请求
                        checkHand.postDelayed(checkR, 5000);
                    } else if (response.data.status.equals("0")) {
                        System.out.println("交易成功");
                        //交易成功
                        handler.sendEmptyMessage(0);
                        checkHand.removeCallbacksAndMessages(null);
                    } else if (response.data.status.equals("2")) {
                        System.out.println("交易失败");
                        //支付失败
                        handler.sendEmptyMessage(1);
                        checkHand.removeCallbacksAndMessages(null);
                    } else if (response.data.status.equals("3")) {
                        System.out.println("交易关闭");
                        //交易关闭
                        handler.sendEmptyMessage(2);
                        checkHand.removeCallbacksAndMessages(null);
                    }
                }

                // Network or server errors never end polling; the same query is retried after 5
                // seconds.
                @Override
                public void onRequestFail(String msg, String code) {
                    //失败再次请求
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

    /**
     * Builds the screen and immediately starts the chosen payment route, so opening this activity
     * begins payment.
     */
    @Override
    public void initView() {

        setContentView(R.layout.activity_paying);
        ButterKnife.bind(this);

        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("支付订单");
        mToolbar.setMenuText("");
        mToolbar.setMenuTextColor(R.color.theme_green);
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            // Same exit as the tv_back button and the hardware back key: it reports RESULT_OK and
            // posts UpdateMessage whether or not payment has settled.
            @Override
            public void onBackClick() {
                setResult(RESULT_OK);
                EventBus.getDefault().post(new UpdateMessage());
                finish();
            }
        });
        // Uses contains, not equals, so any paytype holding "weixin" goes to the mini program and
        // starts polling at once without touching the WebView.
        if (paytype.contains("weixin")) {
            //使用SDK拉起小程序支付
            WxPay();
        } else {
            WebSettings webSettings = webAgreement.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            // Cached pages are used even when stale, and the network only when nothing is cached.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);   //设置适应Html5

            // The chrome client drives the progress bar; the view client decides where each link
            // goes.
            webAgreement.setWebChromeClient(new WVChromeClient());
            webAgreement.setWebViewClient(new WVClient());
            webAgreement.loadUrl(payurl);
        }
    }

    /**
     * Only tv_back is handled; PayingActivity_ViewBinding attaches this listener to it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                setResult(RESULT_OK);
                EventBus.getDefault().post(new UpdateMessage());
                finish();
                break;
        }
    }

    /**
     * Creates the dialog lazily on first use and reuses it on later calls.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears pending polls so that no query or UI update is scheduled after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        checkHand.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back always leaves with RESULT_OK and an UpdateMessage, and consumes the key so the default
     * back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            EventBus.getDefault().post(new UpdateMessage());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every branch returns true, so the WebView never navigates on its own. Plain links are
     * reloaded into the same view by the last branch.
     */
    private class WVClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            System.out.println("测试url：" + url);
            // Links starting with these payment-app schemes are launched outside the WebView
            // instead of being loaded.
            if (url.startsWith("alipays://platformapi/startApp?") || url.startsWith("weixin://wap/pay?")) {
                startAlipayActivity(url);
            } else if (url.contains("platformapi/startapp")) {
                startAlipayActivity(url);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp")) {
                startAlipayActivity(url);
            } else if (url.contains(".apk")) {
                //交给外部应用打开
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书无效时不继续加载
            handler.cancel();
        }

        /**
         * Hides the progress bar when a page ends, even if onProgressChanged never reached 100.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onPageFinish(view);
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * With URI_INTENT_SCHEME, both intent: URIs and plain app schemes can be parsed. The BROWSABLE
     * category and the null component and selector keep the target to activities that accept
     * browser links, rather than a component or selector named inside the URL.
     */
    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // The views switch and polling starts only after startActivity returns. If parsing or
            // launching throws, the catch leaves the paying panel shown and schedules no query.
            startActivity(intent);
            ll_root.setVisibility(View.VISIBLE);
            paying.setVisibility(View.GONE);
            checkHand.postDelayed(checkR, 5000);
        } catch (Exception e) {
            System.out.println("测试错误：" + e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Launches the release build of the mini program named by wxapp_id, passing the order fields
     * in the page path query, e.g. order_no=A1&order_id=9&pay_money=12.5. Unlike the WebView
     * route, the views switch and polling starts right after sendReq, whatever it returns.
     */
    private void WxPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(PayingActivity.this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxapp_id; // 填小程序原始id
        req.path = "appPay/pages/appPay/appPay?" + "order_no=" + order_no + "&order_id=" + order_id + "&pay_money=" + pay_money + "&order_pay_id=" + order_pay_id + "&type=7&msg=" + "快送发单";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        ll_root.setVisibility(View.VISIBLE);
        paying.setVisibility(View.GONE);
        checkHand.postDelayed(checkR, 5000);
    }

    /**
     * The stored listener is called on page finish and on progress change whenever it is not null.
     */
    public void setOnWebViewListener(PayWebViewActivity.onWebViewListener listener) {
        this.mListener = listener;
    }

    public interface onWebViewListener {
        void onPageFinish(WebView view);

        void onProgressChange(WebView view, int newProgress);
    }

    /**
     * Shows the bar while a page loads and hides it at 100, forwarding every change to mListener.
     */
    private class WVChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                // Re-shows the bar when a new load starts after an earlier one hid it.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }


            if (mListener != null) {
                mListener.onProgressChange(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
