/*
 * Feeds a RecyclerView with one card per order from the list it is given, optionally ending with a
 * footer row that asks to load a month of orders. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills an order card: text
 * fields, a goods list parsed from JSON, a source logo, and buttons whose visibility follows the
 * order status. Each click is passed to the BtnOnClickListener with the holder's adapter position
 * at click time. The caller handles all actions and list changes.
 */
package com.velnora.lewaimai.fastdistribution.function.order.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.order.GoodsData;
import com.velnora.lewaimai.fastdistribution.bean.order.OrderBean;
import com.velnora.lewaimai.fastdistribution.utils.UIUtils;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private Context context;
    /**
     * Held by reference, so getItemCount and every bind see the caller's later changes to it once
     * the adapter is notified.
     */
    private ArrayList<OrderBean> list;
    /**
     * May be null; every click handler checks it first, so with a null listener the taps do
     * nothing.
     */
    private BtnOnClickListener mListener;

    /**
     * When true, the last list position is drawn as the load-a-month footer instead of an order.
     * It is read only when view types are requested, so rows already on screen keep their type
     * until the adapter is notified.
     */
    private boolean isShow=false;
    public void ShowOneMonth(boolean isShow){
        this.isShow=isShow;
    }
    /**
     * View type values returned by getItemViewType; onCreateViewHolder tests only for ONE_ITEM.
     */
    public static final int ONE_ITEM=1;
    public static final int TWO_ITEM=2;

    public OrderAdapter(Context context, ArrayList<OrderBean> list, BtnOnClickListener
            mListener) {
        this.context = context;
        this.list = list;
        this.mListener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        if(isShow){
            if(position==list.size()-1)
            return TWO_ITEM;
            else
                return ONE_ITEM;

        }else{
            return ONE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Every type other than ONE_ITEM, TWO_ITEM included, gets the one-month layout.
        if(viewType==ONE_ITEM){
            // attachToRoot is false because RecyclerView adds the view itself; parent is passed so
            // the layout params resolve against it.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_wait, parent, false);
             holder=new OrderAdapter.MyOrderViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_one_month, parent, false);
            holder=new OrderAdapter.MyLoadHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // The holder's class, not the position, picks the branch, so the bind always matches the
        // layout chosen in onCreateViewHolder.
        if (holder instanceof MyOrderViewHolder) {
            final MyOrderViewHolder orderHolder=(MyOrderViewHolder)holder;
            OrderBean bean = list.get(position);
            try {
                orderHolder.tv_time.setText(bean.delivery_time);
                // The serial number gets a leading #, e.g. 12 shows as #12.
                orderHolder.tv_serial_no.setText("#" + bean.restaurant_number);
                orderHolder.tv_name.setText(bean.customer_name);
                // A null or empty extension shows the phone alone; otherwise phone and extension
                // are joined with 转, e.g. 123 and 45 give 123转45.
                if (TextUtils.isEmpty(bean.customer_phone_ext)) {
                    orderHolder.tv_phone.setText(bean.customer_phone);
                } else {
                    orderHolder.tv_phone.setText(bean.customer_phone + "转" + bean.customer_phone_ext);
                }
                orderHolder.tv_address.setText(bean.address);
                // Holders are recycled, so without this clear the goods from the previously bound
                // order would stay in the list.
                orderHolder.ll_goods_menu.removeAllViews();
                if (!TextUtils.isEmpty(bean.order_item)) {
                    // order_item is a JSON array of goods, and each entry becomes one inflated
                    // row. The name is shown as is, the unit is prefixed with three spaces and 1,
                    // and the count is prefixed with x, e.g. num 2 shows x2.
                    ArrayList<GoodsData> goods_list = new Gson().fromJson(bean.order_item, new TypeToken<ArrayList<GoodsData>>() {
                    }.getType());
                    for (int i = 0; i < goods_list.size(); i++) {
                        View view = UIUtils.inflate(R.layout.item_goods_item);
                        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(goods_list.get(i).name);
                        ((TextView) view.findViewById(R.id.tv_goods_unit)).setText("   1" + goods_list.get(i).unit);
                        ((TextView) view.findViewById(R.id.tv_goods_num)).setText("x" + goods_list.get(i).num);
                        orderHolder.ll_goods_menu.addView(view);
                    }
                }
                // from_type picks the logo: 0 and 3 share one image, 2 and 1 each have their own,
                // and any other value gets the generic order image.
                if (bean.from_type.equals("0") || bean.from_type.equals("3")) {
                    orderHolder.iv_logo.setImageResource(R.mipmap.lewaimai_logo);
                } else if (bean.from_type.equals("2")) {
                    orderHolder.iv_logo.setImageResource(R.mipmap.eleme);
                } else if (bean.from_type.equals("1")) {
                    orderHolder.iv_logo.setImageResource(R.mipmap.meituan);
                } else {
                    orderHolder.iv_logo.setImageResource(R.mipmap.other_order);
                }

                // Reset to visible because a recycled holder may have had them hidden by an
                // earlier bind; the status branches below hide them again where needed.
                orderHolder.tv_want.setVisibility(View.VISIBLE);
                orderHolder.tv_time.setVisibility(View.VISIBLE);
                // Status 1 shows the ignore and send buttons and hides the time by default. Only
                // when is_reserved is 1 is the computed delivery time shown, so a null or empty
                // is_reserved keeps it hidden.
                if (bean.orderstatus.equals("1")) {
                    orderHolder.tv_ignore.setVisibility(View.VISIBLE);
                    orderHolder.tv_send.setVisibility(View.VISIBLE);
                    orderHolder.tv_cancel.setVisibility(View.GONE);
                    orderHolder.tv_connect.setVisibility(View.GONE);
                    orderHolder.ll_button.setVisibility(View.VISIBLE);
                    orderHolder.tv_want.setVisibility(View.GONE);
                    orderHolder.tv_time.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(bean.is_reserved)) {
                        if (bean.is_reserved.equals("1")) {
                            orderHolder.tv_want.setVisibility(View.VISIBLE);
                            orderHolder.tv_time.setVisibility(View.VISIBLE);
                            orderHolder.tv_time.setText(UIUtils.GetDelieveyTime(bean.delivery_time, bean.delay_time));
                            // A time text containing 超时 is drawn in 0xFFFF7133 and any other in
                            // 0xFF4FC355; the same rule repeats in the later status branches.
                            if (UIUtils.GetDelieveyTime(bean.delivery_time, bean.delay_time).contains("超时")) {
                                orderHolder.tv_time.setTextColor(0xFFFF7133);
                            } else {
                                orderHolder.tv_time.setTextColor(0xFF4FC355);
                            }

                        } else {
                            orderHolder.tv_want.setVisibility(View.GONE);
                            orderHolder.tv_time.setVisibility(View.GONE);
                            orderHolder.tv_time.setText("尽快送达");
                        }
                    }

                } else if (bean.orderstatus.equals("3")) {
                    // Status 3 leaves only the cancel button in the button bar, with the delivery
                    // time visible from the reset above.
                    orderHolder.tv_ignore.setVisibility(View.GONE);
                    orderHolder.tv_send.setVisibility(View.GONE);
                    orderHolder.tv_cancel.setVisibility(View.VISIBLE);
                    orderHolder.tv_connect.setVisibility(View.GONE);
                    orderHolder.tv_time.setText(UIUtils.GetDelieveyTime(bean.delivery_time, bean.delay_time));
                    if (UIUtils.GetDelieveyTime(bean.delivery_time, bean.delay_time).contains("超时")) {
                        orderHolder.tv_time.setTextColor(0xFFFF7133);
                    } else {
                        orderHolder.tv_time.setTextColor(0xFF4FC355);
                    }
                    orderHolder.ll_button.setVisibility(View.VISIBLE);

                } else if (bean.orderstatus.equals("4") || bean.orderstatus.equals("5")) {
                    // Statuses 4 and 5 show only the connect button; status 6 below gets the same
                    // layout.
                    orderHolder.tv_ignore.setVisibility(View.GONE);
                    orderHolder.tv_send.setVisibility(View.GONE);
                    orderHolder.tv_cancel.setVisibility(View.GONE);
                    orderHolder.tv_connect.setVisibility(View.VISIBLE);
                    orderHolder.tv_time.setText(UIUtils.GetDelieveyTime(bean.delivery_time, bean.delay_time));
                    if (UIUtils.GetDelieveyTime(bean.delivery_time, bean.delay_time).contains("超时")) {
                        orderHolder.tv_time.setTextColor(0xFFFF7133);
                    } else {
                        orderHolder.tv_time.setTextColor(0xFF4FC355);
                    }
                    orderHolder.ll_button.setVisibility(View.VISIBLE);


                } else if (bean.orderstatus.equals("6")) {
                    orderHolder.tv_ignore.setVisibility(View.GONE);
                    orderHolder.tv_send.setVisibility(View.GONE);
                    orderHolder.tv_cancel.setVisibility(View.GONE);
                    orderHolder.tv_connect.setVisibility(View.VISIBLE);
                    orderHolder.tv_time.setText(UIUtils.GetDelieveyTime(bean.delivery_time, bean.delay_time));
                    if (UIUtils.GetDelieveyTime(bean.delivery_time, bean.delay_time).contains("超时")) {
                        orderHolder.tv_time.setTextColor(0xFFFF7133);
                    } else {
                        orderHolder.tv_time.setTextColor(0xFF4FC355);
                    }
                    orderHolder.ll_button.setVisibility(View.VISIBLE);


                } else if (bean.orderstatus.equals("7") || bean.orderstatus.equals("8")) {
                    // Statuses 7 and 8 hide the button bar and show a time from GetCompTime, which
                    // also takes complete_date, instead of GetDelieveyTime.
                    orderHolder.tv_ignore.setVisibility(View.GONE);
                    orderHolder.tv_send.setVisibility(View.GONE);
                    orderHolder.tv_cancel.setVisibility(View.GONE);
                    orderHolder.tv_connect.setVisibility(View.GONE);
                    orderHolder.tv_time.setText(UIUtils.GetCompTime(bean.delivery_time, bean.complete_date, bean.delay_time));
                    if (UIUtils.GetCompTime(bean.delivery_time, bean.complete_date, bean.delay_time).contains("超时")) {
                        orderHolder.tv_time.setTextColor(0xFFFF7133);
                    } else {
                        orderHolder.tv_time.setTextColor(0xFF4FC355);
                    }
                    orderHolder.ll_button.setVisibility(View.GONE);

                }else if(bean.orderstatus.equals("2")||bean.orderstatus.equals("9")||bean.orderstatus.equals("10")){
                    // Statuses 2, 9 and 10 show no time and no buttons. A status outside all these
                    // branches keeps the labels visible and leaves the button visibility from the
                    // holder's last bind.
                    orderHolder.tv_ignore.setVisibility(View.GONE);
                    orderHolder.tv_send.setVisibility(View.GONE);
                    orderHolder.tv_cancel.setVisibility(View.GONE);
                    orderHolder.tv_connect.setVisibility(View.GONE);
                    orderHolder.tv_want.setVisibility(View.GONE);
                    orderHolder.tv_time.setVisibility(View.GONE);
                    orderHolder.ll_button.setVisibility(View.GONE);

                }
                // Listeners are attached again on every bind and read getAdapterPosition at click
                // time rather than using the bound position. Clicks therefore report the row's
                // current index after inserts or removals, or RecyclerView.NO_POSITION (-1) while
                // the row is being removed.
                orderHolder.tv_ignore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnIgnoreClick(holder.getAdapterPosition());
                        }
                    }
                });
                orderHolder.tv_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnSendClick(holder.getAdapterPosition());
                        }
                    }
                });
                orderHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnCancelClick(holder.getAdapterPosition());
                        }
                    }
                });
                orderHolder.tv_connect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnConnectClick(holder.getAdapterPosition());
                        }
                    }
                });
                // A tap anywhere on the card root reports an item click, separate from the button
                // callbacks.
                orderHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnItemClick(holder.getAdapterPosition());
                        }
                    }
                });
            } catch (Exception e) {

            }
        }else{//点击加载一个月的
            ((MyLoadHolder) holder).tv_load.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer reports its own adapter position, which is the last index while
                    // isShow is on.
                    if (mListener != null) {
                        mListener.OnOnMonthClick(holder.getAdapterPosition());
                    }
                }
            });
        }



    }

    @Override
    public int getItemCount() {
        // Counts every list entry, including the last one that becomes the footer when isShow is
        // on.
        return list.size();
    }
    /**
     * Callbacks for the four card buttons, a card tap and the footer tap; each receives the
     * holder's adapter position at click time.
     */
    public interface BtnOnClickListener {
        void OnIgnoreClick(int position);

        void OnSendClick(int position);

        void OnCancelClick(int position);

        void OnConnectClick(int position);

        void OnItemClick(int position);

        void OnOnMonthClick(int position);
    }

    /**
     * Footer holder; ButterKnife binds tv_load when the holder is built.
     */
    class MyLoadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_load)
        TextView tv_load;

        private MyLoadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Order card holder; ButterKnife fills all fourteen annotated fields when the holder is built
     * and throws if the layout lacks any of them.
     */
    class MyOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.root)
        View root;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_serial_no)
        TextView tv_serial_no;
        @BindView(R.id.ll_goods_menu)
        LinearLayout ll_goods_menu;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_phone)
        TextView tv_phone;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_ignore)
        TextView tv_ignore;
        @BindView(R.id.tv_send)
        TextView tv_send;
        @BindView(R.id.tv_cancel)
        TextView tv_cancel;
        @BindView(R.id.tv_connect)
        TextView tv_connect;
        @BindView(R.id.tv_want)
        TextView tv_want;
        @BindView(R.id.ll_button)
        LinearLayout ll_button;
        private MyOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
