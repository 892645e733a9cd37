/*
 * Shows a paged, pull-to-refresh list of orders fetched by OrderPresenter from
 * "order/getpickedlist", and lets the user ignore, cancel, send or open an order, or call its
 * courier. A load starts in loadNow or loadMore, goes through loadListData to the presenter, and
 * comes back in loadDataToView, which fills mList. The adapter renders mList directly. page,
 * isMonth, isLoadMore and isLoading are shared by the scroll listener, the refresh and visibility
 * hooks and the presenter callbacks, and decide whether a reply replaces or extends the list.
 * Order actions show a loading dialog, call the presenter, and are answered by ignore, cancel,
 * send and dismissOther. While the page is visible, a 30-second timer redraws the list.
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

/**
 * Serves both as the presenter's view and as the adapter's button listener, so each row action
 * comes back here with a position in mList.
 */
public class DeliveryFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener {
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
     * Inflated once and reused each time the view is rebuilt, so the list widgets and their state
     * survive.
     */
    private View rootView;
    private LoadingDialog2 loadingDialog;
    private OrderAdapter adapter;
    /**
     * Set only by loadMore and cleared only by dialogDismiss. It blocks further scroll-triggered
     * loads and timer redraws while a page is in flight.
     */
    private boolean isLoading;
    /**
     * When false, the next reply replaces the list. When true, it is appended. It stays true after
     * a loadMore until loadNow resets it.
     */
    private boolean isLoadMore = false;
    /**
     * Sent to the server as "1" when true and "0" when false, and switches loadDataToView into its
     * append-only branch.
     */
    private boolean isMonth = false;
    /**
     * Number of the next page to request. It advances only when a reply contains rows.
     */
    private int page = 1;
    /**
     * The same instance is handed to every adapter, so changing it and then calling
     * notifyDataSetChanged is enough to redraw the list.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    private static final int CALL_PHONE_REQUEST_CODE = 9;
    private Handler handler = new Handler();
    /**
     * Redraws the list every 30 seconds but skips while a page is loading. It reschedules itself,
     * and is stopped only by removeCallbacksAndMessages when the fragment is hidden or destroyed.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            System.out.println("测试更新");
            if (!isLoading) {
                adapter.notifyDataSetChanged();
            }
            handler.postDelayed(timeRun, 30 * 1000);
        }
    };
    private boolean isInit = false;

    private OrderPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means no layout params are taken from the container. They are applied
        // when the view is attached.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_delivery, null);
        }
        // A view can have only one parent, so the reused root is detached from the previous
        // container before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        // Each rebuilt view gets a new adapter, but it wraps the same mList.
        adapter = new OrderAdapter(getContext(), mList, this);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The kept RecyclerView still holds the listener of an earlier view, with its old layout
        // manager.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused during a fling (settling) and resumed once the list is
                // idle or being dragged by a finger.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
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
                int visibleItemCount = recyclerView.getChildCount(); //可见条目
                int totalItemCount = manager.getItemCount();  //条目总数
                int firstVisibleItem = manager.findFirstVisibleItemPosition();
                // This triggers on a downward scroll when no load is pending and the last rows are
                // in view. For example, with 20 items, 6 visible and the first visible at 14, 20 -
                // 6 = 14 <= 14, so the next page is requested.
                if (dy > 0 && isLoading == false && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                    if (dy > 0) {
                        loadMore();
                    }
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tv_empty_order.setVisibility(View.GONE);
        initPullRefresh();
        isInit = true;
        // isInit was set on the line above, so loadNow does run here and fetches page 1.
        loadNow();
        // The first page's visible hint comes before its view, when the timer could not start.
        handler.removeCallbacks(timeRun);
        if (getUserVisibleHint()) {
            handler.postDelayed(timeRun, 30 * 1000);
        }
        return rootView;
    }

    private void initPullRefresh() {
        //全局设置主题颜色
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setDisableContentWhenRefresh(true);
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setTextSizeTitle(14);
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);//全局设置主题颜色
                classicsHeader.setDrawableArrowSize(15f);

                return classicsHeader;
            }
        });

        // A pull-down always leaves month mode and reloads from page 1.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isMonth = false;
                loadNow();
            }
        });
        // Starts month mode from page 1, in the same way as OnOnMonthClick.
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
     * 请求网络
     */
    public void loadNow() {
        // Does nothing until the view is built, because the reply handlers touch bound views.
        if (isInit) {
            isMonth = false;
            isLoadMore = false;
            page = 1;
            loadListData();
        }

    }

    @Override
    public void load() {
    }

    @Override
    public void loadDataToView(OrderResponse response) {
        // In month mode new rows are appended to the current list, from the month entry's page 1
        // on. An empty reply leaves the list as it is and shows a toast.
        if (isMonth) {
            // For example, a reply with 10 rows moves page from 1 to 2. The next month request
            // then asks for page 2.
            if (response.data.rows.size() > 0) {
                page++;
                mList.addAll(response.data.rows);
            } else {
                UIUtils.showToast("暂无更多数据");
            }
            adapter.ShowOneMonth(false);
            adapter.notifyDataSetChanged();
        } else {
            // A fresh load clears the list first. A loadMore reply keeps the existing rows.
            if (!isLoadMore) {
                mList.clear();
                // Counted from 1 again: shown again with its view rebuilt, the page loads page 1
                // twice.
                page = 1;
            }
            mList.addAll(response.data.rows);
            // An empty page leaves page unchanged, so the next scroll asks for the same page
            // again.
            if (response.data.rows.size() > 0) {
                page++;
            }
            adapter.notifyDataSetChanged();
        }
        // The empty view depends only on the final list size, whichever mode filled it.
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadFail() {
    }

    private void loadMore() {
        // isLoading is set before the request so that further scroll events cannot queue duplicate
        // page requests.
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {
        // Page number and month flag are sent as strings. For example, page 3 outside month mode
        // sends "3" and "0".
        presenter.getOrderData("order/getpickedlist", page + "", isMonth ? "1" : "0");
    }

    @Override
    public void ignore() {
        // Reloads from page 1 after the order is ignored, so the list is fetched again from the
        // server.
        UIUtils.showToast("已忽略该订单");
        loadNow();
    }

    @Override
    public void ignoreFail() {
    }

    @Override
    public void dismissOther() {
        // Hides the loading dialog opened by IgnoreOrder, CancelOrder or SendOrder.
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
        // Opens the pay screen with the id, order number and price taken from the send reply.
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
        // This is the only place isLoading is cleared. It also ends the pull-refresh animation.
        isLoading = false;
        refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast("" + msg);
    }

    public void refreshComplete() {

        // The header is finished only while it is refreshing, so loads not started by a pull-down
        // leave it alone.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing)
            smartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void OnIgnoreClick(final int position) {
        showIgnoreDialog(position);
    }

    @Override
    public void OnSendClick(int position) {
        // The position indexes mList directly, because the adapter renders that same list.
        SendOrder(mList.get(position).id);
    }

    @Override
    public void OnCancelClick(final int position) {
        showCancelDialog(position);
    }

    @Override
    public void OnConnectClick(int position) {
        ShowPhoneDialog(mList.get(position).courier_phone);
    }

    @Override
    public void OnItemClick(int position) {
        // The order id reaches the detail screen through a static field set before the launch, not
        // through an intent extra.
        OrderDetailActivity.order_id = mList.get(position).id;
        startActivity(new Intent(getContext(), OrderDetailActivity.class));
    }

    @Override
    public void OnOnMonthClick(int position) {
        // Same as the empty-view entry: month mode, page 1, appended through loadMore.
        isMonth = true;
        page = 1;
        loadMore();
    }

    private void showIgnoreDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // The platform title divider is looked up by name. When the theme has none, the lookup
        // yields null and the guard skips it.
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) view.findViewById(R.id.tv_tips1)).setText("您确定要忽略当前订单吗?");
        ((TextView) view.findViewById(R.id.tv_tips2)).setText("被忽略后在【我的页面-全部订单】查看");
        ((TextView) view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");
        cancelDialog.setContentView(view);
        cancelDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing())
                    cancelDialog.dismiss();
            }
        });
        // This lookup goes through the dialog, so it works only because setContentView has already
        // run. If the order were swapped, it would return null.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing())
                    cancelDialog.dismiss();
                // Dismisses the dialog first, then ignores the order at the position captured when
                // the dialog opened.
                IgnoreOrder(mList.get(position).id);
            }
        });
        cancelDialog.show();
    }

    private void showCancelDialog(final int position) {
        // Reuses the ignore dialog's layout with different texts. On confirm, it cancels the
        // order.
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
        ((TextView) view.findViewById(R.id.tv_tips1)).setText("您确定要取消发单吗?");
        ((TextView) view.findViewById(R.id.tv_tips2)).setText("被取消后在我的—全部订单中查看");
        ((TextView) view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");
        cancelDialog.setContentView(view);
        cancelDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing())
                    cancelDialog.dismiss();
            }
        });
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing())
                    cancelDialog.dismiss();
                CancelOrder(mList.get(position).id);
            }
        });
        cancelDialog.show();
    }

    private void ShowPhoneDialog(final String phone) {
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        // A bottom dialog wraps the view. Tapping the number closes the dialog and places the
        // call.
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);
        ((TextView) view.findViewById(R.id.tv_phone)).setText("呼叫 " + phone);
        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing())
                    cancelDialog.dismiss();
                callPhone(phone);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing())
                    cancelDialog.dismiss();
            }
        });
        cancelDialog.show();

    }

    private void callPhone(String phone) {
        // 检查是否获得了权限（Android6.0运行时权限）
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 没有获得授权，申请授权
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    CALL_PHONE_REQUEST_CODE);
        } else {
            Uri uri = Uri.parse("tel:" + phone);
            // ACTION_CALL dials immediately without a confirmation screen, which is why CALL_PHONE
            // is required.
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            // Only the first result is checked, because callPhone requests a single permission.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToast("请允许使用电话权限");
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // On becoming visible after the view exists, the list reloads from page 1 and the
            // redraw timer starts.
            if (isInit) {
                loadNow();
                handler.postDelayed(timeRun, 30 * 1000);
            }
        } else {
            // The null token removes every queued callback and message on this handler, including
            // the pending timer.
            handler.removeCallbacksAndMessages(null);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void IgnoreOrder(String id) {
        // Each action shows the loading dialog before the request. dismissOther hides it again
        // when the presenter answers.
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
        // Created lazily on first use and then reused for every later action.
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


    @Override
    public void onDestroy() {
        // Without this, a page destroyed while visible keeps reposting timeRun.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
