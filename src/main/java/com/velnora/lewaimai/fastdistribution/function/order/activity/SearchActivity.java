/*
 * Searches orders and shows them in an OrderAdapter list. search() takes the trimmed text, resets
 * to page 1 and calls OrderPresenter.searchOrder. The results come back through the IOrderView
 * callbacks: loadDataToView fills the list, and dialogDismiss ends the loading state. The fields
 * keyword, page, isLoading and isLoadMore link the first search, the load of more rows on scroll,
 * and the reload after an ignore or a cancel. Row buttons either open OrderDialogs or call the
 * presenter. A successful send opens OrderPayActivity.
 */
package com.velnora.lewaimai.fastdistribution.function.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.SendOrderResponse;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderBean;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderResponse;
import com.velnora.lewaimai.fastdistribution.function.order.adpter.OrderAdapter;
import com.velnora.lewaimai.fastdistribution.function.order.internal.IOrderView;
import com.velnora.lewaimai.fastdistribution.function.order.presenter.OrderPresenter;
import com.velnora.lewaimai.fastdistribution.function.send.activity.OrderPayActivity;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;

import java.util.ArrayList;

/**
 * Searches the merchant's orders by a typed keyword, 20 rows a page, with the list rows' actions.
 * type is sent with each search; the all-orders screen sets it to 0 before it starts this one.
 */
public class SearchActivity extends BaseActivity implements IOrderView, OrderAdapter.BtnOnClickListener {
    /**
     * Static, so every instance shares it and it keeps its value across launches until something
     * sets it again. Each request sends it as a decimal string.
     */
    static int type;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private OrderPresenter presenter;
    private OrderAdapter adapter;
    /**
     * The same list object the adapter was built with. It is only changed in place and then the
     * adapter is notified, so it must never be replaced.
     */
    private ArrayList<OrderBean> mList = new ArrayList<>();
    /** The keyword of the shown results; a load-more searches it again. */
    private String keyword;
    /**
     * The page the next request asks for. It starts at 1 and grows only when a response brought
     * rows, so after one full page it is 2.
     */
    private int page = 1;
    /**
     * Set while a search request is out, so scrolling does not send a second one. dialogDismiss
     * clears it.
     */
    private boolean isLoading;
    /**
     * Tells loadDataToView whether the next response is appended to the list (true) or replaces it
     * (false).
     */
    private boolean isLoadMore;
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new OrderPresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("搜索订单");
        mToolbar.setMenuText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        adapter = new OrderAdapter(this, mList, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when scrolling down shows the last row.
                if (dy > 0 && !isLoading && keyword != null
                        && layoutManager.getItemCount() - recyclerView.getChildCount() <= layoutManager.findFirstVisibleItemPosition()) {
                    isLoading = true;
                    isLoadMore = true;
                    // No new search is needed here: page already holds the next page number,
                    // because loadDataToView increased it.
                    presenter.searchOrder("order/searchorder", keyword, type + "", page + "");
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search as the button. Returning true
                // consumes the action, and other actions go on to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /** A new search from page 1; an empty keyword is refused. */
    @OnClick(R.id.tv_search)
    void search() {
        String text = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            UIUtils.showToast("请输入搜索内容");
            return;
        }
        // keyword changes only after the empty check passes, so load-more and reload keep using
        // the last accepted search.
        keyword = text;
        page = 1;
        isLoadMore = false;
        isLoading = true;
        showLoadingDialog();
        presenter.searchOrder("order/searchorder", keyword, type + "", page + "");
    }

    /** Reruns the shown search after an action changed an order. */
    private void reload() {
        // Without an earlier search there is nothing to rerun. The list reloads from page 1 and
        // replaces what is shown, with no loading dialog.
        if (keyword != null) {
            page = 1;
            isLoadMore = false;
            presenter.searchOrder("order/searchorder", keyword, type + "", page + "");
        }
    }

    @Override
    public void loadDataToView(OrderResponse orderResponse) {
        // Replaces the list after a new search or a reload and appends to it on load-more. An
        // empty page leaves page unchanged, so the next scroll asks for that same page again.
        if (!isLoadMore) {
            mList.clear();
        }
        mList.addAll(orderResponse.data.rows);
        if (orderResponse.data.rows.size() > 0) {
            page++;
        }
        adapter.notifyDataSetChanged();
        // The empty hint depends on the whole list and not on this page, so an empty load-more
        // page keeps the hint hidden.
        tv_empty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadFail() {
    }

    /** Ends a search as well as an action: both close the dialog and clear the loading state. */
    @Override
    public void dismissOther() {
        // Both searches and actions end through dialogDismiss, so isLoading is also cleared after
        // an ignore, a send or a cancel.
        dialogDismiss();
    }

    @Override
    public void dialogDismiss() {
        // Clearing the flag before the dialog check lets scroll loading resume even when no dialog
        // was showing, as after a reload.
        isLoading = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast(msg + "");
    }

    @Override
    public void ignore() {
        UIUtils.showToast("已忽略该订单");
        reload();
    }

    @Override
    public void ignoreFail() {
    }

    @Override
    public void cancel() {
        UIUtils.showToast("已取消发单");
        reload();
    }

    @Override
    public void cancelFial() {
    }

    @Override
    public void send(SendOrderResponse response) {
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("id", response.data.id);
        intent.putExtra("order_no", response.data.order_no);
        intent.putExtra("price", response.data.price);
        startActivity(intent);
    }

    @Override
    public void sendFial() {
    }

    @Override
    public void OnIgnoreClick(final int position) {
        // The id is read when the row is tapped, so the confirmation acts on that order even if
        // the list reloads before the user confirms.
        final String id = mList.get(position).id;
        OrderDialogs.confirm(this, "您确定要忽略当前订单吗?", "被忽略后在【我的页面-全部订单】查看", new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
                presenter.ignoreOrderData("order/ignoreOrder", id);
            }
        });
    }

    @Override
    public void OnSendClick(int position) {
        // Send has no confirmation step. On success the presenter calls send(), which opens the
        // pay screen with the id, the order number and the price.
        showLoadingDialog();
        presenter.sendOrderData("order/setOrder", mList.get(position).id);
    }

    @Override
    public void OnCancelClick(int position) {
        final String id = mList.get(position).id;
        OrderDialogs.confirm(this, "您确定要取消发单吗?", "被取消后在我的—全部订单中查看", new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
                presenter.cancelOrderData("order/cancelOrder", id);
            }
        });
    }

    @Override
    public void OnConnectClick(int position) {
        OrderDialogs.callPhone(this, mList.get(position).courier_phone);
    }

    @Override
    public void OnItemClick(int position) {
        // OrderDetailActivity reads the order from its static field, so the field must be set
        // before the activity starts.
        OrderDetailActivity.order_id = mList.get(position).id;
        startActivity(new Intent(this, OrderDetailActivity.class));
    }

    @Override
    public void OnOnMonthClick(int position) {
    }

    private void showLoadingDialog() {
        // The dialog is created once, on first use, and then reused for every later request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Closes any loading dialog that is still open before the activity is torn down.
        dialogDismiss();
        super.onDestroy();
    }
}
