/*
 * Shows a pull-to-refresh list of third-party developer platforms and lets the user bind or unbind
 * each one. Opening the screen or pulling down calls the presenter's list request, and the
 * presenter's callbacks drive the view. loadDataToView replaces the list contents, and
 * dialogDismiss ends the refresh animation and hides the loading dialog. Tapping an unbound row
 * starts a bind request at once, while tapping a bound row first asks for confirmation and then
 * unbinds. Either success reloads the whole list. initView calls loadNow, which uses presenter, so
 * initData must run before initView.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.ThirdPlatInfoResponse;
import com.velnora.lewaimai.fastdistribution.function.mine.adapter.ThirdPlatAdapter;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IBindThirdView;
import com.velnora.lewaimai.fastdistribution.function.mine.internal.IBindView;
import com.velnora.lewaimai.fastdistribution.function.mine.presenter.BindThirdPresenter;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.util.ArrayList;

/**
 * Implements both view interfaces, so one presenter instance serves listing, binding and unbinding
 * through this activity.
 */
public class BindThirdActivity extends BaseActivity implements IBindThirdView , IBindView{

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ThirdPlatAdapter adapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and followed by a
     * notify, never reassigned.
     */
    private ArrayList<ThirdPlatInfoResponse.ThirdPlatInfo> mList = new ArrayList<>();
    private BindThirdPresenter presenter;
    private LoadingDialog2 loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The activity is passed twice, once for each callback interface the presenter reports to.
        presenter=new BindThirdPresenter(this,this);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, or the required views cannot be found.
        setContentView(R.layout.activity_bind_third);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("授权开发者平台");
        mToolbar.setMenuText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                BindThirdActivity.this.finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Any is_bind value other than "0" counts as bound and goes through the confirmation
        // dialog instead of binding directly.
        adapter=new ThirdPlatAdapter(this,mList, new ThirdPlatAdapter.BtnOnClickListener() {
            @Override
            public void OnItemClick(int position) {
                if(mList.get(position).is_bind.equals("0")){
                    // The loading dialog stays up until dialogDismiss hides it.
                    showLoadingDialog();
                    presenter.Bind("developer/binddeveloper",mList.get(position).id);
                }else{
                    showUnbindDialog(position);
                }

            }
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading runs while the finger drags or the list is idle, and pauses only
                // during a fling.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(BindThirdActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 手指抬起，开始滚动，这里取消Glide请求，节省流量
                        Glide.with(BindThirdActivity.this).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end-of-list test compares rows not on screen with the first visible
                // position: with 20 items, 5 attached children and first visible 15, 20 - 5 <= 15
                // holds.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) {
                    if (isLoading) {
                    } else if (totalItemCount - visibleItemCount <= firstVisibleItem) {
                    }
                }
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initPullRefresh();
        loadNow();
    }

    private void initPullRefresh() {
        // This is a static setter, so the header creator applies to every SmartRefreshLayout that
        // uses the default header, not just this screen's layout.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Touches on the list are blocked while a refresh runs, so rows cannot be tapped
                // mid-reload.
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
            public void onRefresh (RefreshLayout refreshlayout) {
                // A pull-down runs the same request as the first load on opening.
                loadNow();
            }
        });
    }

    public void loadNow() {
        loadListData();
    }

    private void loadListData() {
        presenter.getData("developer/getalldevelopers");
    }

    private boolean isLoading;
    private boolean isLoadMore=false;
    @Override
    public void loadDataToView(ThirdPlatInfoResponse response) {
        // The list is cleared and refilled in place so the adapter's reference stays valid, and
        // each response fully replaces the old rows.
        mList.clear();
        mList.addAll(response.data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dialogDismiss() {
        // Used to end both the pull-refresh flow and the bind/unbind flow, so it resets the
        // loading flag, the refresh header and the dialog together.
        isLoading= false;
        refreshComplete();
        dissLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast("" + msg);
    }
    public void refreshComplete() {
        // finishRefresh is called only while a pull-refresh is active, and the header collapses
        // after a 1000 ms delay.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void bindFail() {

    }

    @Override
    public void bindSuc() {
        // The full list is reloaded so the row shows the server's new bind state instead of a
        // locally patched one.
        loadListData();
    }

    @Override
    public void loadFail() {

    }

    @Override
    public void unbindSuc() {
        loadListData();
    }

    @Override
    public void unbindFail() {

    }
    private void showLoadingDialog() {
        // The dialog is created once on first use and reused afterwards.
        if (loadingDialog == null) {
           loadingDialog = new LoadingDialog2(BindThirdActivity.this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void dissLoadingDialog() {
        // Calling this with no dialog ever created, or with one already hidden, does nothing.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void showUnbindDialog(final int pos){
        View view = View.inflate(this, R.layout.dialog_normal, null);
        final Dialog cancelDialog = new Dialog(this, R.style.CenterDialogTheme2);
        // The platform title divider is looked up by resource name, and if it is not found the
        // recolouring step is skipped.
        int dividerID = cancelDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = cancelDialog.findViewById(dividerID);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);//透明
        }
        ((TextView) view.findViewById(R.id.tv_tips1)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_tips1)).setText("确定要取消授权吗？");
        ((TextView) view.findViewById(R.id.tv_tips2)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_tips2)).setText("取消授权后，您将失去当前开发者平台新订单的配送机会。");
        ((TextView) view.findViewById(R.id.tv_quit)).setVisibility(View.VISIBLE);//左侧按钮
        ((TextView) view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");//右侧按钮
        cancelDialog.setContentView(view);
        // Touching outside does not close the dialog, so the user must pick one of the two
        // buttons.
        cancelDialog.setCanceledOnTouchOutside(false);


        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
            }
        });
        // Confirming closes the prompt first, then shows the loading dialog and sends the unbind
        // request for the row tapped at pos.
        cancelDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                showLoadingDialog();
                presenter.Unind("developer/unbinddeveloper",mList.get(pos).id);
            }
        });
        cancelDialog.show();
    }
}
