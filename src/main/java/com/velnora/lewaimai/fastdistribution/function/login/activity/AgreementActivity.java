/*
 * Shows the user agreement in a WebView. initData creates the presenter; initView builds and binds
 * the layout, sets the toolbar and the progress callback, then asks the presenter for the text.
 * The presenter answers through loadDataToView, dialogDismiss and showToast, so the request starts
 * only once the views exist.
 */
package com.velnora.lewaimai.fastdistribution.function.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.AgreementBean;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IAgreementView;
import com.velnora.lewaimai.fastdistribution.function.mine.presenter.AgreementPresenter;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * The user agreement, opened from the login screen before anyone is logged in. The request is
 * signed with the app's own key and token, not a merchant's login.
 */
public class AgreementActivity extends BaseActivity implements IAgreementView {
    /**
     * These two values are handed to presenter.getData in place of a merchant's saved login.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String TC_TOKEN = "YOUR_TC_TOKEN";

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.web_agreement)
    WebView webAgreement;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    private AgreementPresenter presenter;

    @Override
    public void initData() {
        presenter = new AgreementPresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("用户协议");
        mToolbar.setMenuText("");
        // Only the back button acts, and it closes the screen.
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        webAgreement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows while the page loads and hides once progress reaches 100.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // The request is sent last, after binding, because the presenter's callbacks touch
        // mToolbar, webAgreement and progressBar.
        presenter.getData(API_KEY, TC_TOKEN);
    }

    @Override
    public void loadDataToView(AgreementBean agreementBean) {
        // An empty title keeps the toolbar's default text.
        if (!TextUtils.isEmpty(agreementBean.data.title)) {
            mToolbar.setTitleText(agreementBean.data.title);
        }
        // The HTML is loaded as a UTF-8 string with no base URL, rather than fetched from an
        // address.
        webAgreement.loadDataWithBaseURL(null, agreementBean.data.content, "text/html", "utf-8", null);
    }

    @Override
    public void loadFail() {
    }

    @Override
    public void dialogDismiss() {
        // Hides the bar that the page progress also drives, so a finished request clears the
        // loading state.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        // Concatenating with an empty string turns a null message into the text "null".
        UIUtils.showToast("" + msg);
    }

    /**
     * Told of a page's loading progress and its end.
     */
    public interface onWebViewListener {
        void onProgressChange(WebView view, int newProgress);

        void onPageFinish(WebView view);
    }
}
