/*
 * Shows a paged list of orders fetched from order/getopenlist through OrderPresenter, which
 * answers through the IOrderView callbacks such as loadDataToView, dialogDismiss and dismissOther.
 * Pull-to-refresh, becoming visible, an UpdateMessage event and a successful ignore or cancel all
 * restart from page 1 via loadNow, while scrolling near the end or choosing the month entry goes
 * through loadMore, which appends. The fields page, isLoadMore, isMonth and isLoading are shared
 * by the request side and the response side, so each must be set before loadListData sends the
 * request. Row buttons from OrderAdapter open confirm dialogs, a call sheet, the order detail
 * screen, or the pay screen once a send succeeds.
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
import android.os.Handler;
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
import com.velnora.lewaimai.fastdistribution.bean.UpdateMessage;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the adapter's row-button listener and a plain click listener at
 * once, so one instance handles requests, responses and taps.
 */
public class WaitFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener, View.OnClickListener {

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
    private View rootView;
    /**
     * Created in onCreate, so it exists before onCreateView first calls loadNow.
     */
    private OrderPresenter presenter;
    private OrderAdapter adapter;
    /**
     * Set only by loadMore and cleared only by dialogDismiss; while true, scrolling starts no
     * further load-more and the timer skips its repaint.
     */
    private boolean isLoading;
    /**
     * Set true by loadMore and false by loadNow; loadDataToView reads it to choose between
     * replacing and appending the rows.
     */
    private boolean isLoadMore = false;
    /**
     * Sent to the server as "1" when true and "0" when false; set by the month entry, cleared by
     * loadNow and by pull-to-refresh.
     */
    private boolean isMonth = false;
    /**
     * Next page to request, counted from 1 and advanced in loadDataToView only when a page came
     * back non-empty.
     */
    private int page = 1;
    /**
     * The same list instance is handed to every adapter, so clearing or adding here followed by
     * notifyDataSetChanged updates the rows, and the data outlives a rebuilt view.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    /**
     * Bound to the thread that builds the fragment, which is where timeRun runs.
     */
    private Handler handler = new Handler();
    private static final int CALL_PHONE_REQUEST_CODE = 9;

    /**
     * Repaints the rows every 30 s, skipped during a load-more, and reposts itself until the page
     * is hidden (setUserVisibleHint) or destroyed.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            System.out.println("测试更新");
            if (!isLoading) {
                adapter.notifyDataSetChanged();
            }
            handler.postDelayed(timeRun, 30000);
        }
    };

    /**
     * Set once onCreateView has bound the views and built the adapter; loadNow and
     * setUserVisibleHint do nothing before that.
     */
    private boolean isInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("测试：1111");
        presenter = new OrderPresenter(this);
        // Paired with unregister in onDestroy; events arrive on onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is inflated only once and reused whenever the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wait, null);

        }
        // A view that still has a parent cannot be added again, so the reused root is first
        // detached from the container it was in.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding again fetches the same views from the reused root into the fields.
        ButterKnife.bind(this, rootView);

        // A new adapter is built each time, but over the same mList.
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
                        // Glide image loading resumes while idle or dragging and pauses only
                        // during a fling (settling).
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when the rows below the first visible one all fit on screen; with 20
                // items, 6 visible and the first visible at 14, 20 - 6 = 14 <= 14, so loadMore
                // runs, and only while scrolling down and no load is running.
                int visibleCount = recyclerView.getChildCount();
                int totalCount = layoutManager.getItemCount();
                int pastCount = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    if (!isLoading && (totalCount - visibleCount) <= pastCount) {
                        if (dy > 0) {
                            loadMore();
                        }
                    }
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tv_empty_order.setVisibility(View.GONE);
        // Must run after binding, since it uses smartRefreshLayout and tv_empty_order.
        initPullRefresh();
        isInit = true;
        loadNow();
        // The first page's visible hint comes before its view, when the timer could not start.
        handler.removeCallbacks(timeRun);
        if (getUserVisibleHint()) {
            handler.postDelayed(timeRun, 30000);
        }
        return rootView;
    }

    private void initPullRefresh() {
        // This setter is static, so the header builder applies to SmartRefreshLayout instances
        // across the app, not only this one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //设置全局的Header构建器
                layout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setTextSizeTitle(14);
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);//全局设置主题颜色
                classicsHeader.setDrawableArrowSize(15);
                return classicsHeader;//指定为经典Header
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isMonth = false;
                loadNow();
            }
        });

        tv_empty_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same entry into month mode as OnOnMonthClick, started from the empty view.
                isMonth = true;
                page = 1;
                loadMore();
            }
        });
    }

    /**
     * Restarts from page 1 as a fresh load of the normal list, leaving month mode; loadDataToView
     * then replaces the list.
     */
    public void loadNow() {
        if (isInit) {
            isMonth = false;
            isLoadMore = false;
            page = 1;
            loadListData();
        }
    }

    /**
     * In month mode rows are appended without clearing, from its first page on (the month entry
     * starts it as a load-more), and the adapter leaves month mode. Otherwise a fresh load
     * replaces the list and a load-more appends. The page advances only on a non-empty response,
     * so an empty page is requested again next time.
     */
    @Override
    public void loadDataToView(OrderResponse orderResponse) {
        if (isMonth) {
            // Expects data and rows in the response to be present; an empty month page only shows
            // a toast and leaves page unchanged.
            if (orderResponse.data.rows.size() > 0) {
                page++;
                mList.addAll(orderResponse.data.rows);
            } else {
                UIUtils.showToast("暂无更多数据");
            }
            adapter.ShowOneMonth(false);
            adapter.notifyDataSetChanged();
        } else {
            if (!isLoadMore) {
                mList.clear();
                // Counted from 1 again: shown again with its view rebuilt, the page loads page 1
                // twice.
                page = 1;
            }
            mList.addAll(orderResponse.data.rows);
            if (orderResponse.data.rows.size() > 0) {
                page++;
            }
            adapter.notifyDataSetChanged();
        }
        // Checked after either branch, so the placeholder follows the list as it now stands; a
        // fresh load returning no rows shows it.
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }


    private void loadMore() {
        // loadNow never sets isLoading, so only load-more requests block further scroll loads
        // until dialogDismiss.
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {
        // Page and month flag go as strings; page 3 in month mode sends ("3", "1").
        presenter.getOrderData("order/getopenlist", page + "", isMonth ? "1" : "0");
    }

    @Override
    public void load() {

    }

    @Override
    public void loadFail() {
    }


    @Override
    public void ignore() {
        // After a successful ignore the list is reloaded from page 1 so the row disappears.
        UIUtils.showToast("已忽略该订单");
        loadNow();
    }

    @Override
    public void ignoreFail() {

    }

    @Override
    public void dismissOther() {
        // Closes the loading dialog opened by IgnoreOrder, CancelOrder or SendOrder.
        dissLoadingDialog();
    }

    @Override
    public void cancel() {
        UIUtils.showToast("已取消发单");
        loadNow();
    }

    @Override
    public void cancelFial() {

    }

    @Override
    public void sendFial() {

    }

    @Override
    public void send(SendOrderResponse response) {
        // The pay screen gets id, order_no and price from the send response, not from the list
        // row.
        Intent intent = new Intent(getContext(), OrderPayActivity.class);
        intent.putExtra("id", response.data.id);
        intent.putExtra("order_no", response.data.order_no);
        intent.putExtra("price", response.data.price);
        startActivity(intent);
    }


    @Override
    public void dialogDismiss() {
        // Ends any load: clearing isLoading lets scroll and timer work again, and a running
        // pull-to-refresh is closed.
        isLoading = false;
        refreshComplete();
    }

    @Override
    public void showToast(String message) {
        UIUtils.showToast(message + "");
    }

    public void refreshComplete() {
        // Only finishes while refreshing, so load-more or event-driven loads leave the header
        // alone.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void OnIgnoreClick(int position) {
        showIgnoreDialog(position);
    }

    @Override
    public void OnSendClick(int position) {
        // Positions index mList directly, so they must match the adapter's positions over that
        // list.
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
        // The detail screen gets the order id through its static field, not through the intent.
        OrderDetailActivity.order_id = mList.get(position).id;
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        startActivity(intent);
    }


    @Override
    public void OnOnMonthClick(int position) {
        // isMonth and page must be set before loadMore so the request carries page 1 and the flag
        // "1".
        isMonth = true;
        page = 1;
        loadMore();
    }

    private void showIgnoreDialog(final int position) {
        // The id is read at tap time and kept for the confirm button.
        final String id = mList.get(position).id;
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // Looks up the platform title divider by name; the dialog has no content yet, so the
        // lookup may find nothing, hence the null check.
        int dividerID = cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = cancelDialog.findViewById(dividerID);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        ((TextView) view.findViewById(R.id.tv_tips1)).setText("您确定要忽略当前订单吗?");
        ((TextView) view.findViewById(R.id.tv_tips2)).setText("被忽略后在【我的页面-全部订单】查看");
        ((TextView) view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");
        cancelDialog.setContentView(view);
        // Touching outside does not close it; only the two buttons do.
        cancelDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        // Found through the dialog rather than the view; after setContentView both reach the same
        // view tree.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                // The order was taken when the dialog opened; a reload meanwhile may move it.
                IgnoreOrder(id);
            }
        });
        cancelDialog.show();
    }

    private void showCancelDialog(final int position) {
        final String id = mList.get(position).id;
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        int dividerID = cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = cancelDialog.findViewById(dividerID);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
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
                // The order was taken when the dialog opened; a reload meanwhile may move it.
                CancelOrder(id);
            }
        });
        cancelDialog.show();
    }

    private void ShowPhoneDialog(final String phone) {
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        // DialogUtils.BottomDialog builds the sheet around the inflated view.
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);
        ((TextView) view.findViewById(R.id.tv_phone)).setText("呼叫 " + phone);
        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                // The sheet is closed before dialing, whether or not the permission is granted.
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


    private void callPhone(String phone) {
        //首先获取拨打电话的权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            //没有获得权限，申请权限
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
        } else {
            // ACTION_CALL with a tel: URI dials at once rather than opening the dialer, which is
            // why CALL_PHONE is needed.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                //同意获得拨打电话权限回调
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //没有获取权限提示
                    UIUtils.showToast("请允许使用电话权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Fragment的视图激活了开启定时器  否则移除监听
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before the view exists isInit is false, so nothing loads or starts here; onCreateView
        // starts the timer in that case.
        if (isVisibleToUser) {
            if (isInit) {
                loadNow();
                handler.postDelayed(timeRun, 30000);
            }
        } else {
            // Clears everything queued on the handler, which stops timeRun.
            handler.removeCallbacksAndMessages(null);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void IgnoreOrder(String id) {
        // The dialog stays up until the presenter calls dismissOther.
        showLoadingDialog();
        presenter.ignoreOrderData("order/ignoreOrder", id);
    }

    private void CancelOrder(String id) {
        showLoadingDialog();
        presenter.cancelOrderData("order/cancelOrder", id);

    }

    private void SendOrder(String id) {
        showLoadingDialog();
        presenter.sendOrderData("order/setOrder", id);
    }


    private void showLoadingDialog() {
        // Built lazily on first use and reused for later requests.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog2(getActivity(), R.style.transparentDialog);
        loadingDialog.show();
    }

    private LoadingDialog2 loadingDialog;

    private void dissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        System.out.println("测试：3333");

        EventBus.getDefault().unregister(this);
        // Without this, a page destroyed while visible keeps reposting timeRun.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so loadNow may touch the views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMessage updateMessage) {
        System.out.println("测试来这里2");
        loadNow();
    }
}
