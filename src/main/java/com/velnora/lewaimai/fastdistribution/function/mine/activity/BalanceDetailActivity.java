/*
 * Shows the balance changes from BalanceDetailPresenter in a RecyclerView. Pull-to-refresh
 * restarts at page 1, and scrolling down near the end asks for the page held in page. Three flags
 * steer the flow: isLoading blocks duplicate scroll requests until dialogDismiss clears it,
 * isLoadMore tells loadDataToView whether to append or replace, and isNoMore stops scroll loading
 * once an empty page has arrived. page advances only when a page returns rows.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.BalanceDetailBean;
import com.velnora.lewaimai.fastdistribution.bean.BalanceDetailResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.adapter.BalanceDetailAdapter;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IBalanceDetailView;
import com.velnora.lewaimai.fastdistribution.function.mine.presenter.BalanceDetailPresenter;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.util.ArrayList;

/**
 * 资金明细: the balance changes, page by page. Scrolling to the end loads the next page; a page
 * with no rows ends the list with the adapter's "no more" footer.
 */
public class BalanceDetailActivity extends BaseActivity implements IBalanceDetailView {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private BalanceDetailAdapter adapter;
    private ArrayList<BalanceDetailBean> mList = new ArrayList<>();
    private BalanceDetailPresenter presenter;
    private LoadingDialog2 loadingDialog;
    /**
     * Number of the next page to request; loadNow resets it to 1.
     */
    private int page = 1;
    private boolean isLoading;
    private boolean isLoadMore;
    private boolean isNoMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new BalanceDetailPresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_balance_detail);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("资金明细");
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
        adapter = new BalanceDetailAdapter(this, mList, null);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when scrolling down and the attached rows reach the last item. With 20
                // items, 8 attached children and the first visible at position 12, 20 - 8 = 12 <=
                // 12 starts a load.
                if (dy > 0 && !isLoading && !isNoMore
                        && layoutManager.getItemCount() - recyclerView.getChildCount() <= layoutManager.findFirstVisibleItemPosition()) {
                    // Set before the request so that further scroll events do not send the same
                    // page again.
                    isLoading = true;
                    isLoadMore = true;
                    presenter.getData("account/balancedetail", page + "");
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNow();
            }
        });
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
        loadNow();
    }

    private void loadNow() {
        // Marks the reply as a replacement, so loadDataToView clears the list, including any
        // footer.
        isLoadMore = false;
        page = 1;
        presenter.getData("account/balancedetail", page + "");
    }

    @Override
    public void loadDataToView(BalanceDetailResponse response) {
        // A first page or a refresh replaces the list and allows scroll loading again.
        if (!isLoadMore) {
            mList.clear();
            isNoMore = false;
        }
        mList.addAll(response.data.rows);
        // Suppose pages 1 and 2 have rows; page is then 3. If page 3 is empty, one footer row is
        // added, and isNoMore keeps a later empty page from adding a second.
        if (response.data.rows.size() > 0) {
            page++;
        } else if (!isNoMore) {
            isNoMore = true;
            BalanceDetailBean footer = new BalanceDetailBean();
            footer.isNoMore = true;
            mList.add(footer);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * page is not advanced, so the next scroll load asks for the same page again.
     */
    @Override
    public void loadFail() {
    }

    @Override
    public void dialogDismiss() {
        // Cleared only here, so scroll loading stays blocked until this runs.
        isLoading = false;
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            // Closes the refresh header after a 1000 ms delay.
            smartRefreshLayout.finishRefresh(1000);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast("" + msg);
    }
}
