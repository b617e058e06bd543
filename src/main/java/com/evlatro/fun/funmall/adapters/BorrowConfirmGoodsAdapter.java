/*
 * Binds a RecyclerView of goods rows for a borrow confirmation. Each row is built from a map whose
 * "bean" entry is a BorrowGoodsBean.DataBean and whose "isSelect" entry is a Boolean.
 * onBindViewHolder sets the icon, price, title and selected state from that map and attaches click
 * handlers to the left and right halves of the row. Those handlers pass the tapped view and the
 * holder's current adapter position to the OnGoodsClickListener set through
 * setOnItemClickListener. That listener has to be set before any row is tapped, because the
 * handlers call it without a check.
 */
package com.evlatro.fun.funmall.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.listeners.OnGoodsClickListener;
import com.evlatro.fun.funmall.model.data.BorrowGoodsBean;

import java.util.List;
import java.util.Map;

public class BorrowConfirmGoodsAdapter extends RecyclerView.Adapter<BorrowConfirmGoodsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> list;
    private OnGoodsClickListener onItemClickListener;

    public BorrowConfirmGoodsAdapter(Context context, List<Map<String, Object>> list) {
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.confirm_borrow_phone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {
        myViewHolder.layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the reported index matches the
                // row's current place even after items move without a rebind.
                onItemClickListener.onLeftClick(v, myViewHolder.getAdapterPosition());
            }
        });

        myViewHolder.layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onRightClick(v, myViewHolder.getAdapterPosition());
            }
        });

        Map<String, Object> map = list.get(position);
        BorrowGoodsBean.DataBean dataBean = (BorrowGoodsBean.DataBean) map.get("bean");
        String icon = dataBean.getIcon();
        // A null or empty icon shows the no_net placeholder instead, which also replaces any
        // picture left over from a recycled row.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(mContext).load(icon).into(myViewHolder.imgGoods);
        } else {
            myViewHolder.imgGoods.setImageResource(R.mipmap.no_net);
        }
        myViewHolder.txtMoney.setText(mContext.getString(R.string.num_yang_demo, dataBean.getNowPrice()));
        myViewHolder.txtTitle.setText(dataBean.getTitle());
        // The cast unboxes the flag, so every map needs a non-null "isSelect" entry or binding
        // throws.
        myViewHolder.imgRule.setSelected((Boolean) map.get("isSelect"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtMoney;
        ImageView imgGoods;
        ImageView imgRule;
        LinearLayout layoutLeft;
        LinearLayout layoutRight;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_goods_title);
            txtMoney = itemView.findViewById(R.id.txt_goods_money);
            imgGoods = itemView.findViewById(R.id.img_goods);
            imgRule = itemView.findViewById(R.id.img_rule);
            layoutLeft = itemView.findViewById(R.id.layout_left);
            layoutRight = itemView.findViewById(R.id.layout_right);
        }
    }

    public void setOnItemClickListener(OnGoodsClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
