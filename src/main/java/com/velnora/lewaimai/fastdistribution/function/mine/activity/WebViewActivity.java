/*
 * Shows the page passed in the "url" extra inside a com.tencent.smtt WebView. initData reads the
 * URL, and initView configures the settings, exposes JsInterface to page scripts as "android", and
 * installs WVClient and WVChromeClient before loading. WVChromeClient drives the progress bar
 * during loading, and WVClient hides it when the page finishes. Both forward their events to
 * mListener when one has been set, and the page can close the activity through webgoback.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.function.login.activity.AgreementActivity;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.web_agreement)
    WebView webAgreement;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    private String url;
    private AgreementActivity.onWebViewListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        mToolbar.setMenuText("");
        mToolbar.setTitleText("绑定第三方外卖平台");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }

        });
        WebSettings settings = webAgreement.getSettings();
        // Wide viewport plus overview mode fit wide pages to the screen width; pinch zoom works
        // while the on-screen zoom buttons stay hidden.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript and DOM storage are enabled both for the page and for the "android" bridge
        // added below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Scripts reach JsInterface under the name "android", for example
        // window.android.webgoback(); only methods marked @JavascriptInterface can be called.
        webAgreement.addJavascriptInterface(new JsInterface(this), "android");
        webAgreement.setWebChromeClient(new WVChromeClient());
        webAgreement.setWebViewClient(new WVClient());
        // Loading starts only after both clients are installed, so the first page's progress and
        // finish events are handled.
        webAgreement.loadUrl(url);

    }

    private class WVClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("测试url:" + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page whose certificate fails is not shown, because cancel aborts the request.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This hides the bar even when no progress callback reported exactly 100.
            progressBar.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onPageFinish(view);
            }
            super.onPageFinished(view, url);

        }

    }

    private class WVChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Below 100 it is reshown if hidden, so a new navigation after a
            // finished one shows progress again; for example, 35 makes it visible at 35.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            if (mListener != null) {
                mListener.onProgressChange(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Bridge object exposed to page scripts. mContext must be a WebViewActivity because webgoback
     * casts it, and that holds because initView passes this.
     */
    public class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        /**
         * Called from the page's script to close this activity.
         */
        @JavascriptInterface
        public void webgoback() {
            ((WebViewActivity) mContext).finish();
        }

    }

    /**
     * Stores the listener used by both clients; passing null turns forwarding off.
     */
    public void setOnWebViewListener(AgreementActivity.onWebViewListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callbacks for page load progress and for the end of a page load.
     */
    public interface onWebViewListener {
        void onProgressChange(WebView view, int newProgress);

        void onPageFinish(WebView view);
    }
}
