/*
 * Picks a point on the map and returns its names to the screen that started it. initView calls
 * presenter.doLocation, and the fix arrives in onLocationChanged. That method fills the two inputs
 * and starts a reverse geocode. onRegeocodeSearched stores the label, the region names and the
 * coordinates that were looked up. tv_search repeats the lookup for coordinates the user typed,
 * and tv_sure returns the stored values with setResult and finishes. Confirm works only after at
 * least one lookup has succeeded.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.function.send.presenter.LocationPresenter;
import com.velnora.lewaimai.fastdistribution.utils.StringUtils;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Picks a position for an address: it opens at the current location, the latitude and longitude
 * can be changed and looked up, and confirm returns lat, lng, address (the place label), province,
 * city and district to ChooseAddressActivity or EditAddressActivity.
 */
public class ChAddressActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    CustomToolbar mToolbar;
    EditText et_lat;
    EditText et_lng;
    TextView tv_address;
    TextView tv_search;
    TextView tv_sure;

    /**
     * Built with this as both the context and the location listener, so location fixes come back
     * to onLocationChanged.
     */
    private LocationPresenter presenter;
    /**
     * The point last looked up and its names; confirm returns these.
     */
    private String lat = "";
    private String lng = "";
    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new LocationPresenter(this, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_ch_address);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("选择位置");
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
        presenter.doLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Both fields must parse as doubles. An empty or non-numeric entry shows a toast
                // and starts no lookup. The values are not checked against a valid latitude or
                // longitude range.
                double la, ln;
                try {
                    la = Double.parseDouble(et_lat.getText().toString().trim());
                    ln = Double.parseDouble(et_lng.getText().toString().trim());
                } catch (NumberFormatException e) {
                    UIUtils.showToast("请输入正确的经纬度");
                    return;
                }
                presenter.getAddressByLatlng(this, la, ln, this);
                break;
            case R.id.tv_sure:
                // address is set only in onRegeocodeSearched, so confirm is refused until one
                // lookup has succeeded.
                if (TextUtils.isEmpty(address)) {
                    UIUtils.showToast("请先选择位置");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("address", address);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("district", district);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * The current position fills the inputs and is looked up at once.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a good fix. A null location or any other code only shows the
        // failure text and leaves the inputs as they are.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            et_lat.setText("" + aMapLocation.getLatitude());
            et_lng.setText("" + aMapLocation.getLongitude());
            presenter.getAddressByLatlng(this, aMapLocation.getLatitude(), aMapLocation.getLongitude(), this);
        } else {
            tv_address.setText("定位失败");
        }
    }

    /**
     * The label is chosen as on the address screen: first AOI name, then building, then street.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Falls through in order. Example: with no AOIs and an empty building, the label is the
        // street from the street number.
        RegeocodeAddress a = regeocodeResult.getRegeocodeAddress();
        if (a.getAois() != null && a.getAois().size() > 0) {
            address = a.getAois().get(0).getAoiName();
        } else if (!StringUtils.isEmpty(a.getBuilding())) {
            address = a.getBuilding();
        } else {
            address = a.getStreetNumber().getStreet();
        }
        // Concatenating with "" turns the double into text, so 30.5 becomes "30.5". These are the
        // coordinates that were sent in the query.
        lat = "" + regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
        lng = "" + regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
        // A null region name becomes "", so none of the returned extras is null.
        province = a.getProvince() == null ? "" : a.getProvince();
        city = a.getCity() == null ? "" : a.getCity();
        district = a.getDistrict() == null ? "" : a.getDistrict();
        // The shown label is the value a later confirm returns.
        tv_address.setText(address);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
