/*
 * Shows a paged, pull-to-refresh list of orders fetched through OrderPresenter, and lets the user
 * ignore, cancel or send an order or phone its courier. onCreateView keeps one inflated root view
 * for the fragment's lifetime, binds the views and attaches an adapter over mList and a scroll
 * listener that calls loadMore near the bottom, then loadNow asks for page 1. Presenter callbacks
 * such as loadDataToView, ignore, cancel, send and dialogDismiss merge replies into mList, reload
 * the list, open the pay screen or close the loading dialog and refresh header. The fields page,
 * isMonth, isLoadMore and hasMonthEntry are shared state: they decide which request is sent and
 * how each reply is merged.
 */
package com.velnora.lewaimai.fastdistribution.function.order.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
 * Serves both as the presenter's view (IOrderView) and as the adapter's button listener, so
 * adapter positions are used directly as indexes into mList.
 */
public class CancelFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener {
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
    private OrderPresenter presenter;
    /**
     * Set by loadMore and cleared only in dialogDismiss. While it is true, the scroll listener
     * starts no further page request.
     */
    private boolean isLoading;
    /**
     * False makes the next non-month reply replace mList; true makes it append.
     */
    private boolean isLoadMore = false;
    private OrderAdapter adapter;
    /**
     * Selects the last request argument in loadListData ("1" or "0") and the merge branch in
     * loadDataToView.
     */
    private boolean isMonth = false;
    /**
     * Next page number to request. loadNow and both month triggers reset it to 1, and a reply
     * raises it only when it carries rows.
     */
    private int page = 1;
    /**
     * The same list object is handed to every adapter built in onCreateView, so its contents
     * outlive view recreation.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    private LoadingDialog2 loadingDialog;
    /**
     * Matched against the request code in onRequestPermissionsResult.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 9;

    /**
     * True while the last element of mList is the empty placeholder OrderBean added by
     * loadDataToView.
     */
    private boolean hasMonthEntry = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because loadNow in onCreateView already sends a
        // request through it.
        presenter = new OrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once per fragment instance; later calls reuse the same tree, so
        // mList-backed content and bound views stay in place.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_cancel, null);
        }
        // A view can have only one parent, so the kept root must be detached from its old
        // container before it is returned and attached again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        // A new adapter is built on each call but over the same mList.
        adapter = new OrderAdapter(getContext(), mList, this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The kept RecyclerView still holds the listener of an earlier view, with its old layout
        // manager.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause while a fling settles and resume once the list is dragged
                // or idle, which keeps image loading off fast scrolls.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //恢复Glide加载图片
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //禁止Glide加载图片
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Bottom test: when total items minus visible children is at most the first
                // visible position, the last item is on screen. Example: 20 items, 6 visible,
                // first visible 14 gives 14 <= 14, so loadMore runs on a downward scroll.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    //  判断是否滚动到底部，并且是向下滚动
                    if ((totalItemCount - visibleItemCount) <= firstVisibleItem) {
                        //加载更多功能的代码
                        if (!isLoading && dy > 0) {
                            loadMore();
                        }
                    }
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();
        loadNow();
        return rootView;
    }

    private void initPullRefresh() {
        // This is a static setter, so the header creator is registered as a process-wide default
        // for SmartRefreshLayout rather than set on this layout only.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //设置禁止在刷新的时候操作视图
                layout.setDisableContentWhenRefresh(true);
                ClassicsHeader header = new ClassicsHeader(context);
                //设置文字大小
                header.setTextSizeTitle(14);
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);
                //设置下拉图标大小
                header.setDrawableArrowSize(15);
                return header;
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isMonth = false;
                loadNow();
            }
        });

        // The empty-state button enters month mode from page 1, the same as OnOnMonthClick.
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
     * Starts over at page 1 in normal mode. Because isLoadMore is false, the reply clears mList
     * instead of appending.
     */
    public void loadNow() {
        isMonth = false;
        isLoadMore = false;
        page = 1;
        loadListData();
    }

    @Override
    public void loadDataToView(OrderResponse response) {
        // In month mode the list is never cleared here. Only the trailing placeholder is dropped,
        // and only when hasMonthEntry says one was added.
        if (isMonth) {
            //显示完整订单
            if (mList.size() != 0) {
                //移除末尾的占位项
                if (hasMonthEntry) {
                    mList.remove(mList.size() - 1);
                    hasMonthEntry = false;
                }
            }

            // In month mode an empty reply leaves page unchanged and only shows a toast, so the
            // next tap asks for the same page again.
            if (response.data.rows.size() > 0) {
                page++;
                mList.addAll(response.data.rows);
            } else {
                UIUtils.showToast("暂无更多数据");
            }
            adapter.ShowOneMonth(false);
            adapter.notifyDataSetChanged();
        } else {
            if (!isLoadMore) {
                mList.clear();
                hasMonthEntry = false;
                adapter.ShowOneMonth(false);
            } else if (hasMonthEntry && response.data.rows.size() > 0) {
                // New rows go before the month entry, which is added again below.
                mList.remove(mList.size() - 1);
                hasMonthEntry = false;
            }

            // Rows are appended either to a list cleared just above or after the placeholder has
            // been taken off.
            mList.addAll(response.data.rows);
            if (response.data.rows.size() > 0) {
                page++;
            }
            // An empty OrderBean is appended as a placeholder row when the list size is not a
            // multiple of 20 and this reply had rows. Example: 7 rows gives size 7, so a
            // placeholder is added and the size becomes 8. 20 rows adds none. hasMonthEntry records
            // the placeholder for removal in month mode.
            if (mList.size() > 0 && mList.size() % 20 != 0) {
                if (response.data.rows.size() > 0) {
                    mList.add(new OrderBean());
                    hasMonthEntry = true;
                }
                // The month entry stays on even when the reply was empty. Example: 7 rows plus a
                // placeholder gives size 8, and an empty load-more then removes nothing, adds
                // nothing, keeps size 8 (8 % 20 != 0) and adds no second placeholder.
                adapter.ShowOneMonth(true);
            }
            adapter.notifyDataSetChanged();
        }

        // Either branch ends here, so the empty view follows the final size of mList.
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        } else {
            ll_empty.setVisibility(View.GONE);
        }

    }

    /**
     * page is not reset here, so the request uses whatever page the last non-empty reply left.
     */
    private void loadMore() {
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {
        if (isMonth) {
            // Only the last argument differs between month and normal requests.
            presenter.getOtherOrderData("order/getorderlist", "" + page, "9", "1");
        } else {
            presenter.getOtherOrderData("order/getorderlist", "" + page, "9", "0");
        }

    }

    @Override
    public void ignore() {
        UIUtils.showToast("已忽略该订单");
        loadNow();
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
    public void send(SendOrderResponse sendOrderResponse) {
        Intent intent = new Intent(getContext(), OrderPayActivity.class);
        intent.putExtra("id", sendOrderResponse.data.id);
        intent.putExtra("order_no", sendOrderResponse.data.order_no);
        intent.putExtra("price", sendOrderResponse.data.price);
        startActivity(intent);
    }

    @Override
    public void dialogDismiss() {
        isLoading = false;
        refreshComplete();
    }

    @Override
    public void showToast(String message) {
        UIUtils.showToast("" + message);
    }

    @Override
    public void loadFail() {
    }

    @Override
    public void load() {

    }

    @Override
    public void ignoreFail() {

    }

    @Override
    public void cancelFial() {

    }

    @Override
    public void sendFial() {

    }

    /**
     * Finishes only an active refresh, so calls after a scroll-triggered load leave the header
     * alone.
     */
    public void refreshComplete() {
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
        // Sends the order whose id is at this adapter position.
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

    /**
     * OrderDetailActivity receives the order id through a static field set just before it starts,
     * not through an intent extra.
     */
    @Override
    public void OnItemClick(int position) {
        OrderDetailActivity.order_id = mList.get(position).id;
        startActivity(new Intent(getContext(), OrderDetailActivity.class));
    }

    @Override
    public void OnOnMonthClick(int position) {
        isMonth = true;
        page = 1;
        loadMore();
    }

    /**
     * Two-button confirm dialog. The order id is read from mList when confirm is tapped, not when
     * the dialog opens.
     */
    private void showIgnoreDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // The divider is looked up by resource name, and the null check covers themes that have no
        // such view.
        @SuppressLint("InternalInsetResource") View titleDivider = cancelDialog.findViewById(cancelDialog.getContext()
                .getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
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
        // This lookup on the dialog works only because setContentView has already installed the
        // view above.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                IgnoreOrder(mList.get(position).id);
            }
        });

        cancelDialog.show();
    }

    /**
     * Same dialog as showIgnoreDialog with different text; confirm leads to CancelOrder instead.
     */
    private void showCancelDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        @SuppressLint("InternalInsetResource") View titleDivider = cancelDialog.findViewById(cancelDialog.getContext()
                .getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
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
     * Bottom sheet with the courier's number. Tapping the number closes the sheet and calls
     * callPhone.
     */
    private void ShowPhoneDialog(final String phone) {
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);

        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText("呼叫 " + phone);

        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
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

    private void callPhone(String phone) {
        // Without CALL_PHONE the method only asks for the permission and places no call; after a
        // grant the user must tap the number again.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
        } else {
            //直接播打电话
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            // The length check guards against an empty result array before index 0 is read, and
            // only a denial produces a toast.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToast("请允许使用电话权限");
            }
        }
    }

    /**
     * Each order action shows the loading dialog before its request; dismissOther closes it when
     * the presenter calls back.
     */
    private void IgnoreOrder(String id) {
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

    /**
     * Builds one LoadingDialog2 on first use and reuses it afterwards.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity(), R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        // Does nothing when no dialog was ever created or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
