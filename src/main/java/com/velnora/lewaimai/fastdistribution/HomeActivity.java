/*
 * Builds the main screen in initView, which BaseActivity.onCreate calls after the empty initData.
 * initView inflates the layout, binds the views, sets the toolbar, wires the two bottom entries
 * and fills vp_home with four order pages. A PagerTabStrip above the pages shows each page's
 * title. Tapping tv_mine or tv_send_order opens MineActivity or SendOrderActivity over this
 * screen, which is not finished.
 */
package com.velnora.lewaimai.fastdistribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.view.Gravity;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.base.BaseFragment;
import com.velnora.lewaimai.fastdistribution.function.mine.activity.MineActivity;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.ConfirmFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.DeliveryFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.PickFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.WaitFragment;
import com.velnora.lewaimai.fastdistribution.function.send.activity.SendOrderActivity;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

/**
 * The main window after login: the order pages in vp_home, and the bottom row's entries.
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    @BindView(R.id.tv_send_order)
    TextView tv_send_order;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks the ids up in the window's
        // decor view.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        mToolbar.setTitleText("同城配送");
        // LoginActivity finishes itself after opening this screen, so no back arrow is shown.
        mToolbar.setBackImageViewVisibility(View.GONE);
        mToolbar.setMenuText("");
        tv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MineActivity.class));
            }
        });
        tv_send_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SendOrderActivity.class));
            }
        });
        initOrderPages();
    }

    /**
     * The four order lists by status, titled on a tab strip above them.
     */
    private void initOrderPages() {
        // titles[i] names pages[i], so both arrays must keep the same length and order; position
        // 2, for instance, shows PickFragment under titles[2].
        final String[] titles = {"待发单", "待接单", "待取货", "配送中"};
        final BaseFragment[] pages = {new WaitFragment(), new ConfirmFragment(), new PickFragment(), new DeliveryFragment()};
        // Because the strip is added as a child of the pager, it is laid out as a decor view at
        // the top with wrap-content height, not as a page.
        PagerTabStrip strip = new PagerTabStrip(this);
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        lp.height = ViewPager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        vp_home.addView(strip, lp);
        // FragmentPagerAdapter calls getItem only for a position whose fragment the manager does
        // not yet hold, and getItem returns the instances made above.
        vp_home.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
