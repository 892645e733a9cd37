/*
 * Shows orders in six pages, one fragment per status, and keeps a radio-button strip and a
 * ViewPager in step. initData fills fragmentList in a fixed order. initView inflates the layout,
 * binds the views, wires the toolbar and attaches OrderPager, which serves pages from that list.
 * Checking a button moves the pager through onCheckedChanged, and selecting a page checks the
 * button at the same child index through onPageSelected, so both directions depend on the buttons
 * in rg_navigation being in the same order as fragmentList.
 */
package com.velnora.lewaimai.fastdistribution.function.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.base.BaseFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.AllFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.CancelFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.CompleteFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.DeliveringFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.IgnoreFragment;
import com.velnora.lewaimai.fastdistribution.function.order.fragment.SongdaFragment;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;
import com.velnora.lewaimai.fastdistribution.widget.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.rg_navigation)
    RadioGroup rg_navigation;
    @BindView(R.id.rb_all)
    RadioButton rb_all;
    @BindView(R.id.rb_deivery)
    RadioButton rb_deivery;
    @BindView(R.id.rb_songda)
    RadioButton rb_songda;
    @BindView(R.id.rb_complete)
    RadioButton rb_complete;
    @BindView(R.id.rb_ignore)
    RadioButton rb_ignore;
    @BindView(R.id.rb_cancel)
    RadioButton rb_cancel;
    @BindView(R.id.vp_order)
    ViewPager vp_order;
    @BindView(R.id.tab)
    TabPageIndicator tab;
    private String[] datas = new String[]{"全部", "配送中", "已送达", "已完成", "已忽略", "已取消"};

    private List<BaseFragment> fragmentList;

    private int num = 0;

    private OrderPager orderPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The order of the adds sets the page order: AllFragment is page 0 and CancelFragment is
        // page 5, matching the order of the cases in onCheckedChanged.
        fragmentList = new ArrayList<>();
        if(fragmentList.size()==0){
            fragmentList.add(new AllFragment());
            fragmentList.add(new DeliveringFragment());
            fragmentList.add(new SongdaFragment());
            fragmentList.add(new CompleteFragment());
            fragmentList.add(new IgnoreFragment());
            fragmentList.add(new CancelFragment());
        }
    }

    @Override
    public void initView() {
        // The layout must be inflated before ButterKnife.bind, because binding looks up each
        // annotated view in the window's decor view and throws if one is missing.
        setContentView(R.layout.activity_all_order);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setImageViewMenuIcon(R.mipmap.search);
        mToolbar.setTitleText("全部订单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // The static field is assigned before startActivity, and this screen always sets
                // it to 0.
                SearchActivity.type = 0;
                startActivity(new Intent(AllOrderActivity.this, SearchActivity.class));
            }
        });
        rg_navigation.setOnCheckedChangeListener(this);
        orderPager = new OrderPager(getSupportFragmentManager());
        vp_order.setOffscreenPageLimit(1);
        vp_order.setAdapter(orderPager);
        vp_order.addOnPageChangeListener(this);
        // This runs last because checking rb_all fires onCheckedChanged, which needs the listener
        // and adapter set above to move the pager to page 0. If rb_all is already checked, no
        // event fires.
        rb_all.setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Reads the pager's current item, not the argument, and checks the radio button at that child
     * index, so every child of rg_navigation must be a RadioButton in page order or the cast
     * throws. Checking it calls onCheckedChanged, which sets the pager to the same index again.
     */
    @Override
    public void onPageSelected(int position) {

        ((RadioButton) rg_navigation.getChildAt(vp_order.getCurrentItem())).setChecked(true);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id to a page index. For example, checking rb_songda gives num 2, so the
        // pager shows SongdaFragment, the third entry of fragmentList. An id that matches no
        // button leaves num at its last value.
        if (checkedId == rb_all.getId())
            num = 0;
        else if (checkedId == rb_deivery.getId())
            num = 1;
        else if (checkedId == rb_songda.getId())
            num = 2;
        else if (checkedId == rb_complete.getId())
            num = 3;
        else if (checkedId == rb_ignore.getId())
            num = 4;
        else if (checkedId == rb_cancel.getId())
            num = 5;
        vp_order.setCurrentItem(num);
    }

    /**
     * Takes the page count and titles from datas and the pages from fragmentList, so both must
     * have the same length and order.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return datas.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return datas[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * Returns the fragment instances already stored in fragmentList rather than creating new ones,
     * and sizes the pager by that list, so initData must fill it before the pager asks for pages.
     */
    class OrderPager extends FragmentPagerAdapter {

        private OrderPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
