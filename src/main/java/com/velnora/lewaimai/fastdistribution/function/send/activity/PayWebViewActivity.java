/*
 * Shows a payment page in a WebView loaded from the "url" Intent extra, with JavaScript and DOM
 * storage enabled. WVClient intercepts each navigation. Alipay or WeChat app-launch links become
 * Intents handed to the system, after which the activity finishes. Links containing .apk open with
 * ACTION_VIEW, and all other links load in the same WebView. WVChromeClient drives the progress
 * bar, and both clients forward events to an optional onWebViewListener.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class PayWebViewActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.web_agreement)
    WebView webAgreement;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    private String url;
    /**
     * Optional; both clients check it for null, so events go nowhere until setOnWebViewListener is
     * called.
     */
    private onWebViewListener mListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        //拿到intent中传过来的url
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pay_web_view);

        ButterKnife.bind(this);
        mToolbar.setMenuText("");
        mToolbar.setTitleText("支付");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        WebSettings webSettings = webAgreement.getSettings();
        // 设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 设置webview加载的页面的模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);//手机屏幕自适应

        // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);

        // 优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //能够和js交互
        webSettings.setJavaScriptEnabled(true);

        // DOM storage lets pages that rely on localStorage or sessionStorage work inside this
        // WebView.
        webSettings.setDomStorageEnabled(true);

        // Both clients are set before loadUrl, so the first page load already runs through
        // WVClient and WVChromeClient.
        webAgreement.setWebChromeClient(new WVChromeClient());
        webAgreement.setWebViewClient(new WVClient());

        //加载url
        webAgreement.loadUrl(url);
    }

    /**
     * Parses the link with URI_INTENT_SCHEME so intent: links become Intents. Adding
     * CATEGORY_BROWSABLE and clearing the component and selector leave the system to pick a
     * handler that matches the link. On success this screen finishes. If parsing fails or no app
     * can handle the link, the exception is printed and the page stays.
     */
    private  void startAlipayActivity(String url){
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private class WVClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("测试url：" + url);
            // Checks run in order: exact scheme prefixes first, then any URL containing lowercase
            // "platformapi/startapp", then, above API level M, a looser test for both words
            // anywhere.
            if (url.startsWith("alipays://platformapi/startApp?") || url.startsWith("weixin://wap/pay?")) {
                startAlipayActivity(url);
            }else if (url.contains("platformapi/startapp")) {
                startAlipayActivity(url);
            }
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp")) {
                startAlipayActivity(url);
            } else if (url.contains(".apk")) {   // apk 链接交给系统处理
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }else {
                // Other links load in this WebView. Returning true means the WebView never handles
                // a navigation by itself.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so that page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bar is hidden both here and when progress reaches 100.
            progressBar.setVisibility(View.GONE);
            if (mListener != null)
                mListener.onPageFinish(view);
            super.onPageFinished(view, url);
        }

    }

    private class WVChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                // Shows the bar again when a new load starts after an earlier one hid it.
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

    /**
     * 设置web事件监听器
     */
    public void setOnWebViewListener(onWebViewListener listener) {
        this.mListener = listener;
    }

    /**
     * 网页事件监听
     */
    public interface onWebViewListener {

        /**
         * 页面加载完毕
         */
        void onPageFinish(WebView view);

        /**
         * 加载进度回调
         */
        void onProgressChange(WebView view, int newProgress);
    }

}
