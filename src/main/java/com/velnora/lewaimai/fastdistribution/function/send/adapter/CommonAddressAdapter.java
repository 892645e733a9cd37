/*
 * Lists common addresses as RecyclerView rows that show name with phone and address_name with
 * address, and a star showing whether the address is collected. Row taps and star taps go to
 * BtnOnClickListener with the row position, and the caller decides what either tap does. The
 * adapter works directly on the caller's list, inflates adapter_common_address for each row, and
 * lets ButterKnife fill the holder fields through
 * CommonAddressAdapter$MyOrderViewHolder_ViewBinding.
 */
package com.velnora.lewaimai.fastdistribution.function.send.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.send.CommonAddressBean;

import java.util.ArrayList;

/**
 * 常用地址适配器
 */

public class CommonAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's own list object, so after changing it the caller must notify the adapter before
     * rows reflect the change.
     */
    private ArrayList<CommonAddressBean> list;
    /**
     * Optional; every click handler skips the call when this is null.
     */
    private BtnOnClickListener mListener;

    public interface BtnOnClickListener {
        void OnItemClick(int position);

        void OnCollectClick(int position);
    }


    public CommonAddressAdapter(Context context, ArrayList<CommonAddressBean> list, BtnOnClickListener listener) {
        this.context = context;
        this.list = list;
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.adapter_common_address, parent, false);
        return new MyOrderViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, final int position) {
        // Every holder comes from onCreateViewHolder as MyOrderViewHolder, so this cast matches.
        MyOrderViewHolder holder = (MyOrderViewHolder) holders;
        final CommonAddressBean bean = list.get(position);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnItemClick(position);
                }
            }
        });
        // The star only reports the tap. Its image changes only after the bean's is_collect
        // changes and this row is bound again.
        holder.iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.OnCollectClick(position);
                }
            }
        });
        holder.tv_name.setText(bean.name + " " + bean.phone);
        holder.tv_address.setText(bean.address_name + " " + bean.address);
        // Only the exact string "1" counts as collected; any other value shows the gray star.
        // equals is called on is_collect, so the field must not be null here.
        if (bean.is_collect.equals("1")) {
            //已收藏
            holder.iv_collect.setImageResource(R.mipmap.icon_green_star);
        } else {
            holder.iv_collect.setImageResource(R.mipmap.icon_gray_star);
        }
        // The separator is hidden only under the final row. For a list of 5, position 4 hides it
        // and positions 0 to 3 show it. Both states are set because holders are reused.
        if (position == list.size() - 1) {
            holder.view_jiange.setVisibility(View.GONE);
        } else {
            holder.view_jiange.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Package-private fields let the generated binding class write them directly.
     */
    class MyOrderViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_collect;
        View root;
        TextView tv_address;
        TextView tv_name;
        View view_jiange;

        private MyOrderViewHolder(final View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }
}
