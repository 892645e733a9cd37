/*
 * Shows the shop's pricing rules in three lists: distance bands plus an over-distance rate, a free
 * weight allowance with a per-kilogram surcharge, and active special surcharges. initData reads
 * the ShopInfoResponse passed as the "bean" extra and parses its JSON rule strings with Gson into
 * fields. initView then inflates one item_price_fee row per rule into the matching container.
 * Rules left blank keep their defaults, so their rows are not drawn.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.bean.DistanceOver;
import com.velnora.lewaimai.fastdistribution.bean.DistancePrice;
import com.velnora.lewaimai.fastdistribution.bean.SpecialPrice;
import com.velnora.lewaimai.fastdistribution.bean.WeighPrice;
import com.velnora.lewaimai.fastdistribution.bean.send.ShopInfoResponse;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

import java.util.ArrayList;

public class PriceProActivity extends BaseActivity {
    CustomToolbar mToolbar;
    TextView tv_distance;
    LinearLayout ll_distance;
    TextView tv_weigh;
    LinearLayout ll_weigh;
    TextView tv_special;
    LinearLayout ll_special;
    /**
     * Defaults are empty lists and null objects, so a missing rule draws nothing instead of
     * failing.
     */
    private ArrayList<DistancePrice> distancePrices = new ArrayList<>();
    private DistanceOver distanceOver;
    private WeighPrice weighPrice;
    private ArrayList<SpecialPrice> specialPrices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // The extra must be present; a null bean or null data throws here.
        ShopInfoResponse bean = (ShopInfoResponse) getIntent().getSerializableExtra("bean");
        if (!TextUtils.isEmpty(bean.data.rule_distance_cost)) {
            distancePrices = new Gson().fromJson(bean.data.rule_distance_cost, new TypeToken<ArrayList<DistancePrice>>() {
            }.getType());
        }
        if (!TextUtils.isEmpty(bean.data.rule_distance_income)) {
            distanceOver = new Gson().fromJson(bean.data.rule_distance_income, DistanceOver.class);
        }
        if (!TextUtils.isEmpty(bean.data.rule_weight)) {
            weighPrice = new Gson().fromJson(bean.data.rule_weight, WeighPrice.class);
        }
        // rule_situation is also skipped when it holds the text "null". Gson would parse that to a
        // null list, and the size call in initView would then throw.
        if (!TextUtils.isEmpty(bean.data.rule_situation) && !bean.data.rule_situation.equals("null")) {
            specialPrices = new Gson().fromJson(bean.data.rule_situation, new TypeToken<ArrayList<SpecialPrice>>() {
            }.getType());
        }
    }

    /**
     * Renders only what initData parsed. Each container is cleared first so a repeated call does
     * not duplicate rows.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_price_pro);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("计价规则");
        mToolbar.setMenuText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onMenuClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        ll_distance.removeAllViews();
        // Draws one row per band, e.g. start 0, stop 3 and value 5 show "0-3公里" and "5元".
        for (int i = 0; i < distancePrices.size(); i++) {
            View view = UIUtils.inflate(R.layout.item_price_fee);
            ((TextView) view.findViewById(R.id.tv_1)).setText(distancePrices.get(i).start + "-" + distancePrices.get(i).stop + "公里");
            ((TextView) view.findViewById(R.id.tv_2)).setText(distancePrices.get(i).value + "元");
            ll_distance.addView(view);
        }
        // Appended after the bands, e.g. over 5 and over_value 2 show "超过5公里" and "每公里+2元".
        if (distanceOver != null) {
            View view = UIUtils.inflate(R.layout.item_price_fee);
            ((TextView) view.findViewById(R.id.tv_1)).setText("超过" + distanceOver.over + "公里");
            ((TextView) view.findViewById(R.id.tv_2)).setText("每公里+" + distanceOver.over_value + "元");
            ll_distance.addView(view);
        }
        ll_weigh.removeAllViews();
        // One rule produces two rows, e.g. start 5 and value 1 show "5公斤内 0元" and then "超过5公斤
        // 每公斤+1元".
        if (weighPrice != null) {
            View view = UIUtils.inflate(R.layout.item_price_fee);
            ((TextView) view.findViewById(R.id.tv_1)).setText(weighPrice.start + "公斤内");
            ((TextView) view.findViewById(R.id.tv_2)).setText("0元");
            ll_weigh.addView(view);
            View view2 = UIUtils.inflate(R.layout.item_price_fee);
            ((TextView) view2.findViewById(R.id.tv_1)).setText("超过" + weighPrice.start + "公斤");
            ((TextView) view2.findViewById(R.id.tv_2)).setText("每公斤+" + weighPrice.value + "元");
            ll_weigh.addView(view2);
        }
        ll_special.removeAllViews();
        // Only entries with status "1" are drawn; all others are skipped.
        for (int i = 0; i < specialPrices.size(); i++) {
            if (specialPrices.get(i).status.equals("1")) {
                // A start and end of "00:00" together mean all day. Any other pair prints the
                // range, e.g. name, then 22:00-06:00.
                if (specialPrices.get(i).start_time.equals("00:00") && specialPrices.get(i).end_time.equals("00:00")) {
                    View view = UIUtils.inflate(R.layout.item_price_fee);
                    ((TextView) view.findViewById(R.id.tv_1)).setText(specialPrices.get(i).name + " 全天");
                    ((TextView) view.findViewById(R.id.tv_2)).setText(specialPrices.get(i).add_amount + "元");
                    ll_special.addView(view);
                } else {
                    View view = UIUtils.inflate(R.layout.item_price_fee);
                    ((TextView) view.findViewById(R.id.tv_1)).setText(specialPrices.get(i).name + " " + specialPrices.get(i).start_time + "-" + specialPrices.get(i).end_time);
                    ((TextView) view.findViewById(R.id.tv_2)).setText(specialPrices.get(i).add_amount + "元");
                    ll_special.addView(view);
                }
            }
        }
    }
}
