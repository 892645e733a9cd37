package com.velnora.lewaimai.fastdistribution.function.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.lewaimai.fastdistribution.HomeActivity;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.LoginResponse;
import com.velnora.lewaimai.fastdistribution.function.login.internal.ILoginView;
import com.velnora.lewaimai.fastdistribution.function.login.presenter.LoginPresenter;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringUtils;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

/**
 * The launcher. A saved password (a login not ended by logout or by errcode 10003) goes straight
 * to HomeActivity; otherwise the merchant logs in here, and the username and password are saved
 * for every later request to sign with.
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    private LoginPresenter presenter;
    private LoadingDialog2 loadingDialog;
    private String username;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new LoginPresenter(this);
        if (!StringUtils.isEmpty(SharedPreferencesUtil.getPass())) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        et_username.setText(SharedPreferencesUtil.getUserName());
    }

    @OnClick(R.id.tv_login)
    void onClick(View v) {
        username = et_username.getText().toString().trim();
        password = et_password.getText().toString();
        if (StringUtils.isEmpty(username)) {
            UIUtils.showToast("请输入账号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            UIUtils.showToast("请输入密码");
            return;
        }
        loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        loadingDialog.show();
        presenter.getData(username, password);
    }

    @Override
    public void loadDataToView(LoginResponse loginResponse) {
        SharedPreferencesUtil.saveUserName(username);
        SharedPreferencesUtil.savePass(password);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * The presenter shows the server's message; the fields stay as typed.
     */
    @Override
    public void loadFail() {
    }

    @Override
    public void dialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast(msg);
    }
}
