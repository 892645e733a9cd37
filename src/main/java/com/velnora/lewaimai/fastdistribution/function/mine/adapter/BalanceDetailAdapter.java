/*
 * Shows balance change records in a RecyclerView, one inflated row per BalanceDetailBean.
 * onCreateViewHolder inflates the row layout, and its holder binds the row widgets through
 * ButterKnife. onBindViewHolder then either shows only a no-more footer or fills in the time,
 * source label, serial number and signed amount from the bean. Taps on a record row go back to the
 * caller through BtnOnClickListener with that row's position.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.BalanceDetailBean;

import java.util.ArrayList;

public class BalanceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * Backing data held by reference from the caller; getItemCount and onBindViewHolder read it
     * directly.
     */
    private ArrayList<BalanceDetailBean> list;
    /**
     * May be null, in which case row taps do nothing.
     */
    private BtnOnClickListener listener;

    public BalanceDetailAdapter(Context context, ArrayList<BalanceDetailBean> list, BtnOnClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_balance_detail, parent, false);
        return new MyOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds a MyOrderViewHolder for every viewType.
        MyOrderViewHolder myHolder = (MyOrderViewHolder) holder;
        final BalanceDetailBean detailBean = list.get(position);
        // A footer entry hides the record row and divider and shows only the no-more block.
        if (detailBean.isNoMore){
            myHolder.ll_no_more.setVisibility(View.VISIBLE);
            myHolder.root.setVisibility(View.GONE);
            myHolder.view_jiange.setVisibility(View.GONE);
        }else {
            // position is captured at bind time, so the listener reports the index the row had
            // when it was last bound.
            myHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.OnItemClick(position);
                    }
                }
            });
            // Visibility is set in both branches because one holder can be recycled between footer
            // and record entries.
            myHolder.ll_no_more.setVisibility(View.GONE);
            myHolder.root.setVisibility(View.VISIBLE);

            // Change type "4" is tied to an order: from_type "0" to "5" picks a fixed source
            // label, and the serial number line is shown with a '#' prefix, e.g. restaurant_number
            // 12 gives '流水号：#12'.
            if (detailBean.change_type.equals("4")) {
                if (detailBean.from_type.equals("0")){
                    myHolder.tv_from.setText("订单来源：乐外卖专送订单");
                }else if (detailBean.from_type.equals("1")){
                    myHolder.tv_from.setText("订单来源：美团外卖");
                }else if (detailBean.from_type.equals("2")){
                    myHolder.tv_from.setText("订单来源：饿了么");
                }else if (detailBean.from_type.equals("3")){
                    myHolder.tv_from.setText("订单来源：商家APP发单");
                }else if (detailBean.from_type.equals("4")){
                    myHolder.tv_from.setText("订单来源：开放平台（智铺子）");
                }else if (detailBean.from_type.equals("5")){
                    myHolder.tv_from.setText("订单来源：开放平台（有赞）");
                }
                myHolder.restaurant_number.setText("流水号：#"+detailBean.restaurant_number);
                myHolder.restaurant_number.setVisibility(View.VISIBLE);
            } else if (detailBean.change_type.equals("5")){
                myHolder.tv_from.setText("取消发单退款");
                myHolder.restaurant_number.setText("流水号：#"+detailBean.restaurant_number);
                myHolder.restaurant_number.setVisibility(View.VISIBLE);
            } else {
                // Types "1" to "3" are manual top-up, manual deduction and online top-up; they
                // carry no serial number, so that line is hidden.
                if (detailBean.change_type.equals("1")) {
                    myHolder.tv_from.setText("平台人工充值");
                } else if (detailBean.change_type.equals("2")) {
                    myHolder.tv_from.setText("平台人工扣款");
                } else if (detailBean.change_type.equals("3")) {
                    myHolder.tv_from.setText("在线充值余额");
                }
                myHolder.restaurant_number.setVisibility(View.GONE);
            }
            myHolder.tv_time.setText(detailBean.change_date);
            // An empty or null amount clears the text. Otherwise types "1", "3" and "5" are
            // credits shown with '+' in orange, and every other type is a debit shown with '-' in
            // dark grey, e.g. change_money "8.50" with type "2" shows '-8.50'.
            if (!TextUtils.isEmpty(detailBean.change_money)) {
                if (detailBean.change_type.equals("1") || detailBean.change_type.equals("3") || detailBean.change_type.equals("5")) {
                    myHolder.tv_money.setText("+" + detailBean.change_money);
                    myHolder.tv_money.setTextColor(0xFFFF7234);
                } else {
                    myHolder.tv_money.setText("-" + detailBean.change_money);
                    myHolder.tv_money.setTextColor(0xFF333333);
                }
            }else {
                myHolder.tv_money.setText("");
            }
            myHolder.view_jiange.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callback for a tapped record row, given its adapter position.
     */
    public interface BtnOnClickListener{
        void OnItemClick(int position);
    }
    /**
     * Row holder; ButterKnife.bind fills the annotated fields through the generated ViewBinding
     * class, so each id must exist in adapter_balance_detail.
     */
    class MyOrderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.root)
        View root;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_from)
        TextView tv_from;
        @BindView(R.id.restaurant_number)
        TextView restaurant_number;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.view_jiange)
        View view_jiange;
        @BindView(R.id.ll_no_more)
        LinearLayout ll_no_more;
        private MyOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
