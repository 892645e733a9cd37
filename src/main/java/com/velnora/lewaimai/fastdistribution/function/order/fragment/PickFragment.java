/*
 * Shows the user's paged order list, fetched from "order/getPickinglist" through OrderPresenter,
 * and handles the actions on each row. loadNow restarts at page 1 and replaces the list; it runs
 * when the view is built, on pull-to-refresh, on becoming visible and after an ignore or cancel
 * callback. Scrolling near the end and the month entry go through loadMore, which appends. Results
 * come back through loadDataToView, and dialogDismiss clears isLoading and ends the refresh
 * header, so page, isMonth, isLoadMore and isLoading are state these paths share. Row buttons
 * arrive through OrderAdapter.BtnOnClickListener, ask for confirmation where needed, show the
 * loading dialog and call the presenter.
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

public class PickFragment extends BaseFragment implements IOrderView,OrderAdapter.BtnOnClickListener {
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
     * Created on first use in showLoadingDialog and reused for every later ignore, cancel or send
     * request.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * Kept across view rebuilds so onCreateView can hand back the same inflated layout instead of
     * inflating again.
     */
    private View rootView;
    /**
     * False means the next normal result replaces mList; loadMore sets it and only loadNow clears
     * it.
     */
    private boolean isLoadMore = false;
    /**
     * True from loadMore until dialogDismiss; while set, scrolling starts no further page and
     * timeRun skips its rebind. loadNow does not set it.
     */
    private boolean isLoading;
    /**
     * Sent as "1" or "0" with each request and selects the append-only branch of loadDataToView;
     * the month entry sets it, while loadNow and pull-to-refresh clear it.
     */
    private boolean isMonth = false;
    /**
     * Next page to request, starting at 1; it moves on only when a response brings at least one
     * row.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list, so rows are changed here and then shown with
     * notifyDataSetChanged, and positions from the adapter index it directly.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    private OrderAdapter adapter;
    private OrderPresenter presenter;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();
    /**
     * Every 30 seconds this rebinds all rows, but skips that while a page is loading. It reposts
     * itself until setUserVisibleHint(false) or onDestroy clears the handler.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            System.out.println("测试更新");
            if (isLoading == false) {
                adapter.notifyDataSetChanged();
            }
            handler.postDelayed(this, 30000);
        }
    };
    /**
     * Set once the first view is built and never cleared; loadNow and setUserVisibleHint do
     * nothing until then, since the bound views and adapter do not exist yet.
     */
    private boolean isInit = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made once per fragment instance, so it outlives view rebuilds while the adapter does
        // not.
        presenter = new OrderPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pick, null);
        }
        // A reused layout may still be attached to the previous container, and the fragment
        // manager cannot add a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        // A new adapter on the same mList, so rows loaded before a rebuild show at once.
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
                // Image loads pause only during a fling and resume on touch or stop.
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
                int visibleChildCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();//返回recycleView上所有items的数量
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();//获取在界面中第一个可见item的位置
                // Only downward scrolling can start a load. Example: 20 items, 6 children on
                // screen and first visible position 14 give 20 - 6 = 14 <= 14, so the next page is
                // requested; at position 13 nothing happens.
                if (dy > 0) {

                    if (isLoading == false && totalItemCount - visibleChildCount <= firstVisibleItemPosition) {
                        if (dy > 0) {
                            loadMore();
                        }
                    }
                }
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tv_empty_order.setVisibility(View.GONE);
        initPullRefresh();
        // Must be set before loadNow, which returns early while it is false.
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
        // The setter is static, so this header creator applies to SmartRefreshLayout in general
        // rather than to this instance alone.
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

        //下拉刷新监听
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
                // Enters month mode from its page 1; loadMore keeps isLoadMore true, so month rows
                // are added after whatever the list already holds.
                isMonth = true;
                page = 1;
                loadMore();
            }
        });
    }

    /**
     * Restarts from page 1 of the normal list, leaving month mode, and the result replaces the
     * list. Does nothing before the view has been built.
     */
    public void loadNow() {
        // Before onCreateView there are no views for the response to fill.
        if (isInit) {
            isMonth = false;
            isLoadMore = false;
            page =1;
            loadListData();
        }
    }

    @Override
    public void loadDataToView(OrderResponse response) {
        // Month mode always appends to the current list, from the month entry's page 1 on. It
        // also calls ShowOneMonth(false) on the adapter.
        if (isMonth) {
            if (response.data.rows.size() > 0) {
                // Example: month page 1 returns 8 rows, they go after the current rows and page
                // becomes 2; an empty answer keeps page as is, so the same page is asked for
                // again.
                page++;
                mList.addAll(response.data.rows);
            } else {
                UIUtils.showToast("暂无更多数据");
            }
            adapter.ShowOneMonth(false);
            adapter.notifyDataSetChanged();
        } else {
            // isLoadMore is false only after loadNow, so a refresh replaces the list while scroll
            // loads append.
            if (!isLoadMore) {
                mList.clear();
                // Counted from 1 again: shown again with its view rebuilt, the page loads page 1
                // twice.
                page = 1;
            }
            mList.addAll(response.data.rows);
            // An empty page leaves page unchanged, so the next scroll to the end asks for the same
            // page again.
            if (response.data.rows.size() > 0) {
                page++;
            }
            adapter.notifyDataSetChanged();
        }

        // Decided from the whole list, not the response, so an empty appended page never shows the
        // empty view over existing rows.
        if (mList.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    /**
     * The list and page stay as they were; isLoading is reset only by dialogDismiss.
     */
    @Override
    public void loadFail() {
    }

    private void loadMore(){
        // Set before the request so scroll events arriving meanwhile do not ask for the same page
        // twice.
        isLoading = true;
        isLoadMore =true;
        loadListData();
    }

    private void loadListData(){
            // Page and month flag go as strings; for example page 3 in month mode sends "3" and
            // "1".
            presenter.getOrderData("order/getPickinglist",page+"",isMonth?"1":"0");
    }

    @Override
    public void load() {

    }

    @Override
    public void ignore() {
        // Reloads from page 1 so the list is fetched fresh after the change.
        UIUtils.showToast("已忽略该订单");
        loadNow();
    }

    @Override
    public void ignoreFail() {

    }

    @Override
    public void dismissOther() {
        // Closes the loading dialog that IgnoreOrder, CancelOrder or SendOrder opened.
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
    public void send(SendOrderResponse bean) {
        // Passes the new order's id, number and price from the response to the payment screen.
        Intent intent = new Intent(getContext(), OrderPayActivity.class);
        intent.putExtra("id", bean.data.id);
        intent.putExtra("order_no", bean.data.order_no);
        intent.putExtra("price", bean.data.price);
        startActivity(intent);
    }

    @Override
    public void sendFial() {

    }

    @Override
    public void dialogDismiss() {
        // The only place isLoading goes back to false, which lets scrolling and timeRun load and
        // rebind again.
        isLoading = false;
        refreshComplete();
    }

    @Override
    public void showToast(String message) {
        // Concatenation turns a null message into the text "null" instead of passing null on.
        UIUtils.showToast(""+message);
    }

    public void refreshComplete() {
        // Only a pull-to-refresh in progress is finished; loads from scrolling or visibility leave
        // the header alone.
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
        // The position indexes mList directly, which works because the adapter shows that same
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
        // The detail screen takes the order id from this static field, so it has to be set before
        // the activity starts.
        OrderDetailActivity.order_id = mList.get(position).id;
        startActivity(new Intent(getContext(), OrderDetailActivity.class));
    }

    @Override
    public void OnOnMonthClick(int position) {
        // Same as the empty-view entry: month mode from its page 1, appended to the current rows.
        isMonth = true;
        page = 1;
        loadMore();
    }

    private void showIgnoreDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // Hides the platform title divider when the theme provides one; when it does not, the
        // lookup gives null and nothing changes.
        int dividerId = cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = cancelDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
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
                // The id is read from mList when confirm is tapped, not when the dialog opened.
                IgnoreOrder(mList.get(position).id);
            }
        });

        cancelDialog.show();
    }

    private void showCancelDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        int dividerId = cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = cancelDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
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
     * Matched in onRequestPermissionsResult to pick out the answer to the call permission request.
     */
    private static final int CALL_PHONE_REQUEST_CODE = 9;

    private void callPhone(String phone) {

        // 检查是否获得了权限（Android6.0运行时权限）
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 没有获得授权，申请授权
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);

        } else {

            // 用intent启动拨打电话
            Uri uri = Uri.parse("tel:" + phone);
            // ACTION_CALL dials at once without a dialer screen in between, which is why
            // CALL_PHONE is checked first.
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CALL_PHONE_REQUEST_CODE) {
            // 如果请求被中断，grantResults数组为空
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToast("请允许使用电话权限");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Before the first view is built only super runs; onCreateView then starts the timer
            // itself.
            if (isInit) {
                loadNow();
                handler.postDelayed(timeRun, 30000);
            }

        } else {
            // Clears every pending post on this handler, which stops timeRun while the page is
            // hidden.
            handler.removeCallbacksAndMessages(null);
        }
        // Stores the hint that onCreateView later reads through getUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);
    }
    //忽略订单
    private void IgnoreOrder(String id) {
        // Shown before the request and closed again by dismissOther.
        showLoadingDialog();
        presenter.ignoreOrderData("order/ignoreOrder",id);
    }
    private void CancelOrder(String id) {
        showLoadingDialog();
        presenter.cancelOrderData("order/cancelOrder",id);
    }
    private void SendOrder(String id) {
        showLoadingDialog();
        presenter.sendOrderData("order/setOrder",id);
    }


    private void showLoadingDialog(){
        if(loadingDialog==null){
            loadingDialog =  new LoadingDialog2(getActivity(),R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog(){
        // Does nothing when no request has opened the dialog yet or it is already closed.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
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
