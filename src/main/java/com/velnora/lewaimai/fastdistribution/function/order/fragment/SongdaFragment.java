/*
 * Shows a paged list of orders requested from "order/getArrivedlist" through OrderPresenter, which
 * reports back through the IOrderView callbacks. loadNow starts again from page 1 and replaces the
 * list, while scrolling to the bottom, or tapping the month entry, calls loadMore to append to it.
 * isMonth switches the request's third parameter between "0" and "1". loadDataToView merges each
 * response into mList, which the adapter shares, and may add an empty OrderBean as a trailing
 * month entry, tracked by hasMonthEntry. Row buttons open confirm or phone dialogs, and ignore,
 * cancel and send requests show a loading dialog that dismissOther closes.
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

public class SongdaFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener {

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
     * Created on first use and kept for every later ignore, cancel or send request.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Kept across view recreation so the inflated layout and its state survive when the fragment's
     * view is rebuilt.
     */
    private View rootView;
    private OrderAdapter adapter;
    /**
     * Set before a page request and cleared in dialogDismiss, so repeated scroll events don't send
     * the same request twice.
     */
    private boolean isLoading;
    /**
     * Tells loadDataToView to append to mList instead of clearing it first.
     */
    private boolean isLoadMore = false;
    private boolean isMonth = false;
    /**
     * Page number sent as text, starting at 1; loadDataToView raises it only when a response
     * carries rows.
     */
    private int page = 1;
    /**
     * Shared with every OrderAdapter built here, so changes must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    private OrderPresenter presenter;
    /**
     * True while the last element of mList is the empty OrderBean used as the month entry, so it
     * can be removed before new rows are added.
     */
    private boolean hasMonthEntry = false;

    private static final int CALL_PHONE_REQUEST_CODE = 9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_complete, null);
        }
        // A view can have only one parent, so the kept rootView is detached from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        // A new adapter is built for each new view, but it wraps the same mList, so rows loaded
        // earlier stay visible.
        adapter = new OrderAdapter(getContext(), mList, this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The kept RecyclerView still holds the listener of an earlier view, with its old layout
        // manager.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Image loading is paused while a fling settles and resumed once the list is
                    // idle or dragged, so images are not fetched for rows that only fly past.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(getContext()).resumeRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom is reached when the first visible position has passed everything but
                // the visible rows, e.g. 20 items with 6 visible loads once the first visible
                // position reaches 14.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // 判断是否滑动到底部，进行加载
                if (dy > 0) {
                    if (!isLoading && (totalItemCount - visibleItemCount) <= firstVisibleItem) { // 上拉
                        if (dy > 0) {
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
        // This setter is static, so the header style it sets is not limited to this fragment's
        // layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setDisableContentWhenRefresh(true);
                ClassicsHeader classicsHeader = new ClassicsHeader(context);
                classicsHeader.setTextSizeTitle(14);
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);
                classicsHeader.setDrawableArrowSize(15);
                return classicsHeader;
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
                // Starts month mode at page 1 through loadMore, so the result is appended to mList
                // rather than replacing it.
                isMonth = true;
                page = 1;
                loadMore();
            }
        });
    }

    public void loadNow() {
        isMonth = false;
        isLoadMore = false;
        page = 1;
        loadListData();
    }

    @Override
    public void load() {

    }

    /**
     * In month mode, rows are appended after the month entry is dropped, and the entry is not
     * added back. Otherwise, a first page clears mList, and rows are added. An empty OrderBean is
     * then appended as the month entry when mList is not a multiple of 20 and rows arrived. For
     * example, 13 rows give 13 plus the entry, 14 in all, while 20 rows get no entry.
     */
    @Override
    public void loadDataToView(OrderResponse orderResponse) {
        if (isMonth) {
            if (mList.size() != 0 && hasMonthEntry) {
                // Removes the trailing month entry so month rows follow the normal rows directly.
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
            if (orderResponse.data.rows.size() > 0) {
                page++;
            }
            // A load that returns no rows adds no second entry, but ShowOneMonth(true) is still
            // called when the size is not a multiple of 20.
            if (mList.size() > 0 && mList.size() % 20 != 0) {
                if (orderResponse.data.rows.size() > 0) {
                    mList.add(new OrderBean());
                    hasMonthEntry = true;
                }
                adapter.ShowOneMonth(true);
            }
            adapter.notifyDataSetChanged();
        }
        // Checked after the merge, so the empty view follows the final list, month entry included.
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    private void loadMore() {
        // isLoadMore stays true until loadNow resets it, so later responses keep appending.
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {
        // The third argument is "1" in month mode and "0" otherwise.
        presenter.getOrderData("order/getArrivedlist", page + "", isMonth ? "1" : "0");
    }

    @Override
    public void loadFail() {

    }

    @Override
    public void ignore() {
        // After a successful ignore the list is reloaded from page 1, so the ignored order
        // disappears.
        UIUtils.showToast("已忽略该订单");
        loadNow();
    }

    @Override
    public void dismissOther() {
        // Closes the loading dialog opened by IgnoreOrder, CancelOrder or SendOrder.
        dissLoadingDialog();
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
    public void cancelFial() {

    }

    @Override
    public void send(SendOrderResponse sendOrderResponse) {
        // The payment screen receives the order's id, order_no and price as intent extras.
        Intent intent = new Intent(getContext(), OrderPayActivity.class);
        intent.putExtra("id", sendOrderResponse.data.id);
        intent.putExtra("order_no", sendOrderResponse.data.order_no);
        intent.putExtra("price", sendOrderResponse.data.price);
        startActivity(intent);
    }

    @Override
    public void sendFial() {

    }

    @Override
    public void dialogDismiss() {
        // Lets scrolling request the next page again and ends a pull refresh that is still in
        // progress.
        isLoading = false;
        refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null.
        UIUtils.showToast("" + msg);
    }

    public void refreshComplete() {
        // finishRefresh is called only while the layout is actually refreshing.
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
        // The detail screen reads the order id from this static field, so it must be set before
        // the activity starts.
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
        // Looks up the platform title divider by name and makes it transparent only when it is
        // found.
        int dividerID = cancelDialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = cancelDialog.findViewById(dividerID);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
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
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                // The order id is read from mList when the user confirms, using the position
                // captured when the dialog opened.
                IgnoreOrder(mList.get(position).id);
            }
        });
        cancelDialog.show();
    }

    private void showCancelDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        int dividerID = cancelDialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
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
                // Same flow as the ignore dialog, but the confirm button sends a cancel request
                // for the order.
                CancelOrder(mList.get(position).id);
            }
        });
        cancelDialog.show();
    }

    private void ShowPhoneDialog(final String phone) {
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);
        ((TextView) view.findViewById(R.id.tv_phone)).setText("呼叫 " + phone);
        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                // The bottom dialog is closed before the call starts.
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
        // ACTION_CALL needs the CALL_PHONE runtime permission. Without it, the permission is
        // requested and no call is made, so the user must tap again once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
        } else {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                // An empty result array, as from an interrupted request, shows nothing. A grant
                // also shows nothing and does not place the call.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    UIUtils.showToast("请允许使用电话权限");
                }
                break;
        }
    }

    private void IgnoreOrder(String id) {
        // The loading dialog is shown before the request and closed later through dismissOther.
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
        // Created lazily because getActivity() is only available once the fragment is attached.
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
