package com.velnora.lewaimai.fastdistribution.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. onCreate runs initData() and then initView(): presenters and parsed
 * extras exist before the views are built. It sets no content view; each initView calls
 * setContentView (and ButterKnife.bind) itself.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    public abstract void initData();

    public abstract void initView();
}
