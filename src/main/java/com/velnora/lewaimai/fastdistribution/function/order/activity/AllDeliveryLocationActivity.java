/*
 * Shows one courier's live position on an AMap map and lets the user call that courier by tapping
 * the marker. onCreate reads "courier_id" from the Intent, creates a CourierPresenter and, through
 * init, setUpMap and Load, shows a loading dialog and asks for "order/getcourierlocation". The
 * presenter answers through the ICourierlView callbacks. loadDataToView redraws the marker and
 * posts a runnable that asks again 3000 ms later, which keeps a polling loop going until onDestroy
 * removes the runnable. onResume also requests missing location, storage and phone-state
 * permissions until the user declines once.
 */
package com.velnora.lewaimai.fastdistribution.function.order.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.CouirerInfoResponse;
import com.velnora.lewaimai.fastdistribution.function.order.internal.ICourierlView;
import com.velnora.lewaimai.fastdistribution.function.order.presenter.CourierPresenter;
import com.velnora.lewaimai.fastdistribution.utils.DialogUtils;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员当前位置
 */
public class AllDeliveryLocationActivity extends Activity implements LocationSource, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, ICourierlView {
    /**
     * 定位权限请求处理
     */
    private final static int PERMISSON_REQUESTCODE = 0;
    /**
     * Request code for the CALL_PHONE request made from the call dialog. It is kept apart from
     * PERMISSON_REQUESTCODE (0) so that onRequestPermissionsResult can tell the two requests
     * apart.
     */
    private final static int CALL_PHONE_REQUEST_CODE = 8;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.map)
    MapView mapView;

    @BindView(R.id.iv_disappear)
    ImageView iv_disappear;

    private AMap aMap;

    private MarkerOptions markerOption;
    private String orderId;

    private String take_orderNo = "";
    private LoadingDialog2 loadingDialog;
    private String latitude;
    private String longitude;
    private String name;
    private String phone;
    /**
     * The marker showing the courier's latest position. It is replaced on each poll so that only
     * one courier marker stays on the map.
     */
    private Marker marker;
    private String courier_id;
    private String shoplatitude;
    private String shoplongitude;
    private String currentId = "-1";
    private Marker shopMarker;
    /**
     * The markers for which getInfoWindow fills in a title. addMarkersToMap adds the new courier
     * marker here and removes the old one.
     */
    private ArrayList<Marker> markerList;
    private String shop_id;
    private String shop_name;
    private CourierPresenter presenter;

    /**
     * 需要进行检测的权限数组
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };

    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private boolean isNeedCheck = true;

    private static final int LOCATION = 1;
    private Boolean isDestribute;


    private static final int GETCOURIERLIST = 6;
    private static final int ORDERDISTRIBUTE = 7;


    /**
     * Created when the activity is constructed, so the polling runnable is posted to that thread's
     * looper.
     */
    private Handler handler = new Handler();

    /**
     * Each run asks for the location again without showing the loading dialog. Because only
     * loadDataToView posts this runnable, a new poll starts only after a response has been handed
     * to that callback.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            presenter.getCourierInfo("order/getcourierlocation", courier_id);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_delivery_location);
        ButterKnife.bind(this);
        mToolbar.setTitleText("配送员当前位置");
        mToolbar.setMenuText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                AllDeliveryLocationActivity.this.finish();
            }
        });
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        markerList = new ArrayList<>();

        // courier_id may be null if the Intent lacks the extra; it is passed to the presenter as
        // it is.
        courier_id = getIntent().getStringExtra("courier_id");

        presenter = new CourierPresenter(this);

        // init must run after mapView.onCreate, because mapView.getMap() is read inside init.
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check makes init idempotent, so the map is configured and the first load
        // started at most once per instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // The zoom is fixed at 16 here. Later updates in addMarkersToMap only pan with
        // changeLatLng, so the zoom the user picks is kept.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapLoadedListener(this);

        // Starts the first request after the map listeners are set, so the response finds the
        // adapter in place.
        Load(courier_id);
    }

    private void Load(String courier_id) {
        showLoadingDialog();
        presenter.getCourierInfo("order/getcourierlocation", courier_id);
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused. dialogDismiss hides it only when it is showing,
        // so extra dismiss calls from later polls do nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);//显示dialog
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // isNeedCheck stays true until a request is denied, so every resume asks again for
        // whatever is still missing. After one denial, the settings dialog is shown instead of a
        // repeated prompt.
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * 申请尚未授予的权限
     */
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        // The request is only made when at least one permission needs it; an empty list means
        // nothing is asked.
        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed if it is not granted or if
            // shouldShowRequestPermissionRationale returns true for it.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults, which happens when a request is interrupted, passes the loop and
        // counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // When any permission is denied, the dialog is shown and isNeedCheck is cleared, so
            // onResume does not prompt again in a loop.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
                isNeedCheck = false;
            }
        } else if (requestCode == CALL_PHONE_REQUEST_CODE) {
            // A denied call permission only shows a toast. The call that triggered the request is
            // not placed, even after a grant, so the user has to tap the number again.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {//权限获取
                UIUtils.showToast("请允许使用电话权限");
            }
        }
    }

    /**
     * 显示提示信息
     */

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // The dialog is not cancelable, so the user must choose to leave the screen ("取消") or open
        // the app settings ("设置").
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        // 拒绝, 退出应用
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI points the settings screen at this app's own details page.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToast("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable ends the polling loop, so no request is started after
        // destruction.
        handler.removeCallbacks(runnable);
        mapView.onDestroy();
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {

        // An empty latitude or longitude leaves the previous marker and camera as they were. A
        // non-numeric value would make parseDouble throw a NumberFormatException.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // Each poll redraws the courier, so the marker of the last position comes off first.
            if (marker != null) {
                marker.remove();
                markerList.remove(marker);
            }
            markerOption = new MarkerOptions();
            markerOption.draggable(false);// 设置Marker不可拖动
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(getMarkerBitmap("配送员：" + name));
            markerOption.icon(markerIcon);
            markerOption.title("配送员：" + name);
            markerOption.snippet(phone);
            // The marker is created with options that carry no position, and the position is set
            // right after. Title and snippet hold the courier's name and phone, which
            // getInfoWindow and onMarkerClick read back.
            marker = aMap.addMarker(markerOption);
            LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            marker.setPosition(latLng);
            markerList.add(marker);
            // Panning to each new position keeps the courier centred as the polls arrive.
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
            aMap.moveCamera(cameraUpdate);
            aMap.setOnMarkerClickListener(this);
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);

        }
    }

    @Override
    public void onInfoWindowClick(Marker clickedMarker) {
    }

    @Override
    public View getInfoContents(Marker contentMarker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker windowMarker) {
        // A fresh info_window view is inflated on each request. The title is filled in only for
        // the shop marker or a marker in markerList; any other marker gets the layout's default
        // text.
        View view = getLayoutInflater().inflate(R.layout.info_window, null);
        TextView tv = view.findViewById(R.id.info_window_name);
        if (shopMarker.equals(windowMarker)) {
            tv.setText(windowMarker.getTitle());
        } else {
            for (int i = 0; i < markerList.size(); i++) {
                if (windowMarker.equals(markerList.get(i))) {
                    tv.setText(windowMarker.getTitle());
                }
            }
        }

        return view;
    }


    @Override
    public boolean onMarkerClick(final Marker marker) {
        // The snippet holds the courier's phone number set in addMarkersToMap. Returning true
        // marks the click as handled, so the map does not run its own default click handling.
        showCallPhone(marker.getSnippet());

        return true;
    }

    private void showCallPhone(final String phone) {
        // The bottom dialog offers "呼叫 <phone>" and a cancel option. Tapping the number dismisses
        // the dialog, then either requests CALL_PHONE or starts an ACTION_CALL Intent with a
        // "tel:" URI.
        final View rootView = View.inflate(this, R.layout.dialog_call_phone, null);
        final Dialog cancelDialog = DialogUtils.BottomDialog(this, rootView);
        TextView tv_phone = rootView.findViewById(R.id.tv_phone);
        tv_phone.setText("呼叫 " + phone);
        rootView.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //呼叫电话
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                //检测是否已有电话权限
                if (ContextCompat.checkSelfPermission(AllDeliveryLocationActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {//申请拨打电话权限
                    ActivityCompat.requestPermissions(AllDeliveryLocationActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
                } else {
                    cancelDialog.cancel();
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }


            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and reports the key as handled; other keys go to the
        // default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void showToast(String msg) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {

    }

    /**
     * 获取marker bitmap
     */
    public Bitmap getMarkerBitmap(String label) {
        // The view is measured with UNSPECIFIED specs, so it takes its natural size for the label,
        // then it is laid out at that size. buildDrawingCache must come after measure and layout,
        // because an unattached view has zero size before them. The returned Bitmap is the view's
        // drawing cache.
        View view = getLayoutInflater().inflate(R.layout.marker_view, null);
        TextView tv_label = view.findViewById(R.id.city);

        tv_label.setText(label);

        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                .UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view
                .getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * A failure posts no new runnable, so polling continues only while responses reach
     * loadDataToView.
     */
    @Override
    public void loadFail() {

    }

    @Override
    public void loadDataToView(CouirerInfoResponse response) {
        // A null data field means there is no courier: the map is hidden and the placeholder image
        // shown. Polling still continues, so a courier assigned later will appear.
        if (response.data == null) {
            UIUtils.showToast("您暂无配送员！");
            iv_disappear.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
        } else {
            latitude = response.data.latitude;
            longitude = response.data.longitude;
            name = response.data.name;
            phone = response.data.phone;
            addMarkersToMap();
            iv_disappear.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
        }
        // Posted on both branches, so a new poll is scheduled 3000 ms after each response handed
        // to this callback.
        handler.postDelayed(runnable, 3000);


    }



    @Override
    public void dialogDismiss() {
        dissLoadingDialog();
    }
}
