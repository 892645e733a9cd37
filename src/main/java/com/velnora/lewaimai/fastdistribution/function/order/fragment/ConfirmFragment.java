/*
 * Shows the confirmed-order list from "order/getconfirmedlist" in a RecyclerView. It pages forward
 * as the user scrolls near the end, and restarts from page 1 on pull-to-refresh, on becoming
 * visible, after an ignore or cancel succeeds, and on every UpdateMessage event. OrderPresenter
 * makes the requests and answers through IOrderView: loadDataToView merges a page into mList,
 * which the adapter is built over, and dialogDismiss clears isLoading and ends the refresh
 * animation. page, isMonth and isLoadMore together decide which page is requested and whether the
 * reply replaces or extends the list. Row buttons open confirm dialogs, a call sheet, the detail
 * page, or the payment page once a send succeeds.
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
 * The same instance receives both network results from the presenter and row clicks from the
 * adapter.
 */
public class ConfirmFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener {


    /**
     * Assigned by ConfirmFragment_ViewBinding when onCreateView binds rootView; every id here is
     * required, so a layout without one fails at bind time.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Empty-state container, shown by loadDataToView whenever mList ends up with no rows.
     */
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.tv_empty_des)
    TextView tv_empty_des;
    /**
     * Hidden in onCreateView, yet its click handler still switches to month mode and fetches from
     * page 1.
     */
    @BindView(R.id.tv_empty_order)
    TextView tv_empty_order;
    /**
     * Inflated once and kept for the fragment's life, so later onCreateView calls reuse the same
     * view tree.
     */
    private View rootView;
    private OrderAdapter adapter;
    private OrderPresenter presenter;
    /**
     * True from loadMore until dialogDismiss; it blocks further scroll-triggered pages and the
     * timer's redraw.
     */
    private boolean isLoading;
    /**
     * Tells loadDataToView whether a normal-mode reply is appended (true) or replaces the list
     * (false).
     */
    private boolean isLoadMore = false;
    /**
     * Month mode: sent to the server as "1" instead of "0", and its replies are always appended.
     */
    private boolean isMonth = false;
    /**
     * Next page to request, starting at 1; it rises by one only when a reply has at least one row,
     * so an empty page is asked for again next time.
     */
    private int page = 1;
    /**
     * Passed to each new OrderAdapter; loadDataToView changes it and then calls
     * notifyDataSetChanged, and row clicks index it by adapter position.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    /**
     * Bound to the Looper of the thread that constructs the fragment, which is where timeRun runs;
     * removeCallbacksAndMessages(null) drops every pending post at once.
     */
    private Handler handler = new Handler();
    /**
     * Redraws the rows without fetching, skipped while a page load is running. It reposts itself,
     * so it runs until setUserVisibleHint(false) or onDestroy clears the handler.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            System.out.println("测试更新");
            if (!isLoading) {
                adapter.notifyDataSetChanged();
            }
            // 30 * 1000 ms gives one redraw every 30 seconds.
            handler.postDelayed(timeRun, 30 * 1000);
        }
    };
    /**
     * Links the permission request in callPhone to its answer in onRequestPermissionsResult.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter lives as long as the fragment, not its view, so it survives onCreateView
        // running again.
        presenter = new OrderPresenter(this);
        // Paired with the unregister in onDestroy, so events also arrive while the view is torn
        // down; loadNow then checks isInit.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_confirm, null);
        }
        // A reused view may still be attached to the previous container, and adding a view that
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        // A fresh adapter over the same mList, so rows already loaded show at once.
        adapter = new OrderAdapter(getContext(), mList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The kept RecyclerView still holds the listener of an earlier view, with its old layout
        // manager.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loads pause while a fling settles and resume once the list is idle
                // or under the finger.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        Glide.with(getContext()).resumeRequests();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = recyclerView.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // Fires when scrolling down brings the first visible row to itemCount minus the
                // visible rows or beyond, and no load is running. With 20 items and 6 children on
                // screen, it fires once findFirstVisibleItemPosition reaches 14.
                if (dy > 0 && !isLoading && (itemCount - childCount) <= firstPosition && dy > 0) {
                    loadMore();
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tv_empty_order.setVisibility(View.GONE);
        initPullRefresh();
        // Set before loadNow, which does nothing while isInit is false.
        isInit = true;
        loadNow();
        // The first page's visible hint comes before its view, when the timer could not start.
        handler.removeCallbacks(timeRun);
        if (getUserVisibleHint()) {
            handler.postDelayed(timeRun, 30 * 1000);
        }
        return rootView;
    }

    private void initPullRefresh() {
        // A static setting on SmartRefreshLayout, shared by every such layout rather than only
        // this one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setDisableContentWhenRefresh(true);//是否在加载的时候禁止列表的操作
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setTextSizeTitle(14);
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);//全局设置主题颜色
                classicsHeader.setDrawableArrowSize(15);
                return classicsHeader;
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh leaves month mode and reloads page 1; the spinner stops in
                // refreshComplete, called from dialogDismiss.
                isMonth = false;
                loadNow();
            }
        });
        tv_empty_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMonth = true;
                page = 1;
                loadMore();
            }
        });
    }

    /**
     * Restarts from page 1 of the normal list, leaving month mode, and replaces the list. It does
     * nothing until the view has been set up.
     */
    public void loadNow() {
        if (isInit) {
            isMonth = false;
            isLoadMore = false;
            page = 1;
            loadListData();
        }
    }

    @Override
    public void loadDataToView(OrderResponse orderResponse) {
        if (isMonth) {
            if (orderResponse.data.rows.size() > 0) {
                page = page + 1;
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
                page = page + 1;
            }
            adapter.notifyDataSetChanged();
        }
        // Tested on the merged list, so an empty page after earlier rows keeps those rows and
        // hides the empty view.
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void load() {//总体加载完成
    }

    @Override
    public void loadFail() {
    }

    private void loadMore() {
        // Set before the request so that scroll events arriving in the meantime cannot start a
        // second page.
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {
        // Reads page and isMonth as they stand, so callers set both first.
        presenter.getOrderData("order/getconfirmedlist", page + "", isMonth ? "1" : "0");
    }

    @Override
    public void ignore() {
        UIUtils.showToast("已忽略该订单");
        loadNow();
    }

    @Override
    public void ignoreFail() {
    }

    @Override
    public void dismissOther() {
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
    public void send(SendOrderResponse response) {
        //启到支付页面去
        Intent intent = new Intent(getContext(), OrderPayActivity.class);
        intent.putExtra("id", response.data.id);
        intent.putExtra("order_no", response.data.order_no);
        intent.putExtra("price", response.data.price);
        startActivity(intent);
    }

    @Override
    public void sendFial() {
    }

    @Override
    public void dialogDismiss() {
        isLoading = false;
        refreshComplete();//这是结束小圆圈
    }

    @Override
    public void showToast(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // on.
        UIUtils.showToast("" + message);
    }

    public void refreshComplete() {//结束下拉刷新动画
        // Only a pull-to-refresh has a running spinner; loads started by scrolling, the timer or
        // events skip this.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible reloads page 1 and starts the timer, but only once the view exists;
        // becoming hidden drops every pending post, which stops timeRun.
        if (isVisibleToUser) {
            if (isInit) {
                loadNow();
                handler.postDelayed(timeRun, 30 * 1000);
            }
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        // Called last, so getUserVisibleHint still returns the previous value while the branches
        // above run.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void OnIgnoreClick(int position) {
        showIgnoreDialog(position);
    }

    @Override
    public void OnSendClick(int position) {
        // position indexes mList directly, so the list and the adapter have to agree when the
        // click arrives.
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
        // The order id travels in a static field of OrderDetailActivity rather than in the Intent,
        // so it is set before startActivity.
        OrderDetailActivity.order_id = mList.get(position).id;
        startActivity(new Intent(getContext(), OrderDetailActivity.class));
    }

    @Override
    public void OnOnMonthClick(int position) {
        // Starts month mode at page 1; month replies are appended to the current list rather than
        // replacing it.
        isMonth = true;
        page = 1;
        loadMore();
    }

    /**
     * Set true in onCreateView once the views are bound. It gates loadNow and the reload on
     * becoming visible.
     */
    private boolean isInit = false;

    //忽略订单
    private void showIgnoreDialog(final int position) {
        // The id is read now, so a list reload while the dialog is open cannot change which order
        // gets ignored.
        final String id = mList.get(position).id;
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // Looks up the platform title divider by name. The lookup returns null where there is
        // none.
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        TextView tv_quit = view.findViewById(R.id.tv_quit);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_tips1.setText("您确定要忽略当前订单吗?");
        tv_tips2.setText("被忽略后在【我的页面-全部订单】查看");
        tv_quit.setText("取消");
        tv_confirm.setText("确定");

        cancelDialog.setContentView(view);//这行一定要写在前面
        cancelDialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });

        // Found through the dialog because setContentView has already run; the quit button is
        // looked up on view, which holds the same layout.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                // The dialog closes first, then IgnoreOrder shows the loading dialog.
                IgnoreOrder(id);
            }
        });
        cancelDialog.show();
    }

    /**
     * 取消订单
     */
    private void showCancelDialog(final int position) {
        // As in showIgnoreDialog, the id is fixed when the dialog opens.
        final String id = mList.get(position).id;
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // The same optional title-divider lookup as in showIgnoreDialog.
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        TextView tv_quit = view.findViewById(R.id.tv_quit);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_tips1.setText("您确定要取消发单吗?");
        tv_tips2.setText("被取消后在我的—全部订单中查看");
        tv_quit.setText("取消");
        tv_confirm.setText("确定");

        cancelDialog.setContentView(view);//这行一定要写在前面
        cancelDialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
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
                CancelOrder(id);
            }
        });
        cancelDialog.show();
    }

    private void ShowPhoneDialog(final String phone) {
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        // DialogUtils.BottomDialog wraps view, so the buttons are looked up on view.
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText("呼叫 " + phone);
        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                // Dialing goes through callPhone, which handles the permission check.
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

    private void callPhone(String phone) {//拨打电话
//判断是否有拨打电话权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
        } else {
            // ACTION_CALL places the call directly, which is why CALL_PHONE is checked first.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            // Any first result other than PERMISSION_GRANTED counts as denied.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToast("请允许使用电话权限");
            }
        }
    }

    private void IgnoreOrder(String orderId) {
        // The loading dialog stays up until dismissOther closes it.
        showLoadingDialog();
        presenter.ignoreOrderData("order/ignoreOrder", orderId);
    }

    private void CancelOrder(String orderId) {
        showLoadingDialog();
        presenter.cancelOrderData("order/cancelOrder", orderId);
    }

    //开始发单
    private void SendOrder(String oderId) {
        showLoadingDialog();
        presenter.sendOrderData("order/setOrder", oderId);
    }

    /**
     * Created on first use and reused for every ignore, cancel and send request.
     */
    private LoadingDialog2 loadingDialog;

    private void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog2(getActivity(), R.style.transparentDialog);
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        // Guarded so dismissOther does no harm when no dialog was ever shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        System.out.println("测试：3333");
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Without this, a page destroyed while visible keeps reposting timeRun.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMessage message) {
        System.out.println("测试来这里");
        loadNow();
    }
}
