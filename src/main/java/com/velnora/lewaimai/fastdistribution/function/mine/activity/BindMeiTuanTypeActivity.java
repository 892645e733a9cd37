package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * Lets the merchant pick how Meituan orders are taken before authorising: "url1" is the
 * no-conflict mode's page, "url2" the order-taking-and-printing mode's. The chosen page opens in
 * WebViewActivity; PingtaiBindActivity reloads the bound state when it is shown again.
 */
public class BindMeiTuanTypeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    private String url1;
    private String url2;

    @Override
    public void initData() {
        url1 = getIntent().getStringExtra("url1");
        url2 = getIntent().getStringExtra("url2");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_meituan_type);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("美团外卖接单方式");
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
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", v.getId() == R.id.ll_type_1 ? url1 : url2);
        startActivity(intent);
        finish();
    }
}
