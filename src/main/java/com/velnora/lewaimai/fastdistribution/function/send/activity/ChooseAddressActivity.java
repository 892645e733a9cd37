/*
 * Lets the user pick or enter a sender or receiver address and returns it to the caller as an
 * activity result. initData copies the caller's extras into fields, and initView uses them to
 * prefill the form or, when no position was passed, starts a location fix whose reverse-geocode
 * result fills the address label. A paged list of saved addresses is loaded through
 * CommonAddressPresenter; the page, isLoadMore and isLoading fields coordinate loadNow, loadMore
 * and the loadDataToView and dialogDismiss callbacks. Saving sends the form to the server, and the
 * addAddress callback turns the form fields into the result Intent. initView reads fields set in
 * initData, so initData must run first.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.send.CommonAddressBean;
import com.velnora.lewaimai.fastdistribution.bean.send.CommonAddressResponse;
import com.velnora.lewaimai.fastdistribution.function.send.adapter.ChooseAddressAdapter;
import com.velnora.lewaimai.fastdistribution.function.send.internal.ICommonAddressView;
import com.velnora.lewaimai.fastdistribution.function.send.presenter.CommonAddressPresenter;
import com.velnora.lewaimai.fastdistribution.function.send.presenter.LocationPresenter;
import com.velnora.lewaimai.fastdistribution.function.send.request.AddressRequest;
import com.velnora.lewaimai.fastdistribution.utils.LogUtil;
import com.velnora.lewaimai.fastdistribution.utils.NetWorkUtil;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.utils.StringUtils;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, ChooseAddressAdapter.BtnOnClickListener, ICommonAddressView {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * These form values start from the intent extras, are overwritten from the inputs when saving,
     * and are copied into the result Intent by addAddress.
     */
    private String address = "";
    /**
     * "0" selects the male option and "1" the female one, as onClick sets them; initData falls
     * back to "0" when the extra is empty.
     */
    private String sex = "0";
    private String name = "";
    private String phone = "";
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_normal)
    LinearLayout ll_normal;

    @BindView(R.id.ll_male)
    LinearLayout ll_male;

    @BindView(R.id.ll_female)
    LinearLayout ll_female;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_detail_address)
    EditText et_detail_address;

    @BindView(R.id.et_fenji)
    EditText et_fenji;

    @BindView(R.id.ll_fenji)
    LinearLayout ll_fenji;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.tv_female_no)
    LinearLayout tv_female_no;

    @BindView(R.id.tv_female_choose)
    LinearLayout tv_female_choose;


    @BindView(R.id.tv_male_no)
    LinearLayout tv_male_no;

    @BindView(R.id.tv_male_choose)
    LinearLayout tv_male_choose;

    @BindView(R.id.smart_refresh_layout)

    SmartRefreshLayout smartRefreshLayout;

     /**
      * Set by loadMore and cleared by dialogDismiss, so scrolling cannot start a second page
      * request while one is pending.
      */
     private boolean isLoading;
    /**
     * Tells loadDataToView whether to append the response to mList or replace the list with it.
     */
    private boolean isLoadMore = false;
    /**
     * Next page to request. loadNow resets it to 1, and loadDataToView increments it only when a
     * response contains items.
     */
    private int page = 1;

    /**
     * The same list object is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged updates the list on screen.
     */
    private ArrayList<CommonAddressBean> mList = new ArrayList<>();
    /**
     * An empty string means no position is known; initView checks both coordinates to decide
     * between prefilling and locating.
     */
    private String lat = "";
    private String lng = "";
    private String currentCity = "";
    private String locationAddress = "";
    private String province;
    private String district;

    private LoadingDialog2 loadingDialog;
    /**
     * Set by onLocationChanged for a null location or a non-zero error code, and then used to show
     * the failure text.
     */
    private boolean isLoactionFail = false;

    /**
     * Defaults to 1. Type 2 shows the extension-number row and adds extension_number to the
     * result. The value also picks the toolbar title and is forwarded to EditAddressActivity.
     */
    private int type = 1;
    private String extension_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private LocationPresenter presenter;
    private ChooseAddressAdapter adapter;
    private CommonAddressPresenter commonAddressPresenter;

    @Override
    public void initData() {
        // This activity implements AMapLocationListener and GeocodeSearch.OnGeocodeSearchListener,
        // so location fixes arrive in onLocationChanged and reverse-geocode results arrive in
        // onRegeocodeSearched.
        presenter = new LocationPresenter(this, this);
        // Results of list, add and delete requests come back through the ICommonAddressView
        // callbacks implemented below.
        commonAddressPresenter = new CommonAddressPresenter(this);
        locationAddress = getIntent().getStringExtra("address_name");
        address = getIntent().getStringExtra("address");

        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        sex = getIntent().getStringExtra("sex");
        province = getIntent().getStringExtra("province");
        currentCity = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        // Falls back to 1 when the caller passed no type.
        type = getIntent().getIntExtra("type",1);

        extension_number = getIntent().getStringExtra("extension_number");
        // Missing region parts become empty strings so they are never null when put into the
        // request parameters or the result Intent.
        if (TextUtils.isEmpty(province)) {
            province = "";
        }
        if (TextUtils.isEmpty(currentCity)) {
            currentCity = "";
        }
        if (TextUtils.isEmpty(district)) {
            district = "";
        }
        // Defaulting sex here keeps sex.equals in initView from being called on null.
        if (TextUtils.isEmpty(sex)) {
            sex = "0";
        }

    }


    @Override
    public void initView() {
        // The layout must be inflated before ButterKnife.bind can resolve the @BindView fields.
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);

        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        // A type of 1 gets one title, and every other value gets the second title.
        if (type == 1) {
            mToolbar.setTitleText("选择发货地址");
        } else {
            mToolbar.setTitleText("选择收货地址");
        }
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
        // The form is prefilled only when the label, lat and lng are all present. If any one is
        // missing, save starts disabled and the current location is looked up instead.
        if (!TextUtils.isEmpty(locationAddress) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            tv_address.setText(locationAddress);
            et_detail_address.setText(address);
            et_name.setText(name);
            et_phone.setText(phone);
            tv_save.setEnabled(true);
            tv_save.setTextColor(Color.WHITE);
            tv_save.setBackgroundResource(R.drawable.shape_green_btn);

            // "0" shows the male option as chosen; any other value shows the female option as
            // chosen.
            if (sex.equals("0")) {
                tv_male_no.setVisibility(View.GONE);
                tv_male_choose.setVisibility(View.VISIBLE);
                tv_female_choose.setVisibility(View.GONE);
                tv_female_no.setVisibility(View.VISIBLE);
            } else {
                tv_male_no.setVisibility(View.VISIBLE);
                tv_male_choose.setVisibility(View.GONE);
                tv_female_choose.setVisibility(View.VISIBLE);
                tv_female_no.setVisibility(View.GONE);
            }
        } else {
            tv_save.setEnabled(false);
            tv_save.setTextColor(0xFF999999);
            tv_save.setBackgroundResource(R.drawable.shape_grey_c2);
            // No position was handed over, so the form starts from the current location.
            doLocation();
        }

        // All four watchers run the same check, so editing any field re-evaluates all of them.
        // Save is enabled only when the name, phone, detail address and location label are all
        // non-empty; for example, clearing the phone greys the button again.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString()) || TextUtils.isEmpty(et_detail_address.getText().toString()) || TextUtils.isEmpty(tv_address.getText().toString())) {
                    tv_save.setEnabled(false);
                    tv_save.setTextColor(0xFF999999);
                    tv_save.setBackgroundResource(R.drawable.shape_grey_c2);
                } else {
                    tv_save.setEnabled(true);
                    tv_save.setTextColor(Color.WHITE);
                    tv_save.setBackgroundResource(R.drawable.shape_green_btn);
                }
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString()) || TextUtils.isEmpty(et_detail_address.getText().toString()) || TextUtils.isEmpty(tv_address.getText().toString())) {
                    tv_save.setEnabled(false);
                    tv_save.setTextColor(0xFF999999);
                    tv_save.setBackgroundResource(R.drawable.shape_grey_c2);
                } else {
                    tv_save.setEnabled(true);
                    tv_save.setTextColor(Color.WHITE);
                    tv_save.setBackgroundResource(R.drawable.shape_green_btn);
                }
            }
        });

        et_detail_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString()) || TextUtils.isEmpty(et_detail_address.getText().toString()) || TextUtils.isEmpty(tv_address.getText().toString())) {
                    tv_save.setEnabled(false);
                    tv_save.setTextColor(0xFF999999);
                    tv_save.setBackgroundResource(R.drawable.shape_grey_c2);
                } else {
                    tv_save.setEnabled(true);
                    tv_save.setTextColor(Color.WHITE);
                    tv_save.setBackgroundResource(R.drawable.shape_green_btn);
                }
            }
        });

        // The label is watched as well, so a location result or a picked address can enable save
        // without the user typing anything.
        tv_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(et_name.getText().toString()) || TextUtils.isEmpty(et_phone.getText().toString()) || TextUtils.isEmpty(et_detail_address.getText().toString()) || TextUtils.isEmpty(tv_address.getText().toString())) {
                    tv_save.setEnabled(false);
                    tv_save.setTextColor(0xFF999999);
                    tv_save.setBackgroundResource(R.drawable.shape_grey_c2);
                } else {
                    tv_save.setEnabled(true);
                    tv_save.setTextColor(Color.WHITE);
                    tv_save.setBackgroundResource(R.drawable.shape_green_btn);
                }
            }
        });


        adapter = new ChooseAddressAdapter(this, mList, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Glide image loading is paused while a fling settles and resumed when the list is idle or
        // being dragged.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(ChooseAddressActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(ChooseAddressActivity.this).pauseRequests();
                        break;
                }

            }

            // A page load starts on a downward scroll when no request is pending and the end of
            // the loaded items is in view. For example, with 20 items, 6 child views and the first
            // visible position at 14, 20 - 6 = 14 ≤ 14, so loadMore runs.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                int pastVisiblesItem =layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) //check for scroll down
                {
                    if (!isLoading) {
                        if ((totalItemCount - visibleItemCount) <= (pastVisiblesItem)) {
                            if (dy > 0) {
                                loadMore();
                            }
                        }
                    }
                }
            }
        });
        // The extension-number row is shown only for type 2, and it is prefilled from the extra.
        if (type ==2){
            ll_fenji.setVisibility(View.VISIBLE);
            et_fenji.setText(extension_number);
        }else {
            ll_fenji.setVisibility(View.GONE);
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();

        // The first page of saved addresses is requested as soon as the views are ready.
        loadNow();
    }

    /**
     * setDefaultRefreshHeaderCreator is a static call on the SmartRefreshLayout class, not a
     * setting on this layout instance.
     */
    private void initPullRefresh() {
        //初始化头部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                //刷新时禁止操作内容
                layout.setDisableContentWhenRefresh(true);
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTextSizeTitle(14);
                //设置色值
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);
                header.setDrawableArrowSize(15);
                return header;
            }
        });
        // A pull-to-refresh reloads the saved addresses from page 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                loadNow();


            }
        });

    }

    /**
     * 重新刷新
     */
    public void loadNow(){
        // The list is not cleared here. loadDataToView replaces it when the page-1 response
        // arrives, because isLoadMore is false.
        isLoadMore = false;
        page = 1;
        loadListData();
    }


    private void loadMore() {
        // isLoading is raised before the request so onScrolled ignores further scrolls until
        // dialogDismiss clears it.
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {
        // The page number is sent as a string; loadDataToView advances it after a non-empty
        // response.
        commonAddressPresenter.getData("address/addressList", "" + page);
    }





    /**
     * The loading dialog opens first and is closed by the location or geocode callbacks. The old
     * coordinates are cleared so a failed fix cannot leave stale values behind. Offline, the
     * failure text is shown at once. On Android M and later, a location request is made only if
     * isGetLocationPermission returns true.
     */
    private void doLocation() {
        showLoadingDialog();
        LogUtil.log("loadData", "doLocation ------");
        lat = "";
        lng = "";
        if (NetWorkUtil.isNetworkConnected()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtil.log("isGetLocationPermission", "than 23 ");
                LogUtil.log("loadData", "SDK_INT ------ than 23");
                if (isGetLocationPermission()) {
                    LogUtil.log("loadData", "isGetLocationPermission ------ yes");
                    presenter.doLocation();

                } else {
                    LogUtil.log("loadData", "isGetLocationPermission ------ no");
                }
            } else {
                LogUtil.log("loadData", "SDK_INT ------ low 23");
                presenter.doLocation();
            }
        } else {
            tv_address.setText("定位失败");
            dissLoadingDialog();
        }
    }


    /**
     * The sex cases mirror the display logic in initView. ll_address opens ChAddressActivity with
     * request code 0, which is handled in onActivityResult. tv_save copies the inputs into fields
     * before sending them.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_male:
                sex = "0";
                tv_male_no.setVisibility(View.GONE);
                tv_male_choose.setVisibility(View.VISIBLE);
                tv_female_choose.setVisibility(View.GONE);
                tv_female_no.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_female:
                sex = "1";
                tv_male_no.setVisibility(View.VISIBLE);
                tv_male_choose.setVisibility(View.GONE);
                tv_female_choose.setVisibility(View.VISIBLE);
                tv_female_no.setVisibility(View.GONE);
                break;
            case R.id.ll_address:
                Intent intent = new Intent(ChooseAddressActivity.this, ChAddressActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_save:
                name = et_name.getText().toString();
                phone = et_phone.getText().toString();
                // The detail address, label and extension are trimmed, while the name and phone
                // are taken as typed.
                address = et_detail_address.getText().toString().trim();
                locationAddress = tv_address.getText().toString().trim();
                extension_number = et_fenji.getText().toString().trim();
                //请求后台的接口
                addAdressRequest();
                break;
        }
    }

    /**
     * An error code of 0 counts as success. The coordinates are stored as fields and in
     * preferences, and the AOI name becomes a provisional label that is not yet shown. A
     * reverse-geocode request then picks the final label, and that callback closes the dialog.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtil.log("loadData", "onLocationChanged ");
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                LogUtil.log("loadData", "onLocationChanged    success");
                isLoactionFail = false;
                // Concatenating with "" turns the double into its decimal text, so 22.5431 becomes
                // "22.5431".
                lat = aMapLocation.getLatitude() + "";
                lng = aMapLocation.getLongitude() + "";
                SharedPreferencesUtil.saveLatitude(lat);//定位的纬度存起来
                SharedPreferencesUtil.saveLongitude(lng);//定位的经度存起来
                province = aMapLocation.getProvince();
                district = aMapLocation.getDistrict();
                currentCity = aMapLocation.getCity();
                SharedPreferencesUtil.SaveCurrentCity(currentCity);
                locationAddress = aMapLocation.getAoiName();
                LogUtil.log("loadData", "address  == " + aMapLocation.getAddress() + " lat = " + lat + "  lng = " + lng + ":" + province + ":" + currentCity + ":" + district);
                presenter.getAddressByLatlng(this, aMapLocation.getLatitude(), aMapLocation.getLongitude(), this);
            } else {
                //定位失败
                isLoactionFail = true;
            }
        } else {
            isLoactionFail = true;
        }
        // A null location and a non-zero error code both end here: the coordinates are cleared,
        // the failure text is shown and the dialog is closed.
        if (isLoactionFail) {
            lat = "";
            lng = "";
            LogUtil.log("loadData", "onLocationChanged    fail");
            locationAddress = "定位失败";
            tv_address.setText("定位失败");
            dissLoadingDialog();

        }
    }


    /**
     * The label is the first AOI name if any AOI was found, otherwise the building, otherwise the
     * street. For example, with no AOIs and an empty building, the street name is used. The chosen
     * label is saved to preferences, and the dialog is closed.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        LogUtil.log("LocationChanged", "onRegeocodeSearched ");
        List<AoiItem> aoiItems = regeocodeResult.getRegeocodeAddress().getAois();
        if (aoiItems != null && aoiItems.size() > 0) {
            AoiItem aoiItem = aoiItems.get(0);
            LogUtil.log("LocationChanged", "onRegeocodeSearched == " + aoiItem.getAoiName());
            locationAddress = aoiItem.getAoiName();
        } else {

            String building = regeocodeResult.getRegeocodeAddress().getBuilding();
            if (!StringUtils.isEmpty(building)) {
                locationAddress = building;
            } else {
                locationAddress = regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet();
            }
        }
        // The view is checked for null before setting the label.
        if (tv_address != null) {
            tv_address.setText(locationAddress);
        }
        SharedPreferencesUtil.SaveLocationAddress(locationAddress);
        dissLoadingDialog();

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * Request code 0 comes from the address picker: the coordinates and region are replaced, and
     * the label is set, which reruns the save-button check. Request code 1 comes from
     * EditAddressActivity. resultCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {

            if (data != null) {
                lat = data.getStringExtra("lat");
                lng = data.getStringExtra("lng");
                // This local string only sets the label; the locationAddress field is read back
                // from the label when saving.
                String address = data.getStringExtra("address");
                province = data.getStringExtra("province");
                currentCity = data.getStringExtra("city");
                district = data.getStringExtra("district");
                tv_address.setText(address);
            }
        } else if (requestCode == 1) {
            if (data != null) {
                // This local variable shadows the type field, so the field keeps its value. A
                // result type of 1 passes the editor's data straight through as this activity's
                // result; any other value reloads the list.
                int type  = data.getIntExtra("type",1);
                if (type == 1){
                    //表示修改地址成功
                    setResult(RESULT_OK,data);
                    finish();

                }else {
                    //表示是删除地址
                    loadNow();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * A single dialog is created on first use and reused for every later call.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);

        }
        loadingDialog.show();
    }

    /**
     * This can be called when no dialog exists yet or when it is already hidden.
     */
    private void dissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * i indexes mList. The row's fields and this activity's type go to the editor under request
     * code 1, whose result is handled in onActivityResult.
     */
    @Override
    public void OnEditClick(int i) {

        Intent intent = new Intent(this, EditAddressActivity.class);
        intent.putExtra("address", mList.get(i).address);
        intent.putExtra("address_name", mList.get(i).address_name);
        intent.putExtra("lat", mList.get(i).lat);
        intent.putExtra("lng", mList.get(i).lng);
        intent.putExtra("sex", mList.get(i).sex);
        intent.putExtra("name", mList.get(i).name);
        intent.putExtra("phone", mList.get(i).phone);

        intent.putExtra("province", mList.get(i).province);

        intent.putExtra("city", mList.get(i).city);
        intent.putExtra("district", mList.get(i).district);
        intent.putExtra("id", mList.get(i).id);
        intent.putExtra("type",type);

        startActivityForResult(intent, 1);

    }

    /**
     * The chosen row is returned using the same keys as addAddress, except that extension_number
     * is never included.
     */
    @Override
    public void OnItemClick(int i) {
        Intent intent = new Intent();
        intent.putExtra("address", mList.get(i).address);
        intent.putExtra("address_name", mList.get(i).address_name);

        intent.putExtra("lat", mList.get(i).lat);
        intent.putExtra("lng", mList.get(i).lng);
        intent.putExtra("sex", mList.get(i).sex);
        intent.putExtra("name", mList.get(i).name);
        intent.putExtra("phone", mList.get(i).phone);
        intent.putExtra("province", mList.get(i).province);

        intent.putExtra("city", mList.get(i).city);
        intent.putExtra("district", mList.get(i).district);
        setResult(RESULT_OK, intent);

        finish();

    }

    @Override
    public void collect() {

    }

    @Override
    public void deleteAddress() {

    }


    @Override
    public void editAddress() {

    }

    @Override
    public void loadDataToView(CommonAddressResponse commonAddressResponse) {
        // A refresh replaces the list, emptying it when page 1 has no items. A load-more appends
        // a page that has items.
        if (commonAddressResponse.data.size() > 0) {
            // The page advances only when items arrive, so after an empty page the same page
            // number is requested again next time. For example, if page 2 returns 10 items, the
            // next request is for page 3.
            page++;
            if (!isLoadMore) {
                mList.clear();
                mList.addAll(commonAddressResponse.data);
            } else {
                mList.addAll(commonAddressResponse.data);
            }
            adapter.notifyDataSetChanged();
        } else {
           if (!isLoadMore) {
               mList.clear();
           }
           adapter.notifyDataSetChanged();
        }
        // ll_normal is hidden whenever the list ends up empty.
        if (mList.size() == 0) {
            ll_normal.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadFail() {

    }

    /**
     * This runs after the server accepts a new address. The saved form values go back under the
     * same keys that OnItemClick uses, and the extension number is added only for type 2.
     */
    @Override
    public void addAddress() {

        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("address_name", locationAddress);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("sex", sex);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("province", province);

        intent.putExtra("city", currentCity);
        intent.putExtra("district", district);
        if (type == 2) {
            intent.putExtra("extension_number", extension_number);
        }
        setResult(RESULT_OK, intent);
        finish();


    }

    @Override
    public void opFial() {

    }

    /**
     * Closes the loading dialog opened by addAdressRequest or doLocation.
     */
    @Override
    public void opDismissDialog() {
        dissLoadingDialog();

    }

    /**
     * Marks the end of a list request. Clearing isLoading lets the next scroll fetch another page,
     * and the refresh indicator is stopped.
     */
    @Override
    public void dialogDismiss() {
        isLoading = false;
        refreshComplete();
    }

    public void refreshComplete(){
        // finishRefresh is called only while a pull-to-refresh is running, with a 1000 ms delay;
        // ll_root is made visible after every list response.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing){
            smartRefreshLayout.finishRefresh(1000);
        }
        ll_root.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String s) {
        // Concatenating with "" means a null message is shown as the text "null".
        UIUtils.showToast("" + s);
    }


    /**
     * The parameters come from the fields that onClick just copied from the inputs. AddressRequest
     * receives a full endpoint URL, while the presenter is given the relative path.
     */
    private void addAdressRequest() {
        showLoadingDialog();

        HashMap<String, String> params = AddressRequest.AddAddressRequest("https://api.delivery.example/tcseller/address/addAddress", name, phone, address, lat, lng, locationAddress, province, currentCity, district, sex);
        commonAddressPresenter.AddAddress("address/addAddress", params);

    }
}
