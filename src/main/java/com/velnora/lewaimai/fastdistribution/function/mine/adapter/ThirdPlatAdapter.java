/*
 * Lists platforms that the user can authorize or unbind, one row per ThirdPlatInfo from the
 * caller's list. Each bound row shows the platform name, a logo chosen from that name, and a
 * button whose text and style follow is_bind. Tapping the button reports the row position to
 * BtnOnClickListener, and the caller decides what to do with it.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.bean.ThirdPlatInfoResponse;

import java.util.ArrayList;

public class ThirdPlatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private ArrayList<ThirdPlatInfoResponse.ThirdPlatInfo> list;
    private BtnOnClickListener listener;

    public ThirdPlatAdapter(Context context, ArrayList<ThirdPlatInfoResponse.ThirdPlatInfo> list, BtnOnClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_third_bind, parent, false);
        return new ThirdPlatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ThirdPlatViewHolder myHolder = (ThirdPlatViewHolder) holder;
        final ThirdPlatInfoResponse.ThirdPlatInfo info = list.get(position);
        myHolder.tv_name.setText(info.name);
        // A name containing the one fixed substring gets its own logo; every other name gets the
        // generic logo.
        if (info.name.contains("智铺子")){
            myHolder.iv_pingtai.setImageResource(R.mipmap.zhipuzi_logo);
        }else {
            myHolder.iv_pingtai.setImageResource(R.mipmap.other_logo);
        }
        // is_bind "0" means not yet authorized and shows a green authorize button; any other value
        // shows the white unbind button with green text.
        if (info.is_bind.equals("0")){
            myHolder.tv_bind.setText("授权");
            myHolder.tv_bind.setBackgroundResource(R.drawable.shape_green_c14);
            myHolder.tv_bind.setTextColor(0xFFFFFFFF);
        }else {
            myHolder.tv_bind.setText("解除授权");
            myHolder.tv_bind.setBackgroundResource(R.drawable.shape_white_c13);
            myHolder.tv_bind.setTextColor(0xFF50C355);
        }
        // Each bind sets a new listener, replacing the one left from the holder's previous item;
        // the captured position is the index at bind time.
        myHolder.tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface BtnOnClickListener{
        void OnItemClick(int position);
    }
    /**
     * Holder for item_third_bind rows; ButterKnife fills the three fields through the generated
     * binding class.
     */
    class ThirdPlatViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_pingtai)
        ImageView iv_pingtai;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_bind)
        TextView tv_bind;
        private ThirdPlatViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
