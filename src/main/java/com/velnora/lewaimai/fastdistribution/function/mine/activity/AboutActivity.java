/*
 * Reads the installed version name, shows it, then runs two requests in a fixed order through
 * IAboutPresenter: the gray check, and then the signed version query after either of its
 * callbacks. The gray answer is kept as the string isGray. That string is sent in the query and
 * also marks the displayed newest version as a trial build. The loading dialog shown before the
 * first request is closed only through dialogDismiss.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.GrayResponse;
import com.velnora.lewaimai.fastdistribution.bean.VersionResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IAboutView;
import com.velnora.lewaimai.fastdistribution.function.mine.presenter.IAboutPresenter;
import com.velnora.lewaimai.fastdistribution.utils.MyDateUtils;
import com.velnora.lewaimai.fastdistribution.utils.NewSign;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringRandom;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * About page: the installed version, and the newest one the server offers. The gray check runs
 * first, and its answer chooses whether the trial release or the general one is asked for.
 */
public class AboutActivity extends BaseActivity implements IAboutView {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_new_version)
    TextView tv_new_version;
    private IAboutPresenter presenter;
    private LoadingDialog2 loadingDialog;
    /**
     * Stays empty when the package lookup fails, so the label then reads "当前版本 V" and the query
     * sends version with no value.
     */
    private String versionName = "";
    /**
     * Holds only "0" or "1". It starts at "0", so a failed gray check asks for the general
     * release.
     */
    private String isGray = "0";

    @Override
    public void initData() {
        // Created here because initView calls it to start the gray check.
        presenter = new IAboutPresenter(this);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("关于我们");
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
        tv_version.setText("当前版本 V" + versionName);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
        // Only the gray check starts here; the version query waits for its answer so that is_gray
        // is known before signing.
        presenter.checkGrayData("version/checkgray");
    }

    @Override
    public void checkIsGray(GrayResponse grayResponse) {
        // Any value other than exactly "1", null included, gives "0".
        isGray = "1".equals(grayResponse.data.is_gray) ? "1" : "0";
        loadVersion();
    }

    @Override
    public void checkGrayFial() {
        loadVersion();
    }

    /**
     * The version query is signed like every other request: the installed version and the gray
     * answer are signed and sent.
     */
    private void loadVersion() {
        String url = "https://api.delivery.example/tcseller/version/getversion";
        ArrayList<String> paraList = new ArrayList<>();
        // These key=value strings only feed the signature. The same two values go into params
        // below as plain fields, so keep both places in step.
        paraList.add("version=" + versionName);
        paraList.add("is_gray=" + isGray);
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String username = SharedPreferencesUtil.getUserName();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        // The stored password only enters the signature and is not sent itself.
        params.put("sign", NewSign.getNewSignNoLogin(timestamp, nonce, username, SharedPreferencesUtil.getPass(), url, paraList));
        params.put("version", versionName);
        params.put("is_gray", isGray);
        presenter.getData(params, "version/getversion");
    }

    @Override
    public void getVersion(VersionResponse versionResponse) {
        String text = "最新版本 V" + versionResponse.data.version;
        // With isGray "1" and version 2.3.1, the label reads "最新版本 V2.3.1（内测）".
        tv_new_version.setText("1".equals(isGray) ? text + "（内测）" : text);
    }

    /**
     * Leaves the newest-version label unchanged.
     */
    @Override
    public void getVersionFail() {
    }

    @Override
    public void dialogDismiss() {
        // Guarded so that a call while the dialog is already closed does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        // Concatenation turns a null message into the text "null" instead of passing null on.
        UIUtils.showToast("" + msg);
    }
}
