/*
 * Settings screen for the order dispatch mode, the notice summary and logout. initView reads the
 * stored dispatch mode from SharedPreferencesUtil and shows it by toggling four "choose"/"no"
 * rows. A tap on manual or auto records the wanted value in temp_select and sends it through
 * ISettingPresenter. Only the setSuc callback commits that value to select, the rows and storage.
 * onResume refreshes the notice summary each time the screen comes back, and logout confirms in a
 * dialog, removes push aliases, clears the stored password and notice date, then opens
 * LoginActivity.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.function.login.activity.LoginActivity;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.ISettingView;
import com.velnora.lewaimai.fastdistribution.function.mine.presenter.ISettingPresenter;
import com.velnora.lewaimai.fastdistribution.utils.ButtonUtil;
import com.velnora.lewaimai.fastdistribution.utils.MD5;
import com.velnora.lewaimai.fastdistribution.utils.MyLogUtils;
import com.velnora.lewaimai.fastdistribution.utils.RomUtil;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

public class SettingActivity extends BaseActivity implements View.OnClickListener, ISettingView {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_manual)
    LinearLayout manual;
    @BindView(R.id.tv_manual_choose)
    LinearLayout tv_manual_choose;
    @BindView(R.id.tv_manual_no)
    LinearLayout tv_manual_no;
    @BindView(R.id.ll_auto)
    LinearLayout ll_auto;
    @BindView(R.id.tv_auto_choose)
    LinearLayout tv_auto_choose;
    @BindView(R.id.tv_auto_no)
    LinearLayout tv_auto_no;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tv_login_out)
    TextView tv_login_out;
    private ISettingPresenter presenter;
    /**
     * Mode confirmed by a successful request and saved locally: "0" is manual dispatch after
     * checking an order, "1" is automatic.
     */
    private String select = "0";//选择的项
    /**
     * Mode last requested; it differs from select while a request is pending or after one fails,
     * because setFial leaves both values alone.
     */
    private String temp_select = "0";//刚才选的项
    private LoadingDialog2 loadingDialog;
    private String username;
    @BindView(R.id.tv_info)
    TextView tv_info;
    /**
     * The five notice flags are reloaded in onResume, so these true defaults are overwritten
     * before tv_info is ever set from them.
     */
    private boolean isOpenNew = true;
    private boolean isOpenNo = true;
    private boolean isOpenCancel = true;
    private boolean isOpenTimeOut = true;
    private boolean isOpenCourier = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The presenter gets this activity as its ISettingView, which is how setSuc, setFial,
        // dialogDismiss and showToast are reached.
        presenter = new ISettingPresenter(this);
        // The user name is later hashed with MD5 to form the push aliases removed on logout.
        username = SharedPreferencesUtil.getUserName();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("设置");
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
        // Any stored value other than "0" is shown as automatic; for example "1" shows auto chosen
        // and manual unchosen. select and temp_select start equal, so no change is pending.
        String fadan = SharedPreferencesUtil.getFadan();
        select = fadan;
        temp_select = fadan;
        if (fadan.equals("0")) {
            tv_manual_no.setVisibility(View.GONE);
            tv_manual_choose.setVisibility(View.VISIBLE);
            tv_auto_choose.setVisibility(View.GONE);
            tv_auto_no.setVisibility(View.VISIBLE);
        } else {
            tv_manual_no.setVisibility(View.VISIBLE);
            tv_manual_choose.setVisibility(View.GONE);
            tv_auto_choose.setVisibility(View.VISIBLE);
            tv_auto_no.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_manual://点击核单后手动派单
                // A tap that ButtonUtil reports as a fast double click is dropped, so the same
                // request is not sent twice.
                if (ButtonUtil.isFastDoubleClick())
                    return;
                // Only temp_select changes here; select and the visible rows change later in
                // setSuc.
                temp_select = "0";
                updateFadan();
                break;
            case R.id.ll_auto://点击核单后自动派单
                if (ButtonUtil.isFastDoubleClick())
                    return;
                temp_select = "1";
                updateFadan();
                break;
            case R.id.ll_notice:
                // Coming back from this screen runs onResume, which refreshes tv_info with any
                // changes made there.
                startActivity(new Intent(this, NoticeSettingActivity.class));
                break;
            case R.id.tv_login_out://返回登陆页面
                showLoginOutDialog();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isOpenNew = SharedPreferencesUtil.getISOPENNEW();
        isOpenNo = SharedPreferencesUtil.getISOPENNO();
        isOpenCancel = SharedPreferencesUtil.getISOPENCANCEL();
        isOpenTimeOut = SharedPreferencesUtil.getISOPENTIMEOUT();
        isOpenCourier = SharedPreferencesUtil.getISOPENCOURIER();
        // The "closed" text appears only when all five flags are false; if even one, such as
        // isOpenCourier, is true, the "opened" text is shown.
        if (!isOpenNew && !isOpenNo && !isOpenCancel && !isOpenTimeOut && !isOpenCourier) {
            tv_info.setText("已关闭");
        } else {
            tv_info.setText("已开启");
        }
    }

    /**
     * 请求网络  修改发单类型
     */
    private void updateFadan() {
        // The loading dialog stays up until dialogDismiss is called.
        showLoadingDialog();
        // Sends temp_select with the "order/setordertype" path; the outcome comes back through the
        // ISettingView callbacks.
        presenter.upData("order/setordertype", temp_select);
    }

    /**
     * Commits the requested mode: temp_select is copied into select, the matching row pair is
     * shown, and the value is saved with saveFaDan so the next initView starts from it. Unlike
     * initView, any value other than "1" is treated as manual here.
     */
    @Override
    public void setSuc() {
        if (temp_select.equals("1")) {
            select = "1";
            tv_manual_no.setVisibility(View.VISIBLE);
            tv_manual_choose.setVisibility(View.GONE);
            tv_auto_choose.setVisibility(View.VISIBLE);
            tv_auto_no.setVisibility(View.GONE);
            SharedPreferencesUtil.saveFaDan(select);
        } else {
            select = "0";
            tv_manual_no.setVisibility(View.GONE);
            tv_manual_choose.setVisibility(View.VISIBLE);
            tv_auto_choose.setVisibility(View.GONE);
            tv_auto_no.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.saveFaDan(select);
        }
    }

    @Override
    public void setFial() {
    }

    @Override
    public void dialogDismiss() {
        dissLoadingDialog();
    }

    @Override
    public void showToast(String s) {
        // Concatenating with "" turns a null message into the text "null" rather than passing null
        // on.
        UIUtils.showToast("" + s);
    }

    private void showLoadingDialog() {
        // A single LoadingDialog2 is created lazily and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        // The check makes dismissing a dialog that was never shown or is already closed do
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 提示用户是否确认退出 退出的弹框
     */
    private void showLoginOutDialog() {
        View view = View.inflate(this, R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(this, R.style.CenterDialogTheme2);
        // The platform title divider is looked up by its resource name; the null check skips the
        // tint when no such view exists.
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            // 设置title下划线为透明
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        TextView tv_cancel = view.findViewById(R.id.tv_quit);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_tips1.setText("是否确定退出?");

        tv_tips2.setVisibility(View.GONE);
        tv_cancel.setText("取消");
        tv_confirm.setText("确定");

        cancelDialog.setContentView(view);
        // Touching outside the dialog does not close it; only the two buttons do.
        cancelDialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });

        // cancelDialog.findViewById finds the button only because setContentView(view) already ran
        // above; called earlier, it would return nothing.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Mi push alias is removed only on MIUI devices, while the Getui alias is
                // removed on every device; both aliases are the MD5 of username.
                if (RomUtil.isMiui()) {//是小米手机的话
                    MyLogUtils.printf(1, "NotificationPush", "isMiui ");
                    MiPushClient.unsetAlias(getApplicationContext(), MD5.MD5(username), null);
                }
                gettuiUnBind(username);

                // Only the password and notice date are cleared; the stored user name is left as
                // it is.
                SharedPreferencesUtil.savePass("");
                SharedPreferencesUtil.setNOTICEDATE("");
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                // Finishing after startActivity removes this screen from the back stack, so
                // pressing back on the login screen does not return here.
                finish();
            }
        });
        cancelDialog.show();
    }


    /**
     * 反绑定个推
     */
    private void gettuiUnBind(String username) {
        // Unbinding is tried only when Getui already has a client id; the result and the MD5 alias
        // are logged under the tag "LoginActivity".
        if (PushManager.getInstance().getClientid(getApplicationContext()) != null) {
            boolean unbound = PushManager.getInstance().unBindAlias(getApplicationContext(), MD5.MD5(username), true);
            Log.e("LoginActivity", "onReceiveClientId -> " + unbound + "MD5:" + MD5.MD5(username));
        }
    }

    /**
     * Removes the account from the Alibaba Cloud push service. Whether that succeeds or fails, it
     * dismisses mDialog if showing, clears the password and opens LoginActivity; the notice date
     * is cleared only on success.
     */
    private void Unbind(final Dialog mDialog) {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                MyLogUtils.printf(1, "NotificationPush", "alipush unbindAccount onSuccess: " + s);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                SharedPreferencesUtil.savePass("");
                SharedPreferencesUtil.setNOTICEDATE("");
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailed(String s, String s1) {
                MyLogUtils.printf(1, "NotificationPush", "alipush unbindAccount onFailed s: " + s + " s1: " + s1);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                SharedPreferencesUtil.savePass("");
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

}
