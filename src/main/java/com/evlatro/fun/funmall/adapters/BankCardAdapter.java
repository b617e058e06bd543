/*
 * Supplies bank card rows to an AdapterView, one row per element of the list given to the
 * constructor. getCount and getItem read that list directly, and getItemId returns the position.
 * getView inflates item_my_bank_card only when no recycled view is offered. It keeps the new row's
 * image and text views in a ViewHolder stored as the view's tag, then sets the image from
 * BankUtils.getBankBg of the card's bank code and the text from the card number.
 */
package com.evlatro.fun.funmall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.model.data.BankCardBean;
import com.evlatro.fun.funmall.utils.BankUtils;

import java.util.List;

/**
 * 描述：银行卡列表
 */

public class BankCardAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so later changes to the caller's list appear here once the
     * adapter is notified.
     */
    private List<BankCardBean.DataBean> dataBeans;
    private LayoutInflater mInflater;
    private Context mContext;

    public BankCardAdapter(Context context, List<BankCardBean.DataBean> beans) {
        dataBeans = beans;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_my_bank_card, parent, false);
            holder.bankLayout = convertView.findViewById(R.id.bank_layout);
            holder.txtBankNo = convertView.findViewById(R.id.bank_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardBean.DataBean dataBean = dataBeans.get(position);
        holder.bankLayout.setImageResource(BankUtils.getBankBg(dataBean.getBankCode()));
        holder.txtBankNo.setText(dataBean.getCardNo());
        return convertView;
    }

    class ViewHolder {
        ImageView bankLayout;
        TextView txtBankNo;
    }
}
