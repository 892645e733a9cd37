/*
 * Fills a form from the intent extras and lets the user change gender, the text fields and the
 * position picked in ChAddressActivity. It then sends an edit or a delete through
 * CommonAddressPresenter behind a loading dialog. The presenter's editAddress and deleteAddress
 * callbacks set the result and finish; the other view callbacks do nothing here.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.send.CommonAddressResponse;
import com.velnora.lewaimai.fastdistribution.function.send.internal.ICommonAddressView;
import com.velnora.lewaimai.fastdistribution.function.send.presenter.CommonAddressPresenter;
import com.velnora.lewaimai.fastdistribution.function.send.request.AddressRequest;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

/**
 * Edits or deletes one saved address, opened from a row's edit icon in ChooseAddressActivity with
 * the row's fields, id and type. The result carries int "type": 1 when saved, with the saved
 * fields, so the caller can use it as the chosen address; 2 when deleted, so the caller reloads.
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener, ICommonAddressView {
    /**
     * Views are null until ButterKnife.bind in initView fills them through
     * EditAddressActivity_ViewBinding, and null again after its unbind.
     */
    CustomToolbar mToolbar;
    EditText et_name;
    EditText et_phone;
    TextView tv_male;
    TextView tv_female;
    TextView tv_address;
    EditText et_detail_address;
    TextView tv_save;
    TextView tv_delete;

    /**
     * Address id from the intent; it is never shown and is the only key sent with both the edit
     * and the delete.
     */
    private String id;
    /**
     * Either "0" or "1" once a gender button is tapped; until then it holds whatever the intent
     * sent, possibly null.
     */
    private String sex;
    /**
     * The point and region fields are not shown in any view; they come from the intent or from a
     * ChAddressActivity pick and pass unchanged into the edit request and the result.
     */
    private String lat;
    private String lng;
    private String province;
    private String city;
    private String district;
    /**
     * Built in initData with this screen as its view; onClick uses it for the edit and delete
     * requests.
     */
    private CommonAddressPresenter presenter;
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new CommonAddressPresenter(this);
        id = getIntent().getStringExtra("id");
        sex = getIntent().getStringExtra("sex");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_address);
        // Binding needs the content view set just before it, because required lookups under the
        // decor view throw if an id is missing.
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("编辑地址");
        // The menu text is empty and onMenuClick does nothing, so only the back arrow acts, and it
        // finishes without setting a result.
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
        et_name.setText(getIntent().getStringExtra("name"));
        et_phone.setText(getIntent().getStringExtra("phone"));
        tv_address.setText(getIntent().getStringExtra("address_name"));
        et_detail_address.setText(getIntent().getStringExtra("address"));
        showSex();
    }

    /**
     * "0" is male and any other value female, as on the address screen.
     */
    private void showSex() {
        // A null sex compares unequal to "0", so it shows as female: sex null gives a green female
        // button and a grey male one.
        boolean male = "0".equals(sex);
        tv_male.setBackgroundResource(male ? R.drawable.shape_green_btn : R.drawable.shape_grey_c2);
        tv_male.setTextColor(male ? Color.WHITE : 0xFF666666);
        tv_female.setBackgroundResource(male ? R.drawable.shape_grey_c2 : R.drawable.shape_green_btn);
        tv_female.setTextColor(male ? 0xFF666666 : Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_male:
                sex = "0";
                showSex();
                break;
            case R.id.tv_female:
                sex = "1";
                showSex();
                break;
            case R.id.tv_address:
                startActivityForResult(new Intent(this, ChAddressActivity.class), 0);
                break;
            case R.id.tv_save:
                // Name and phone are checked untrimmed while the detail address is trimmed, so a
                // name of spaces counts as filled but a detail address of spaces does not.
                if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString())
                        || TextUtils.isEmpty(et_detail_address.getText().toString().trim()) || TextUtils.isEmpty(tv_address.getText().toString())) {
                    UIUtils.showToast("请填写完整的地址信息");
                    return;
                }
                showLoadingDialog();
                // The detail address and the label are trimmed here the same way editAddress trims
                // them, so the result matches what was sent.
                presenter.EditAddress("address/editAddress", AddressRequest.EditAddressRequest("https://api.delivery.example/tcseller/address/editAddress",
                        id, et_name.getText().toString(), et_phone.getText().toString(), et_detail_address.getText().toString().trim(),
                        lat, lng, tv_address.getText().toString().trim(), province, city, district, sex));
                break;
            case R.id.tv_delete:
                // Delete sends only the id and runs at once, without asking the user to confirm.
                showLoadingDialog();
                presenter.DeleteAddress("address/deleteAddress", AddressRequest.DeleteAddressRequest("https://api.delivery.example/tcseller/address/deleteAddress", id));
                break;
        }
    }

    /**
     * A position picked in ChAddressActivity replaces the label, the point and the region.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the picker started from tv_address; resultCode is not checked, so
        // any return with data replaces the position, and missing extras become null.
        if (requestCode == 0 && data != null) {
            lat = data.getStringExtra("lat");
            lng = data.getStringExtra("lng");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            tv_address.setText(data.getStringExtra("address"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void editAddress() {
        // Reads the form rather than a server reply, so the caller gets the form's current values,
        // which are those just sent unless the form changed meanwhile.
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("address", et_detail_address.getText().toString().trim());
        intent.putExtra("address_name", tv_address.getText().toString().trim());
        intent.putExtra("name", et_name.getText().toString());
        intent.putExtra("phone", et_phone.getText().toString());
        intent.putExtra("sex", sex);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        // setResult must come before finish for the result to reach the caller.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void deleteAddress() {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void opDismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoadingDialog() {
        // Created on the first request and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    @Override
    public void showToast(String msg) {
        // Concatenating with an empty string turns a null msg into the text "null" rather than
        // passing null on.
        UIUtils.showToast("" + msg);
    }

    @Override
    public void opFial() {

    }

    @Override
    public void dialogDismiss() {

    }

    @Override
    public void loadDataToView(CommonAddressResponse commonAddressResponse) {

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void addAddress() {

    }

    @Override
    public void collect() {

    }
}
