/*
 * Shows the list of orders being delivered. Pages come from the presenter's
 * "order/getDeliverylist" request into mList, which the OrderAdapter renders. Pull-to-refresh,
 * scrolling to the bottom and the month entry all request data through loadListData. Each result
 * comes back in loadDataToView, which either replaces or extends the list and decides whether a
 * blank month entry goes at its end; page, isMonth, isLoadMore and hasMonthEntry carry state from
 * request to response. Row buttons open confirm dialogs whose actions call the presenter behind a
 * loading dialog, or open the pay, detail or phone screens, and while the page is visible a timer
 * rebinds the rows every 30 seconds.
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
 * Serves both as the presenter's view, through the IOrderView callbacks, and as the adapter's
 * button listener, so every row position it receives is an index into mList.
 */
public class DeliveringFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener {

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
     * Kept across view recreations, so onCreateView reuses the same inflated tree and the rows in
     * it instead of inflating again.
     */
    private View rootView;
    /**
     * False means the next response replaces mList; true means it is appended.
     */
    private boolean isLoadMore = false;
    /**
     * Selects the month query flag "1" in loadListData and the append-only branch of
     * loadDataToView; loadNow and pull-to-refresh set it back to false.
     */
    private boolean isMonth = false;
    /**
     * Set in loadMore and cleared only in dialogDismiss; while true it blocks further scroll loads
     * and the timer's rebind.
     */
    private boolean isLoading;
    /**
     * Next page to request, starting at 1; it rises only when a response brings rows.
     */
    private int page = 1;
    private ArrayList<OrderBean> mList = new ArrayList<>();
    private OrderAdapter adapter;
    private OrderPresenter presenter;
    /**
     * Carries nothing but timeRun, so clearing all of its callbacks stops only the timer.
     */
    private Handler handler = new Handler();
    private LoadingDialog2 loadingDialog;
    private static final int CALL_PHONE_REQUEST_CODE = 9;
    /**
     * Rebinds the rows already held without fetching anything, then schedules itself again, so one
     * post keeps it going until the handler is cleared.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            System.out.println("测试更新");
            //每30秒刷新一次列表
            if (!isLoading)
            adapter.notifyDataSetChanged();
            handler.postDelayed(timeRun, 30000);
        }
    };
    /**
     * True while the last element of mList is the blank OrderBean added as the month entry; each
     * branch that removes it or clears the list resets this.
     */
    private boolean hasMonthEntry = false;

    @Override
    public void load() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, so it outlives any recreation of the view.
        presenter = new OrderPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_delivering, null);
        }
        // A reused view may still be attached to the old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        // A fresh adapter over the same mList, so rows loaded before the view was recreated show
        // again at once.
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
                // Image loads pause during a fling and resume once the list is idle or under the
                // finger.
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
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Only downward scrolls can page. Example: 20 items, 6 on screen and first visible
                // 14 give 20 - 6 <= 14, so loadMore runs; with first visible 13 it does not.
                if (dy > 0) {
                    if (!isLoading && (totalItemCount - visibleItemCount <= firstVisibleItemPosition)) {
                        // 滑动加载更多
                        if (dy > 0) {
                            //手指向上滑动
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



    /**
     * 下拉刷新
     */
    private void initPullRefresh() {
        // Static call, so the header creator is set on the class as a whole, not on this one
        // layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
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
            public void onRefresh(RefreshLayout refreshlayout) {

                // Leaves month mode; loadNow then resets page to 1 and the response replaces the
                // list.
                isMonth = false;
                loadNow();

            }
        });


        // The empty-state button starts the month query from page 1, the same way the month row
        // does.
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
     * Starts over in normal mode from page 1, so the response replaces mList; isLoading is not set
     * here, so scroll paging is not blocked meanwhile.
     */
    public void loadNow() {
        isMonth = false;
        isLoadMore = false;
        page = 1;
        loadListData();
    }

    /**
     * Month responses always append. Normal responses replace the list on a fresh load and append
     * on load more. In every case the empty view shows only when mList ends up empty.
     */
    @Override
    public void loadDataToView(OrderResponse response) {
        if (isMonth) {

            // In month mode the list is not cleared. The blank OrderBean is removed first, and
            // only when hasMonthEntry marks it as present. It must still be the last entry for this
            // removal to be correct.
            if (mList.size() != 0 && hasMonthEntry) {
                mList.remove(mList.size() - 1);
                hasMonthEntry = false;
            }
            // Only a page with rows advances page; an empty page leaves page unchanged and shows
            // the no-more-data toast.
            if (response.data.rows.size()>0) {
                page++;
                mList.addAll(response.data.rows);
            }else {
                UIUtils.showToast("暂无更多数据");
            }
            adapter.ShowOneMonth(false);
            adapter.notifyDataSetChanged();

        } else {

            // A fresh load drops everything, the month entry included.
            if (!isLoadMore) {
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
            if (mList.size() > 0) {
                // A list length that is not a multiple of 20 is taken as the last page, so the
                // month entry goes at the end. Example: 7 rows give 7 % 20 = 7, a blank OrderBean
                // makes 8 and hasMonthEntry turns true; exactly 20 rows add no entry and leave
                // scroll paging to fetch more.
                if (mList.size() % 20 != 0) {
                    // An empty load-more keeps any existing entry and does not add a second one.
                    if (response.data.rows.size() > 0) {
                        mList.add(new OrderBean());
                        hasMonthEntry = true;
                    }
                    adapter.ShowOneMonth(true);

                }
            }
            adapter.notifyDataSetChanged();
        }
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
        // isLoading blocks further scroll loads until dialogDismiss, and isLoadMore makes the
        // response append; page is left as it is, so the request asks for the next page.
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {
        // isMonth picks the month flag, and page goes out as a string.
        presenter.getOrderData("order/getDeliverylist", page + "", isMonth ? "1" : "0");
    }


    @Override
    public void ignore() {
        UIUtils.showToast("已忽略该订单");
        // Reloads page 1 in normal mode after the toast.
        loadNow();
    }

    @Override
    public void dismissOther() {
        // Hides the loading dialog that IgnoreOrder, CancelOrder or SendOrder showed.
        dissLoadingDialog();
    }

    @Override
    public void cancel() {
        UIUtils.showToast("已取消发单");
        loadNow();

    }

    @Override
    public void send(SendOrderResponse sendOrderResponse) {

        // Hands the id, order number and price from the response to the pay screen under these
        // extra keys.
        Intent intent = new Intent(getContext(), OrderPayActivity.class);
        intent.putExtra("id", sendOrderResponse.data.id);
        intent.putExtra("order_no", sendOrderResponse.data.order_no);
        intent.putExtra("price", sendOrderResponse.data.price);
        startActivity(intent);

    }

    @Override
    public void dialogDismiss() {
        // The only place isLoading is cleared; it also ends a running pull-to-refresh animation.
        isLoading = false;
        refreshComplete();
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast(msg + "");
    }

    public void refreshComplete() {
        // finishRefresh is called only while the header is actually refreshing.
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
        //发单并且支付
        SendOrder(mList.get(position).id);
    }

    @Override
    public void OnCancelClick(int position) {
        showCancelDialog(position);

    }

    @Override
    public void OnConnectClick(int position) {
        //拨打电话
        ShowPhoneDialog(mList.get(position).courier_phone);
    }

    @Override
    public void OnItemClick(int position) {
        // The order id goes through a static field of OrderDetailActivity rather than an extra,
        // set before the activity starts.
        OrderDetailActivity.order_id = mList.get(position).id;
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        startActivity(intent);

    }

    @Override
    public void OnOnMonthClick(int position) {
        // The position is unused; month mode restarts at page 1 and goes through loadMore, and in
        // month mode the response always appends.
        isMonth = true;
        page = 1;
        loadMore();
    }

    /**
     * position is captured when the dialog opens, and mList is read at that index only on confirm.
     */
    private void showIgnoreDialog(final int position) {

        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // Looks up the platform title divider by name and makes it transparent only when this
        // dialog has one.
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_quit = view.findViewById(R.id.tv_quit);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);
        tv_tips1.setText("您确定要忽略当前订单吗?");
        tv_tips2.setText("被忽略后在【我的页面-全部订单】查看");
        tv_quit.setText("取消");
        tv_confirm.setText("确定");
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
        // Found through the dialog, which works only because setContentView ran above.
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


    private void showCancelDialog(final int position) {

        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_quit = view.findViewById(R.id.tv_quit);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_tips1 = view.findViewById(R.id.tv_tips1);
        TextView tv_tips2 = view.findViewById(R.id.tv_tips2);

        tv_tips1.setText("您确定要取消发单吗?");
        tv_tips2.setText("被取消后在我的—全部订单中查看");
        tv_quit.setText("取消");
        tv_confirm.setText("确定");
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
        // Like the ignore dialog, this looks up the order at the captured position only when the
        // user confirms.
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

    private void ShowPhoneDialog(final String phone) {

        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        // DialogUtils builds the bottom dialog around this view, and both buttons dismiss it
        // before acting.
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText("呼叫 " + phone);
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

    private void callPhone(String phone) {
        // Without CALL_PHONE the permission is requested and nothing is dialled; a grant only
        // returns, so the call is placed on a later tap.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);

        } else {
            // ACTION_CALL places the call directly, which is why the permission check above is
            // needed.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            // An empty result array means the request was interrupted, so it counts as neither
            // grant nor denial.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToast("请允许使用电话权限");
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Each visible hint posts the first tick 30 seconds later, and timeRun keeps itself
            // going from there.
            handler.postDelayed(timeRun, 30 * 1000);
        } else {
            //此处只移除自己发送的消息
            handler.removeCallbacksAndMessages(null);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    private void IgnoreOrder(String order_id) {
        // The loading dialog shown here is hidden again in dismissOther.
        showLoadingDialog();
        presenter.ignoreOrderData("order/ignoreOrder", order_id);

    }

    private void CancelOrder(String order_id) {
        showLoadingDialog();
        presenter.cancelOrderData("order/cancelOrder", order_id);

    }


    private void SendOrder(String order_id) {
        showLoadingDialog();
        presenter.sendOrderData("order/setOrder", order_id);

    }


    private void showLoadingDialog() {
        // Created once on first use and reused for every later request.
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

    @Override
    public void loadFail() {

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



    @Override
    public void onDestroy() {
        // Without this, a page destroyed while visible keeps reposting timeRun.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
