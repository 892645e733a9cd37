/*
 * Shows whether the user's store is bound to two third-party takeaway platforms (饿了么 and 美团) and
 * starts binding or unbinding through the presenter. Each onResume shows the loading dialog and
 * asks the presenter for "pingtai/getThirdInfo". The presenter answers through loadData, which
 * redraws both rows and sets the isEleme/isMeituan flags. onClick reads those flags to pick
 * between an unbind dialog and loadUrl. loadUrl requests an authorization address that loadDataUrl
 * opens in another screen, and dialogDismiss closes the shared loading dialog.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.PingtaiResponse;
import com.velnora.lewaimai.fastdistribution.bean.PingtaiUrlResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IPingtaiView;
import com.velnora.lewaimai.fastdistribution.function.mine.presenter.PingtaiPresenter;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

/**
 * function: 第三方外卖平台绑定(饿了么、美团)
 */
public class PingtaiBindActivity extends BaseActivity implements View.OnClickListener, IPingtaiView {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_eleme)
    LinearLayout ll_eleme;
    @BindView(R.id.ll_eleme_bind_info)
    LinearLayout ll_eleme_bind_info;
    @BindView(R.id.tv_eleme_info)
    TextView tv_eleme_info;
    @BindView(R.id.tv_eleme_bind)
    TextView tv_eleme_bind;

    @BindView(R.id.ll_ebai)
    LinearLayout ll_ebai;
    @BindView(R.id.ll_ebai_bind_info)
    LinearLayout ll_ebai_bind_info;
    @BindView(R.id.tv_ebai_info)
    TextView tv_ebai_info;
    @BindView(R.id.tv_ebai_bind)
    TextView tv_ebai_bind;


    @BindView(R.id.ll_meituan)
    LinearLayout ll_meituan;
    @BindView(R.id.ll_meituan_bind_info)
    LinearLayout ll_meituan_bind_info;
    @BindView(R.id.tv_meituan_info)
    TextView tv_meituan_info;
    @BindView(R.id.tv_meituan_bind)
    TextView tv_meituan_bind;
    /**
     * Shown only while 美团 is bound; it holds the mode text that loadData derives from
     * response.data.meituan.type.
     */
    @BindView(R.id.tv_bind_meituan_type)
    TextView tv_bind_meituan_type; // 美团外卖接单方式



    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    private LoadingDialog2 loadingDialog;
    private PingtaiPresenter presenter;

    /**
     * Both flags copy the last loaded is_blind state and stay false until the first loadData, so a
     * click before the status arrives starts the bind flow.
     */
    private boolean isMeituan = false;
    private boolean isEleme = false;
    private PingtaiResponse pingtaiResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // getInfo and loadUrl go through this presenter, so it must exist before the first
        // onResume.
        presenter = new PingtaiPresenter(this);

    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_pingtai_bind);
        // Must follow setContentView; the binding looks the @BindView fields up in the window's
        // decor view, and they are null before this.
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("第三方外卖平台绑定");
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after coming back from
        // WebViewActivity, so the rows reflect a binding made there.
        getInfo();
    }

    private void getInfo() {
        showLoadingDialog();
        presenter.getData("pingtai/getThirdInfo");
    }

    @Override
    public void onClick(View view) {
        // Only the two bind buttons have cases; other clicks routed here, such as tv_ebai_bind
        // through the view binding, do nothing.
        switch (view.getId()) {
            case R.id.tv_eleme_bind:
                // A bound 饿了么 gets only an instruction dialog and no request; an unbound one asks
                // for the type "1" address.
                if (isEleme == true) {
                    showElemeUnbindDialog();
                } else {
                    loadUrl("1");
                }
                break;
            case R.id.tv_meituan_bind:
                if (isMeituan == true) {
                    // A bound 美团 first needs confirmation; confirming sends the same type "2"
                    // request as binding, and the returned address drives the next step.
                    showUnbindDialog();
                } else {
                    loadUrl("2");
                };
                break;
        }
    }


    //美团外卖解除绑定
    private void showUnbindDialog() {
        View view = View.inflate(this, R.layout.dialog_normal, null);

        final Dialog cancelDialog = new Dialog(this, R.style.CenterDialogTheme2);
        // getIdentifier returns 0 when the platform has no such id, so the lookup may yield null;
        // the divider is recolored only when found.
        View dialogLine = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dialogLine != null) {
            dialogLine.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        tv_tips1.setVisibility(View.GONE);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        tv_tips2.setText("确定要解绑吗？");
        TextView tv_quit = view.findViewById(R.id.tv_quit);
        tv_quit.setText("取消");
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确定");

        cancelDialog.setContentView(view);
        cancelDialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        // This lookup goes through the dialog rather than the inflated view, so it only works
        // after setContentView(view) above.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                loadUrl("2");
            }
        });

        cancelDialog.show();
    }

    //饿了么解除绑定
    private void showElemeUnbindDialog() {
        View view = View.inflate(this, R.layout.dialog_normal, null);

        final Dialog cancelDialog = new Dialog(this, R.style.CenterDialogTheme2);
        View dialogLine = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dialogLine != null) {
            dialogLine.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        tv_tips1.setVisibility(View.GONE);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        tv_tips2.setText("请前往您的饿了么商家app-》服务市场取消授权");

        TextView tv_quit = view.findViewById(R.id.tv_quit);
        // The cancel button is hidden, so confirm is the only way out because touches outside are
        // ignored; confirm just dismisses.
        tv_quit.setVisibility(View.GONE);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确定");

        cancelDialog.setContentView(view);
        cancelDialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }

            }
        });
        cancelDialog.show();
    }


    @Override
    public void loadData(PingtaiResponse response) {
        pingtaiResponse = response;
        //美团
        if (response.data.meituan.is_blind.equals("0")) {    // is_blind == 0 表示美团未绑定
            isMeituan = false;
            tv_meituan_bind.setText("去绑定");
            // Text colour and background drawable switch together: bind style here, unbind style
            // in the else branch.
            tv_meituan_bind.setTextColor(0xFF50C355);

            tv_bind_meituan_type.setVisibility(View.GONE);


            tv_meituan_bind.setBackgroundResource(R.drawable.shape_white_c13);
            ll_meituan_bind_info.setVisibility(View.GONE);
        } else {
            isMeituan = true;
            tv_meituan_bind.setText("解除绑定");
            tv_meituan_bind.setTextColor(0xFFDF372A);

            tv_bind_meituan_type.setVisibility(View.VISIBLE);
            // Empty or any value other than "1" gives 接单打印模式; for example type "2" shows 接单打印模式
            // and only "1" shows 无冲突模式.
            if (TextUtils.isEmpty(response.data.meituan.type)) {
                tv_bind_meituan_type.setText("接单打印模式");
            } else if(response.data.meituan.type.equals("1")){
                tv_bind_meituan_type.setText("无冲突模式");
            }else {
                tv_bind_meituan_type.setText("接单打印模式");
            }




            tv_meituan_bind.setBackgroundResource(R.drawable.shape_red_c13);
            ll_meituan_bind_info.setVisibility(View.VISIBLE);
            tv_meituan_info.setText(response.data.meituan.shopname);
        }
        //饿了么
        if (response.data.eleme.is_blind.equals("0")) {    // is_blind == 0 表示饿了么未绑定
            isEleme = false;
            tv_eleme_bind.setText("去绑定");
            tv_eleme_bind.setTextColor(0xFF50C355);
            tv_eleme_bind.setBackgroundResource(R.drawable.shape_white_c13);
            ll_eleme_bind_info.setVisibility(View.GONE);
        } else {
            isEleme = true;
            tv_eleme_bind.setText("解除绑定");
            tv_eleme_bind.setTextColor(0xFFDF372A);
            tv_eleme_bind.setBackgroundResource(R.drawable.shape_red_c13);
            ll_eleme_bind_info.setVisibility(View.VISIBLE);
            tv_eleme_info.setText(response.data.eleme.shopname);
        }



        // ll_root is set visible only here, after both platform rows have been filled in.
        ll_root.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadDataUrl(PingtaiUrlResponse pingtaiUrlResponse) {
        // An empty url means nothing opens; this method does not touch the loading dialog.
        if (!TextUtils.isEmpty(pingtaiUrlResponse.data.url)) {
            if(TextUtils.isEmpty(pingtaiUrlResponse.data.url2)){ //只有一个授权地址，直接打开网页
                Intent intent = new Intent(PingtaiBindActivity.this, WebViewActivity.class);
                intent.putExtra("url", pingtaiUrlResponse.data.url);
                startActivity(intent);
            }else {  //美团外卖
                // Two addresses mean 美团, and the mode-choice screen receives them with swapped
                // keys: url1 carries url2 and url2 carries url.
                Intent intent = new Intent(PingtaiBindActivity.this, BindMeiTuanTypeActivity.class);
                intent.putExtra("url1", pingtaiUrlResponse.data.url2);
                intent.putExtra("url2", pingtaiUrlResponse.data.url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void loadFial() {
    }

    /**
     * type "1" requests the 饿了么 address and "2" the 美团 address, as chosen in onClick.
     */
    private void loadUrl(String type) {
        showLoadingDialog();
        presenter.getDataUrl(type,"pingtai/getThirdurl");
    }


    @Override
    public void dialogDismiss() {
        dissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // on.
        UIUtils.showToast("" + msg);
    }


    private void showLoadingDialog() {
        // Created lazily once and reused by every later call, so overlapping requests share one
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
