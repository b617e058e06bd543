/*
 * Shows borrow records in an AdapterView, one row per record with its status name, status colour,
 * borrow time and borrow amount. Each row is inflated from record_item_layout once and then
 * recycled through the ViewHolder stored as the view's tag.
 */
package com.evlatro.fun.funmall.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.model.data.BorrowRecordBean;

import java.util.List;

/**
 * 描述：借款记录列表
 */

public class BorrowRecordListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BorrowRecordBean.DataBean> list;

    public BorrowRecordListAdapter(Context context, List<BorrowRecordBean.DataBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.record_item_layout, parent, false);
            holder = new ViewHolder();
            holder.txtStatus = convertView.findViewById(R.id.txt_status);
            holder.txtTime = convertView.findViewById(R.id.txt_time);
            holder.txtMoney = convertView.findViewById(R.id.txt_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BorrowRecordBean.DataBean dataBean = list.get(position);
        holder.txtStatus.setText(dataBean.getStatusName());
        // The status colour arrives without a leading '#', so one is added, and "FF8800" becomes
        // "#FF8800". Color.parseColor throws IllegalArgumentException when the result is not a
        // valid colour string, for example "#null" from a null colour.
        holder.txtStatus.setTextColor(Color.parseColor("#" + dataBean.getStatusColor()));
        holder.txtTime.setText(dataBean.getBorrowTime());
        // The amount is turned into a string before it fills the borrow_record_borrow_money
        // format.
        holder.txtMoney.setText(mContext.getString(R.string.borrow_record_borrow_money, String.valueOf(dataBean.getBorrowAmount())));
        return convertView;
    }

    class ViewHolder {
        TextView txtStatus;
        TextView txtTime;
        TextView txtMoney;
    }
}
