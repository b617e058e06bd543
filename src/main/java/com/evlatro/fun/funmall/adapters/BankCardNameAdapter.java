/*
 * Lists plain strings as bank names, one row per list element, each shown in the bank_name text
 * view of item_bank_choose. getView reuses a recycled row when given one and finds its text view
 * through the ViewHolder tag instead of searching again. getItem returns the string at that
 * position.
 */
package com.evlatro.fun.funmall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlatro.fun.funmall.R;

import java.util.List;

public class BankCardNameAdapter extends BaseAdapter {
    private List<String> names;
    private LayoutInflater mInflater;

    public BankCardNameAdapter(Context context, List<String> beans) {
        names = beans;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the order of the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_bank_choose, parent, false);
            holder.txtBankName = convertView.findViewById(R.id.bank_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtBankName.setText(names.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView txtBankName;
    }

}
