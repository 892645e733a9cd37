/*
 * Shows a paged list of orders, requested with status "8", in a RecyclerView with pull-to-refresh.
 * Further pages load when the list is scrolled to its end, and a one-month load is offered through
 * a blank trailing row or the empty-view button. Requests go through an OrderPresenter built with
 * this fragment as its IOrderView. Of those callbacks, loadDataToView merges rows into mList
 * according to isMonth, isLoadMore and hasMonthEntry, and dialogDismiss clears isLoading and ends
 * the refresh indicator. Row buttons open confirm dialogs or a call dialog, ignore, cancel and
 * send requests show a shared loading dialog that dismissOther hides, and a successful ignore or
 * cancel reloads from page 1.
 */
package com.velnora.lewaimai.fastdistribution.function.order.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseFragment;
import com.velnora.lewaimai.fastdistribution.bean.SendOrderResponse;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderBean;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderResponse;
import com.velnora.lewaimai.fastdistribution.function.order.activity.OrderDetailActivity;
import com.velnora.lewaimai.fastdistribution.function.order.adpter.OrderAdapter;
import com.velnora.lewaimai.fastdistribution.function.order.internal.IOrderView;
import com.velnora.lewaimai.fastdistribution.function.order.presenter.OrderPresenter;
import com.velnora.lewaimai.fastdistribution.function.send.activity.OrderPayActivity;
import com.velnora.lewaimai.fastdistribution.utils.DialogUtils;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.util.ArrayList;

public class CompleteFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.tv_empty_des)
    TextView tv_empty_des;
    @BindView(R.id.tv_empty_order)
    TextView tv_empty_order;
    /**
     * Set by loadMore and cleared only by loadNow, so after one load-more every later result is
     * appended until the next reload.
     */
    private boolean isLoadMore = false;//是否是加载更多
    private boolean isMonth = false;//是否是显示一个月
    /**
     * Advanced only in loadDataToView when the response has rows, so a page that comes back empty
     * is requested again with the same number on the next load.
     */
    private int page = 1;//当前请求的页面
    /**
     * The same list instance is handed to OrderAdapter, so changes here show after
     * notifyDataSetChanged; it may end with a blank OrderBean standing for the month entry.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    private OrderAdapter adapter;
    /**
     * Set in loadMore and cleared only in dialogDismiss; while true, scrolling triggers no further
     * load.
     */
    private boolean isLoading; // 是否加载
    /**
     * True while the last element of mList is the blank month-entry row, which has to be removed
     * before new rows are appended so that real rows stay ahead of it.
     */
    private boolean hasMonthEntry = false;
    private OrderPresenter presenter;
    private LoadingDialog2 loadingDialog;
    /**
     * Kept across view recreation so the inflated layout is reused instead of inflated again.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_complete, null);
        }

        //缓存的rootView需要判断是否已经被加过parent
        //如果有parent需要从parent中删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);

        // A new adapter is made on each view creation, but over the same mList, so rows loaded
        // earlier remain until a fresh load clears them.
        adapter = new OrderAdapter(getContext(), mList, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The kept RecyclerView still holds the listener of an earlier view, with its old layout
        // manager.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 滚动停止
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 正在被外部拖拽,一般为用户正在用手指滚动
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 惯性滑动时暂停图片加载
                        Glide.with(getContext()).pauseRequests();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // --- 是否向上滑动/Rising-和加载判断
                if (dy > 0) {
                    // 上次加载没有结束时不做任何操作 或者 事件再次触发时高度小于第一个可见item条目高度时直接返回
                    if (!isLoading) {
                        // Holds once the last item is on screen: with 20 items, 6 visible and the
                        // first visible at 14, 20 - 6 = 14 <= 14, so the next page is requested.
                        if ((totalItemCount - visibleItemCount) <= pastVisibleItems) {
                            if (dy > 0) {
                                loadMore();
                            }
                        }
                    }
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();
        // Every view creation starts a fresh load from page 1, and mList is cleared when that
        // result arrives.
        loadNow();
        return rootView;
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initPullRefresh() {
        // Called on the class, so this header setup is a shared default rather than a setting of
        // this fragment's layout, and it is set again on each view creation.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTextSizeTitle(14);//文字大小
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);//全局设置主题颜色
                header.setDrawableArrowSize(15);//设置下拉箭头大小
                //指定为经典Header，默认是 贝塞尔雷达Header
                return header;
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isMonth = false;
                loadNow();
            }
        });
        tv_empty_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to month mode from page 1; loadMore sets isLoadMore, and month rows are
                // appended to whatever mList already holds.
                isMonth = true;
                page = 1;
                loadMore();
            }
        });
    }

    /**
     * 从第一页重新加载数据
     */
    public void loadNow() {
        // Resets paging and leaves month mode; mList is cleared later in loadDataToView.
        isMonth = false;
        isLoadMore = false;
        page = 1;
        loadListData();
    }

    @Override
    public void loadDataToView(OrderResponse orderResponse) {
        //第一个月数据
        if (isMonth) {
            //判断上一次是否加载了一次性加载完数据 是的话 需要把这次加载的数据加到原始数据后面，不显示一次性加载按钮
            if (mList.size() != 0 && hasMonthEntry) {
                mList.remove(mList.size() - 1);
                hasMonthEntry = false;
            }
            if (orderResponse.data.rows.size() > 0) {
                page++;
                mList.addAll(orderResponse.data.rows);
            } else {
                UIUtils.showToast("暂无更多数据");
            }
            adapter.ShowOneMonth(false);
            adapter.notifyDataSetChanged();
        } else {
            // A fresh load replaces the list; a load-more with rows removes the month entry first,
            // but a load-more with no rows leaves it in place.
            if (!isLoadMore) {
                mList.clear();
                hasMonthEntry = false;
                adapter.ShowOneMonth(false);
            } else if (hasMonthEntry && orderResponse.data.rows.size() > 0) {
                // New rows go before the month entry, which is added again below.
                mList.remove(mList.size() - 1);
                hasMonthEntry = false;
            }
            mList.addAll(orderResponse.data.rows);
            if (orderResponse.data.rows.size() > 0)
                page++;
            // Example: a first page of 13 rows gives size 13, 13 % 20 != 0, so a blank row is
            // added (size 14) and hasMonthEntry is set. A page of exactly 20 rows gives 20 % 20 ==
            // 0 and no entry. If a later load-more returns no rows, the entry stays, 14 is still
            // not a multiple of 20, and no second blank row is added because the response is
            // empty.
            if (mList.size() > 0 && mList.size() % 20 != 0) {//显示加载一次性加载一个月的数据按钮
                if (orderResponse.data.rows.size() > 0) {
                    // This blank OrderBean is the row the adapter shows as the "load a month"
                    // entry; hasMonthEntry marks that it sits at the end.
                    mList.add(new OrderBean());
                    hasMonthEntry = true;
                }
                adapter.ShowOneMonth(true);
            }
            adapter.notifyDataSetChanged();
        }
        // Runs for both modes; the size counts the blank month row too, so a list holding only
        // that row still hides the empty view.
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // isLoading blocks further scroll-triggered loads until dialogDismiss, and isLoadMore
        // makes loadDataToView append instead of replacing.
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    @Override
    public void dismissOther() {
        dissLoadingDialog();
    }

    /**
     * 加载数据
     */
    private void loadListData() {
        // Arguments are the page, the status 8 and the month flag "1" or "0", all passed as
        // strings.
        presenter.getOtherOrderData("order/getorderlist", page + "", "8", isMonth ? "1" : "0");
    }

    @Override
    public void ignore() {
        // A success reloads the whole list from page 1 rather than removing the row locally;
        // cancel below does the same.
        UIUtils.showToast("已忽略该订单");
        loadNow();
    }

    @Override
    public void ignoreFail() {

    }

    @Override
    public void cancel() {
        UIUtils.showToast("已取消发单");
        loadNow();
    }

    @Override
    public void send(SendOrderResponse bean) {
        // Opens the payment screen with the id, order number and price taken from the send
        // response, not from the list row.
        Intent intent = new Intent(getContext(), OrderPayActivity.class);
        intent.putExtra("id", bean.data.id);
        intent.putExtra("order_no", bean.data.order_no);
        intent.putExtra("price", bean.data.price);
        startActivity(intent);
    }

    @Override
    public void load() {

    }

    @Override
    public void loadFail() {

    }

    @Override
    public void dialogDismiss() {
        // isLoading is cleared only here, so without this callback scrolling never loads another
        // page.
        isLoading = false;
        refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast("" + msg);
    }

    public void refreshComplete() {
        // Only finishes a refresh in progress, so calls after a load-more or month load leave the
        // layout alone.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing)
            smartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void cancelFial() {

    }

    @Override
    public void sendFial() {

    }


    @Override
    public void OnIgnoreClick(int position) {
        showIgnoreDialog(position);
    }

    @Override
    public void OnSendClick(int position) {
        SendOrder(mList.get(position).id);
    }

    @Override
    public void OnCancelClick(int position) {
        showCancelDialog(position);

    }

    @Override
    public void OnConnectClick(int position) {
        ShowPhoneDialog(mList.get(position).courier_phone);
    }


    @Override
    public void OnItemClick(int position) {
        // The id is passed through a static field of OrderDetailActivity, so it has to be set
        // before the activity starts.
        OrderDetailActivity.order_id = mList.get(position).id;
        startActivity(new Intent(getContext(), OrderDetailActivity.class));
    }

    @Override
    public void OnOnMonthClick(int position) {
        isMonth = true;
        page = 1;
        loadMore();
    }

    private void showIgnoreDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // The title divider is looked up by name and may not exist, hence the null check.
        View dividerView = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null)
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) view.findViewById(R.id.tv_tips1)).setText("您确定要忽略当前订单吗?");
        ((TextView) view.findViewById(R.id.tv_tips2)).setText("被忽略后在【我的页面-全部订单】查看");
        ((TextView) view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");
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
        // tv_confirm is found through the dialog, which only works because setContentView ran
        // above; tv_quit is found through the inflated view directly.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                IgnoreOrder(mList.get(position).id);

            }
        });
        cancelDialog.show();
    }

    /**
     * Same layout and flow as showIgnoreDialog, but confirming sends a cancel for the row's order.
     */
    private void showCancelDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        View dividerView = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null)
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) view.findViewById(R.id.tv_tips1)).setText("您确定要取消发单吗?");
        ((TextView) view.findViewById(R.id.tv_tips2)).setText("被取消后在我的—全部订单中查看");
        ((TextView) view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");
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
                CancelOrder(mList.get(position).id);

            }
        });
        cancelDialog.show();
    }

    /**
     * Shows a bottom dialog labelled with the number; only tapping the number dials, and either
     * button dismisses the dialog first.
     */
    private void ShowPhoneDialog(final String phone) {
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);
        ((TextView) view.findViewById(R.id.tv_phone)).setText("呼叫 " + phone);
        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                callPhone(phone);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        cancelDialog.show();
    }

    /**
     * Matched in onRequestPermissionsResult to tell this permission request apart from others.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 9;

    private void callPhone(String phone) {
        // Without the permission this only requests it; onRequestPermissionsResult does not dial,
        // so the user has to tap the number again once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
        } else {
            //说明已经获取到拨打电话权限了 直接拨打电话
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            //权限请求失败
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToast("请允许使用电话权限");
            }
        }
    }

    /**
     * 忽略按钮
     */
    private void IgnoreOrder(String id) {
        // The loading dialog shown here is hidden in dismissOther; CancelOrder and SendOrder
        // follow the same pattern.
        showLoadingDialog();
        presenter.ignoreOrderData("order/ignoreOrder", id);
    }

    /**
     * 取消发单
     */
    private void CancelOrder(String id) {
        showLoadingDialog();
        presenter.cancelOrderData("order/cancelOrder", id);
    }

    /**
     * 发单
     */
    private void SendOrder(String id) {
        showLoadingDialog();
        presenter.sendOrderData("order/setOrder", id);
    }

    private void showLoadingDialog() {
        // Created once with the hosting activity and reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity(), R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
