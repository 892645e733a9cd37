/*
 * Shows a list of orders in a RecyclerView and lets the user refresh it, page through it and act
 * on each order. Every load goes through loadListData to OrderPresenter. Results come back through
 * the IOrderView methods, where loadDataToView either replaces or extends mList depending on
 * isLoadMore and isMonth. It also keeps a trailing placeholder OrderBean for the month entry.
 * Scrolling to the end, pull-to-refresh and the month entry all start loads, and isLoading (set in
 * loadMore, cleared in dialogDismiss) stops scrolling from asking for another page meanwhile.
 * Adapter button clicks open confirmation or call dialogs, send ignore, cancel or send requests
 * behind a shared loading dialog, and while visible a 30-second timer redraws the list.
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

public class AllFragment extends BaseFragment implements IOrderView, OrderAdapter.BtnOnClickListener{
    /*
    数据处理
     */
    private OrderPresenter presenter;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderAdapter adapter;
    /**
     * True from loadMore until dialogDismiss; while set, the scroll listener asks for no further
     * page and timeRun skips its redraw.
     */
    private boolean isLoading;
    /**
     * Decides in loadDataToView whether a non-month response is appended (true) or replaces the
     * list (false); loadNow clears it and loadMore sets it.
     */
    private boolean isLoadMore=false;

    /**
     * Selects the month query: loadListData sends "1" instead of "0", and loadDataToView takes its
     * month branch.
     */
    private boolean isMonth=false;
    /**
     * Next page number to request, starting at 1; loadDataToView increments it only when a
     * response has rows, so after an empty page the same page is asked for again.
     */
    private int page=1;

    private boolean isFirst=false;
    /**
     * Handed to the adapter in onCreateView and notified after each change; it may end with an
     * empty OrderBean placeholder for the month entry, which hasMonthEntry records.
     */
    private ArrayList<OrderBean> mList=new ArrayList<>();
    private Handler handler=new Handler();
    @BindView(R.id.ll_empty)
    View ll_empty;
    @BindView(R.id.tv_empty_des)
    TextView tv_empty_des;
    @BindView(R.id.tv_empty_order)
    TextView tv_empty_order;

    /**
     * Reposts itself every 30 seconds, so the chain runs until the handler's callbacks are removed
     * in setUserVisibleHint or onDestroy; during a page load the redraw is skipped but the next
     * post is still made.
     */
    private Runnable timeRun=new Runnable() {
        @Override
        public void run() {
            System.out.println("测试更新");
            if (!isLoading) {
                adapter.notifyDataSetChanged();
            }
            handler.postDelayed(timeRun,30000);
        }
    };

    /**
     * True while the last item of mList is the placeholder OrderBean; loadDataToView removes it
     * before adding real rows so it stays last.
     */
    private boolean hasMonthEntry=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
        网络请求
         */
        presenter=new OrderPresenter(this);
    }

    /**
     * Inflated once and kept, so later onCreateView calls bind and return the same view tree.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_all, null);
        }
        // A kept view may still be attached to its previous container, and Android throws when a
        // view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this,rootView);
        // A new adapter over the same mList each time the view is created, so rows already loaded
        // show at once; loadNow below still reloads page 1.
        adapter = new OrderAdapter(getContext(), mList,this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The kept RecyclerView still holds the listener of an earlier view, with its old layout
        // manager.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests pause only while a fling is settling and resume when the list is
                // idle or being dragged, so a fast fling does not start image loads for rows that
                // pass by.
                switch (newState){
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
                int childCount = recyclerView.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0)//只有手指上滑是才监听翻页事件
                {
                    if(!isLoading) {
                        // Rows not on screen are no more than the first visible index; e.g. 20
                        // items, 6 children, first visible 14: 20 - 6 = 14 <= 14, so the next page
                        // loads.
                        if (itemCount - childCount <= firstVisibleItem) //如果满足这个条件说明已经滑动到底部
                        {

                            if(dy>0) {
                                loadMore();
                            }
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
        // The header creator is set through a static method of SmartRefreshLayout, not on
        // smartRefreshLayout itself.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //开始全局设置（指定全局Header）
                layout.setDisableContentWhenRefresh(true);
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTextSizeTitle(14);
                layout.setPrimaryColorsId(R.color.bg_F5, R.color.text_color_66);
                header.setDrawableArrowSize(15);
                return header;//指定为经典Header
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               // loadNow clears isMonth as well; a pull always returns to the first normal page.
               isMonth=false;
                loadNow();
            }
        });

        tv_empty_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the month entry in the list: switches to the month query from page 1 and
                // appends through loadMore, so scroll paging waits until dialogDismiss.
                isMonth=true;
                page=1;
                loadMore();
            }
        });
    }


    //可见时每30秒刷新一次列表
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The timer starts only when the page becomes visible; hiding it removes timeRun along
        // with any other pending posts on handler.
        if(isVisibleToUser){
            handler.postDelayed(timeRun,30000);
        }else{
            handler.removeCallbacksAndMessages(null);
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    //从第1页重新加载
    public void loadNow() {
        // With isLoadMore false, loadDataToView clears mList and the placeholder before adding the
        // first page.
        isMonth = false;
        isLoadMore = false;
        page = 1;
        loadListData();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadFail() {
    }

    @Override
    public void ignoreFail() {
    }

    @Override
    public void sendFial() {
    }

    @Override
    public void cancelFial() {
    }

    @Override
    public void loadDataToView(OrderResponse orderResponse) {

        // Month rows are appended to what mList already holds; page counts month pages after the
        // caller resets it to 1.
        if(isMonth){
            //移除末尾的占位项
            if(mList.size()!=0&&hasMonthEntry){
                mList.remove(mList.size()-1);
                hasMonthEntry=false;
            }
            // A page of month rows advances page; an empty one leaves page as is and only shows a
            // toast.
            if(orderResponse.data.rows.size()>0)
            {
                page++;
                mList.addAll(orderResponse.data.rows);
            }else{
                UIUtils.showToast("暂无更多数据");
            }
            // This branch never adds the placeholder back, so the month entry stays hidden after a
            // month load.
            adapter.ShowOneMonth(false);
            adapter.notifyDataSetChanged();
        }else{
            // First page: drop everything, placeholder included, and hide the month entry until
            // this response decides.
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
            // The placeholder is added only when the size is not a multiple of 20 and rows
            // arrived. E.g. 19 rows plus placeholder is 20; another page of 5 removes it (19),
            // adds rows (24), 24 % 20 = 4, so it returns (25). A first page of exactly 20 gives 20
            // % 20 = 0 and no placeholder.
            if(mList.size()>0&&mList.size()%20!=0){
                if(orderResponse.data.rows.size()>0){
                    mList.add(new OrderBean());
                    hasMonthEntry=true;
                }
                adapter.ShowOneMonth(true);
            }

            adapter.notifyDataSetChanged();
        }

        // Runs for both modes; with no rows the empty view replaces the list.
        if(mList.size()==0){
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty_des.setText("暂无待发订单");
        }else{
            ll_empty.setVisibility(View.GONE);
        }

    }

    //上拉加载,请求完成后page再+1
    private void loadMore() {
        // Set before the request so the scroll listener cannot start a second load.
        isLoading = true;
        isLoadMore = true;
        loadListData();
    }

    private void loadListData() {

        // page goes as a string and isMonth as "1" or "0"; the endpoint path is fixed for this
        // list.
        presenter.getOrderData("order/getalllist","" + page, isMonth?"1":"0");

    }

    @Override
    public void ignore() {
        UIUtils.showToast("已忽略该订单");
        // The list reloads from page 1 rather than removing the row in place.
        loadNow();
    }

    @Override
    public void dismissOther() {
        // Hides the loading dialog shown by IgnoreOrder, CancelOrder and SendOrder.
        dissLoadingDialog();
    }

    @Override
    public void cancel() {
        UIUtils.showToast("已取消发单");
        loadNow();
    }

    @Override
    public void send(SendOrderResponse response) {
        // Opens the payment screen with id, order_no and price from the send response; the list is
        // not reloaded here.
        Intent intent=new Intent(getContext(), OrderPayActivity.class);
        intent.putExtra("id",response.data.id);
        intent.putExtra("order_no",response.data.order_no);
        intent.putExtra("price",response.data.price);
        startActivity(intent);
    }


    @Override
    public void dialogDismiss() {
        // Lets the scroll listener page again and ends any running pull-to-refresh animation.
        isLoading=false;
        refreshComplete();
    }

    @Override
    public void showToast(String message) {

        UIUtils.showToast("" + message);
    }


    public void refreshComplete(){
        // finishRefresh is called only while the layout is in the Refreshing state.
        if(smartRefreshLayout.getState()== RefreshState.Refreshing){
            smartRefreshLayout.finishRefresh(true);
        }
    }

    /**
     * Request code shared by callPhone's permission request and onRequestPermissionsResult.
     */
    private static final int CALL_PHONE_REQUEST_CODE=9;

    @Override
    public void OnIgnoreClick(int position) {
        showIgnoreDialog(position);
    }

    @Override
    public void OnSendClick(int position) {
        // Positions index mList directly, the list the adapter shows.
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
        //跳转到详情界面
        OrderDetailActivity.order_id=mList.get(position).id;
        startActivity(new Intent(getContext(),OrderDetailActivity .class));
    }

    @Override
    public void OnOnMonthClick(int position) {
        // Switches to month data from page 1 and appends via loadMore; loadDataToView then drops
        // the placeholder this entry belongs to.
        isMonth=true;
        page=1;
        loadMore();
    }

    private void showIgnoreDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // Looks up the platform title divider by resource name; if no view is found it is left
        // alone.
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        ((TextView)view.findViewById(R.id.tv_tips1)).setText("您确定要忽略当前订单吗?");
        ((TextView)view.findViewById(R.id.tv_tips2)).setText("被忽略后在【我的页面-全部订单】查看");
        ((TextView)view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView)view.findViewById(R.id.tv_confirm)).setText("确定");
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
        // The confirm button is found through the dialog, which works because view is its content
        // by now.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                // position was captured when the dialog opened, so it indexes mList as it was
                // then.
                IgnoreOrder(mList.get(position).id);

            }
        });
        cancelDialog.show();
    }

    private void showCancelDialog(final int position) {
        View view = View.inflate(getContext(), R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(getContext(), R.style.CenterDialogTheme2);
        // Same title-divider lookup as in showIgnoreDialog.
        View divider = cancelDialog.findViewById(cancelDialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }


        ((TextView)view.findViewById(R.id.tv_tips1)).setText("您确定要取消发单吗?");
        ((TextView)view.findViewById(R.id.tv_tips2)).setText("被取消后在我的—全部订单中查看");
        ((TextView)view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView)view.findViewById(R.id.tv_confirm)).setText("确定");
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
                // Cancels the order at the captured position; cancel() reloads page 1 afterwards.
                CancelOrder(mList.get(position).id);

            }
        });
        cancelDialog.show();
    }


    private void ShowPhoneDialog(final String phone) {
        View view = View.inflate(getContext(), R.layout.dialog_call_phone, null);
        // DialogUtils.BottomDialog wraps view; tapping the number dismisses the dialog and then
        // dials.
        final Dialog cancelDialog = DialogUtils.BottomDialog(getContext(), view);
        ((TextView)view.findViewById(R.id.tv_phone)).setText("呼叫 "+phone);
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
        // Without CALL_PHONE granted, a permission request is made and no call is placed; with it,
        // ACTION_CALL dials the tel: URI directly instead of opening the dialer.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 第二个参数是需要申请的权限
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
        } else {
            //直接拨打电话
            Uri data = Uri.parse("tel:" + phone);
            startActivity(new Intent(Intent.ACTION_CALL, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only CALL_PHONE_REQUEST_CODE is handled; a denial shows a toast asking for the phone
        // permission.
        switch (requestCode) {
            case CALL_PHONE_REQUEST_CODE:
                //同意授权
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    //未同意

                    UIUtils.showToast("请允许使用电话权限");
                }
                break;
        }
    }

    /**
     * Created by showLoadingDialog on first use and reused for every order action.
     */
    private LoadingDialog2 loadingDialog;
    /**
     * IgnoreOrder, CancelOrder and SendOrder each show the loading dialog and then send the order
     * id to a fixed endpoint; dismissOther hides the dialog, while ignore, cancel and send act on
     * the outcome.
     */
    private void IgnoreOrder(String id) {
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


    private void showLoadingDialog() {
        // Built against the activity on first use, then shown again on each call.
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
    public void onDestroy() {
        // Stops the timeRun chain so it cannot redraw after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
