/*
 * Loads the merchant profile through MinePresenter behind a loading dialog, and fills name, phone
 * and avatar when the presenter calls loadData(MineResponse). Taps arrive from
 * MineActivity_ViewBinding in onClick, which either opens the system content picker for a new
 * avatar or starts another screen. onActivityResult turns the picked image into base64 JPEG text
 * through readImage and hands it to upImage. The presenter then calls update, which reloads the
 * profile, and dialogDismiss closes the shared dialog. The presenter is created in initData and
 * used by initView's first load, so it must exist before initView runs.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.MineResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IMineView;
import com.velnora.lewaimai.fastdistribution.function.mine.presenter.MinePresenter;
import com.velnora.lewaimai.fastdistribution.function.order.activity.AllOrderActivity;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The merchant's own page: the profile with its avatar, which a tap replaces with a picture from
 * the gallery, and the ways to all orders, recharge, settings, platform binding, developer binding
 * and about.
 */
public class MineActivity extends BaseActivity implements View.OnClickListener, IMineView {
    /**
     * This request code ties the picker's answer back to onActivityResult, where any other code is
     * ignored.
     */
    private static final int PICK_IMAGE = 1;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Created in initData; every request to the server goes through it.
     */
    private MinePresenter presenter;
    /**
     * Created on first use by showLoadingDialog and reused for every request.
     */
    private LoadingDialog2 loadingDialog;

    @Override
    public void initData() {
        presenter = new MinePresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine);
        // Binding must follow setContentView, because the required lookups search the decor view
        // and throw when a view is absent.
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("我的");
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
        // The profile is requested as soon as the views exist; the dialog stays up until the
        // presenter calls dialogDismiss.
        loadData();
    }

    private void loadData() {
        showLoadingDialog();
        presenter.getData("merchant/getinfo");
    }

    /**
     * Called by the binding's listeners with the tapped view; an id outside these cases falls to
     * default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.ll_all_order:
                startActivity(new Intent(this, AllOrderActivity.class));
                break;
            case R.id.ll_charge:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_pingtai:
                startActivity(new Intent(this, PingtaiBindActivity.class));
                break;
            case R.id.ll_bind_third:
                startActivity(new Intent(this, BindThirdActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The picked picture is sent as a JPEG in base64; the profile is reloaded once it is stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a Uri returns quietly, before
        // any dialog is shown.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String image64 = readImage(data.getData());
        // A null here means the image could not be opened or decoded; no upload starts, so there
        // is no dialog to close.
        if (image64 == null) {
            showToast("图片读取失败");
            return;
        }
        showLoadingDialog();
        presenter.upImage("merchant/upimage", image64);
    }

    /**
     * Opens the Uri through the content resolver, decodes it into a bitmap, re-encodes it as JPEG
     * and returns the bytes as base64. Any failure, including a stream that cannot be opened, ends
     * as null.
     */
    private String readImage(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // No scaling is done: the picture is encoded at its decoded pixel size, at quality 80
            // of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            // NO_WRAP keeps the text on one line; Base64.DEFAULT would insert a line break every
            // 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void loadData(MineResponse mineResponse) {
        tv_name.setText(mineResponse.data.name);
        tv_phone.setText(mineResponse.data.phone);
        // The avatar is loaded only when a URL is present, so an empty one leaves the image view
        // as it was.
        if (!TextUtils.isEmpty(mineResponse.data.avatar)) {
            Glide.with(this).load(mineResponse.data.avatar).into(iv_head);
        }
    }

    @Override
    public void loadFial() {
    }

    /**
     * After a successful upload, the no-argument loadData fetches the profile again, so the stored
     * avatar URL is read back and shown.
     */
    @Override
    public void update() {
        showToast("头像已更新");
        loadData();
    }

    @Override
    public void updateFial() {
    }

    /**
     * The guards let the presenter call this when no dialog was ever created or when it is already
     * closed.
     */
    @Override
    public void dialogDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // on.
        UIUtils.showToast("" + msg);
    }

    /**
     * A single dialog is created on first need and shown again for each later request.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }
}
