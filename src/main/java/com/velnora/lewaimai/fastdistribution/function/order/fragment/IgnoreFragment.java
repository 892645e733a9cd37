/*
 * Shows a paged, pull-to-refresh list of orders and lets the user ignore, cancel, send, open or
 * phone about each one. OrderPresenter is built with this fragment as its IOrderView, and results
 * come back through those callbacks. loadDataToView merges rows into mList according to the
 * isMonth and isLoadMore flags, and dialogDismiss ends each load. page, isMonth and isLoadMore
 * must be set before loadListData runs, because the request reads them at call time. Each action
 * button opens a confirmation dialog, shows the loading dialog and calls the presenter; success
 * callbacks reload from page 1.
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
import android.support.annotation.NonNull;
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
 * Positions passed to the adapter button callbacks index mList directly, so they are only valid
 * against the list the adapter currently shows.
 */
public class IgnoreFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener {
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
     * Created in onCreate, so it exists before onCreateView first calls loadNow.
     */
    private OrderPresenter presenter;
    private OrderAdapter adapter;
    /**
     * Set by loadMore and cleared only in dialogDismiss; while true, scrolling cannot start
     * another page request.
     */
    private boolean isLoading;
    private LoadingDialog2 loadingDialog;
    /**
     * False means the next response replaces mList; true means it is appended.
     */
    private boolean isLoadMore = false;//是否为加载更多
    /**
     * Sent to the server as "1" when true and "0" when false.
     */
    private boolean isMonth = false;//是否点击了本月加载更多
    /**
     * Next page to request; it is reset to 1 and advanced only when a response carries rows, so an
     * empty page is requested again next time.
     */
    private int page = 1;
    /**
     * The adapter is built around this same list object, so changes here appear after
     * notifyDataSetChanged.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    private View rootView;
    /**
     * True while the last element of mList is the blank OrderBean placeholder row.
     */
    private boolean hasMonthEntry = false;//是否显示过“只显示本月订单”

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is reused across view recreation, so mList and the flags survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ignore, null);
        }
        // A View can have only one parent, and adding the kept root to a new container while it is
        // still attached would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);

        // A new adapter is made each time, but it wraps the same mList.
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
                // Image loading pauses during a fling (settling) and resumes once the list is idle
                // or being dragged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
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
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // Example: 5 children, 20 items, first visible 15 gives 20 - 5 = 15 <= 15, so
                // loadMore fires; upward scrolls and in-flight loads never trigger it.
                if (dy > 0) {
                    if (!isLoading) {
                        if ((totalItemCount - visibleItemCount) <= (pastVisiblesItems)) {
                            if (dy > 0) {
                                loadMore();//加载更多
                            }
                        }
                    }
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Every view creation reloads page 1, which clears mList even though the root view was
        // kept.
        initPullRefresh();
        loadNow();
        return rootView;
    }

    //下拉刷新
    private void initPullRefresh() {
        // The creator is set through a static method, so these header settings apply to
        // SmartRefreshLayout across the process, not just this fragment.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setDisableContentWhenRefresh(true);
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTextSizeTitle(14);
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);
                header.setDrawableArrowSize(15);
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
                // The empty-view link starts month mode from page 1 through loadMore, so isLoading
                // is set and the result is appended.
                isMonth = true;
                page = 1;
                loadMore();
            }
        });

    }

    //刷新加载
    public void loadNow() {
        // Resets to non-month mode, replace mode and page 1.
        isMonth = false;
        isLoadMore = false;
        page = 1;
        loadListData();
    }

    @Override
    public void loadDataToView(OrderResponse response) {
        // In month mode rows are appended to the existing list, and the month entry is hidden.
        if (isMonth) {
            // hasMonthEntry means the last element is the blank footer bean added below, which must be
            // removed before real rows are appended.
            if (!(mList.size() == 0) && hasMonthEntry) {
                mList.remove(mList.size() - 1);
                hasMonthEntry = false;
            }
            // An empty month page leaves page unchanged and only shows a toast.
            if (response.data.rows.size() > 0) {
                page++;
                mList.addAll(response.data.rows);
            } else {
                //没有更多数据
                UIUtils.showToast("暂无更多数据");
            }
            adapter.ShowOneMonth(false);
            adapter.notifyDataSetChanged();
        } else {
            // A refresh drops everything, including any placeholder, before adding the new rows.
            if (!isLoadMore) {//刷新
                mList.clear();
                hasMonthEntry = false;
                adapter.ShowOneMonth(false);
            } else if (hasMonthEntry && response.data.rows.size() > 0) {
                // New rows go before the month entry, which is added again below.
                mList.remove(mList.size() - 1);
                hasMonthEntry = false;
            }
            mList.addAll(response.data.rows);
            if (response.data.rows.size() > 0) {
                page++;
            }
            // Example: after 20 + 7 rows the size is 27, and 27 % 20 = 7, so a placeholder is
            // added (size 28). A full 20 adds none. If an empty page keeps an old placeholder, 28
            // % 20 = 8 re-enables the entry without adding another bean.
            if (mList.size() > 0 && mList.size() % 20 != 0) {
                if (response.data.rows.size() > 0) {
                    mList.add(new OrderBean());
                    hasMonthEntry = true;
                }
                adapter.ShowOneMonth(true);
            }

            adapter.notifyDataSetChanged();

        }
        // Runs for both branches, so an empty result in any mode shows the empty view.
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        } else {
            ll_empty.setVisibility(View.GONE);
        }


    }

    @Override
    public void load() {

    }

    /**
     * Does not change page; it relies on page having been advanced by the previous non-empty
     * response.
     */
    private void loadMore() {//加载更多
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {
        // The last argument reflects isMonth at the moment of the call.
        presenter.getOtherOrderData("order/getorderlist", page + "", "2", isMonth ? "1" : "0");
    }

    @Override
    public void ignore() {//忽略订单成功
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
    public void cancel() {//取消发单成功
        UIUtils.showToast("已取消发单");
        loadNow();
    }

    @Override
    public void cancelFial() {

    }

    @Override
    public void send(SendOrderResponse response) {//发单成功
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
        refreshComplete();
    }

    @Override
    public void loadFail() {
    }

    @Override
    public void showToast(String message) {
        UIUtils.showToast("" + message);
    }

    public void refreshComplete() {
        // Loads started by scrolling or by a button also end here, so the refresh is finished only
        // if the header is actually refreshing.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void OnIgnoreClick(int position) {
        //忽略
        showIgnoreDialog(position);

    }

    @Override
    public void OnSendClick(int position) {
        //发单
        SendOrder(mList.get(position).id);
    }

    @Override
    public void OnCancelClick(int position) {
        //取消发单
        showCancelDialog(position);
    }

    @Override
    public void OnConnectClick(int position) {
        ShowPhoneDialog(mList.get(position).courier_phone);
    }

    @Override
    public void OnItemClick(int position) {
        // The detail screen receives the order id through a static field, which must be set before
        // the activity starts.
        OrderDetailActivity.order_id = mList.get(position).id;
        startActivity(new Intent(getContext(), OrderDetailActivity.class));
    }

    @Override
    public void OnOnMonthClick(int position) {
        // Same path as the empty-view link; position is not used.
        isMonth = true;
        page = 1;
        loadMore();
    }


    private void showIgnoreDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);


        //隐藏标题分割线
        View dividerView = cancelDialog.findViewById(cancelDialog.getContext().getResources().
                getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }

        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        tv_tips1.setText("您确定要忽略当前订单吗?");

        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        tv_tips2.setText("被忽略后在【我的页面-全部订单】查看");

        TextView tv_quit = view.findViewById(R.id.tv_quit);
        tv_quit.setText("取消");

        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确定");

        cancelDialog.setContentView(view);
        cancelDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        // After setContentView, the dialog's own lookup finds the same confirm view that belongs
        // to the inflated layout.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }


                // mList is read when confirm is tapped, not when the dialog opened.
                IgnoreOrder(mList.get(position).id);

            }
        });
        cancelDialog.show();
    }


    private void showCancelDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);


        //隐藏标题分割线
        View dividerView = cancelDialog.findViewById(cancelDialog.getContext().getResources().
                getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }

        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        tv_tips1.setText("您确定要取消发单吗?");

        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        tv_tips2.setText("被取消后在我的—全部订单中查看");

        TextView tv_quit = view.findViewById(R.id.tv_quit);
        tv_quit.setText("取消");

        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setText("确定");

        cancelDialog.setContentView(view);
        cancelDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }

                CancelOrder(mList.get(position).id);

            }
        });
        cancelDialog.show();
    }


    /**
     * A bottom dialog that shows the number; tapping it closes the dialog and places the call.
     */
    private void ShowPhoneDialog(final String phone) {
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);

        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText("呼叫 " + phone);

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                callPhone(phone);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        cancelDialog.show();
    }


    private void callPhone(String phoneNum) {
        // Without permission this only requests it and returns, so the user must tap again to call
        // after granting.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);


        } else {
            Uri uri = Uri.parse("tel:" + phoneNum);
            // ACTION_CALL places the call directly instead of opening the dialer.
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    /**
     * Must match the check in onRequestPermissionsResult.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 9;

    //用户完成权限申请或取消执行回调方法，CALL_PHONE_REQUEST_CODE自己写的一个请求码
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a denial is reported; a grant takes no further action.
        if (requestCode == CALL_PHONE_REQUEST_CODE && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            UIUtils.showToast("请允许使用电话权限");
        }
    }

    private void IgnoreOrder(String id) {
        // The loading dialog stays up until the presenter calls dismissOther.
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
        // Created lazily on first use and reused for every later action.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity(), R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
