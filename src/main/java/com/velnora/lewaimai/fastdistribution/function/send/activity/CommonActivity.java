/*
 * Lists the saved addresses page by page, with searching, starring and returning a choice.
 * initView loads page 1 through CommonAddressPresenter, and each response arrives in
 * loadDataToView. Scrolling asks for more pages only while no search is shown. tv_search runs a
 * search, or reloads the full list when the text is empty. A star tap sends CollectAddress, and
 * the collect callback then updates that row. Tapping a row returns its fields as extras and
 * finishes. The fields page, isLoading, isLoadMore and isSearch decide whether a response replaces
 * or extends the list and whether page moves on.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.send.CommonAddressBean;
import com.velnora.lewaimai.fastdistribution.bean.send.CommonAddressResponse;
import com.velnora.lewaimai.fastdistribution.function.send.adapter.CommonAddressAdapter;
import com.velnora.lewaimai.fastdistribution.function.send.internal.ICommonAddressView;
import com.velnora.lewaimai.fastdistribution.function.send.presenter.CommonAddressPresenter;
import com.velnora.lewaimai.fastdistribution.function.send.request.AddressRequest;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.LoadingDialog2;

import java.util.ArrayList;

/**
 * Common addresses, opened by tv_common on the send screen. It pages the saved addresses, stars
 * and unstars them, searches them, and returns a tapped one as the receiver with the same extras
 * as the address screen.
 */
public class CommonActivity extends BaseActivity implements View.OnClickListener, CommonAddressAdapter.BtnOnClickListener, ICommonAddressView {
    CustomToolbar mToolbar;
    EditText et_search;
    TextView tv_search;
    RecyclerView recyclerView;

    private ArrayList<CommonAddressBean> mList = new ArrayList<>();
    private CommonAddressAdapter adapter;
    private CommonAddressPresenter presenter;
    private LoadingDialog2 loadingDialog;
    /**
     * The next list page to request. Only non-empty, non-search responses advance it, so after one
     * full page it is 2.
     */
    private int page = 1;
    /**
     * Set while a list page is being fetched, so scrolling does not start a second request.
     * dialogDismiss clears it.
     */
    private boolean isLoading;
    private boolean isLoadMore;
    /**
     * While search results are shown, scrolling loads no further pages.
     */
    private boolean isSearch;
    /**
     * The row whose star is being changed and its new value.
     */
    private int collectPosition;
    private String collectState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new CommonAddressPresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_common);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("常用地址");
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
        adapter = new CommonAddressAdapter(this, mList, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page loads when the last row comes into view, as on the address screen.
                if (dy > 0 && !isLoading && !isSearch && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    isLoading = true;
                    isLoadMore = true;
                    presenter.getData("address/addressList", "" + page);
                }
            }
        });
        loadNow();
    }

    /**
     * Returns to the plain list from page 1, with no loading dialog. Clearing isSearch turns
     * scroll loading back on.
     */
    private void loadNow() {
        isSearch = false;
        isLoadMore = false;
        page = 1;
        presenter.getData("address/addressList", "" + page);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            String text = et_search.getText().toString().trim();
            // An empty search shows the full list again instead of a warning.
            if (TextUtils.isEmpty(text)) {
                loadNow();
                return;
            }
            // Set before the request, so this response replaces the list and does not advance
            // page, and scrolling stops loading more.
            isSearch = true;
            isLoadMore = false;
            showLoadingDialog();
            presenter.Search("address/searchAddress", AddressRequest.SearchAddressRequest("https://api.delivery.example/tcseller/address/searchAddress", text));
        }
    }

    /**
     * A page with rows replaces the list (first page, search) or is appended (more).
     */
    @Override
    public void loadDataToView(CommonAddressResponse commonAddressResponse) {
        if (!isLoadMore) {
            mList.clear();
        }
        // page does not move for searches or empty pages. Returning to the list goes through
        // loadNow, which sets it back to 1.
        if (commonAddressResponse.data.size() > 0 && !isSearch) {
            page++;
        }
        mList.addAll(commonAddressResponse.data);
        adapter.notifyDataSetChanged();
        // The toast shows only when the whole list is empty, not when an appended page is.
        if (mList.size() == 0) {
            UIUtils.showToast("暂无常用地址");
        }
    }

    @Override
    public void OnItemClick(int position) {
        CommonAddressBean bean = mList.get(position);
        Intent intent = new Intent();
        intent.putExtra("address", bean.address);
        intent.putExtra("address_name", bean.address_name);
        intent.putExtra("name", bean.name);
        intent.putExtra("phone", bean.phone);
        // An empty or null sex is sent as "0", while extension_number is always sent empty.
        intent.putExtra("sex", TextUtils.isEmpty(bean.sex) ? "0" : bean.sex);
        intent.putExtra("lat", bean.lat);
        intent.putExtra("lng", bean.lng);
        intent.putExtra("province", bean.province);
        intent.putExtra("city", bean.city);
        intent.putExtra("district", bean.district);
        intent.putExtra("extension_number", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The star toggles: "1" becomes "0" and anything else "1".
     */
    @Override
    public void OnCollectClick(int position) {
        collectPosition = position;
        // Example: "1" becomes "0". "0", null or any other value becomes "1".
        collectState = "1".equals(mList.get(position).is_collect) ? "0" : "1";
        showLoadingDialog();
        presenter.CollectAddress("address/collectAddress", AddressRequest.CollectAddressRequest("https://api.delivery.example/tcseller/address/collectAddress", mList.get(position).id, collectState));
    }

    @Override
    public void collect() {
        // The row changes only in this success callback. notifyItemChanged redraws just that row
        // and not the whole list.
        mList.get(collectPosition).is_collect = collectState;
        adapter.notifyItemChanged(collectPosition);
        UIUtils.showToast(collectState.equals("1") ? "已设为常用地址" : "已取消常用地址");
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    @Override
    public void opDismissDialog() {
        // Closes only the dialog. The isLoading flag used for scroll loading is cleared
        // separately, in dialogDismiss.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dialogDismiss() {
        // Clears only the scroll guard and leaves the dialog alone. Both callbacks are needed to
        // fully end a request that showed the dialog.
        isLoading = false;
    }

    @Override
    public void showToast(String msg) {
        UIUtils.showToast("" + msg);
    }

    @Override
    public void loadFail() {

    }

    @Override
    public void opFial() {

    }

    @Override
    public void addAddress() {

    }

    @Override
    public void editAddress() {

    }

    @Override
    public void deleteAddress() {

    }
}
