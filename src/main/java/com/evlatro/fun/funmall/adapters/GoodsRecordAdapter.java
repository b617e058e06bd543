/*
 * Renders goods order records as list rows showing the order date, goods title, icon and price,
 * plus the receiver's address and name. The address and the name each have their own copy button.
 * getView recycles rows through a ViewHolder tag, converts the record's creation time into a
 * localized date and loads the icon with Glide. For the address and for the name, a non-null value
 * is shown and its copy button calls UIHelper.copyText with that value. A null value clears the
 * text and hides the button.
 */
package com.evlatro.fun.funmall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.model.data.GoodsRecordBean;
import com.evlatro.fun.funmall.utils.UIHelper;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class GoodsRecordAdapter extends BaseAdapter {

    private List<GoodsRecordBean.DataBean> dataBeans;
    private LayoutInflater mInflater;
    private Context mContext;

    public GoodsRecordAdapter(Context context, List<GoodsRecordBean.DataBean> beans) {
        dataBeans = beans;
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    private OnCopyListener copyListener;

    public void setCopyListener(OnCopyListener copyListener) {
        this.copyListener = copyListener;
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
        // The id is the position, so ids do not stay with an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.goods_item_record, parent, false);
            holder.txtOrderTime = convertView.findViewById(R.id.txt_order_time);
            holder.txtOrderState = convertView.findViewById(R.id.txt_order_state);
            holder.imgGoods = convertView.findViewById(R.id.img_goods);
            holder.txtGoodsName = convertView.findViewById(R.id.txt_goods_title);
            holder.txtGoodsPrice = convertView.findViewById(R.id.goods_price);
            holder.txtGoodsUrl = convertView.findViewById(R.id.goods_url);
            holder.txtGoodsPwd = convertView.findViewById(R.id.goods_pwd);
            holder.txtGoodsCopyUrl = convertView.findViewById(R.id.copy_url);
            holder.txtGoodsCopyPwd = convertView.findViewById(R.id.copy_pwd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsRecordBean.DataBean dataBean = dataBeans.get(position);
        // Characters 6 through 18 of the creation time are read as a millisecond count, so for
        // "/Date(1500000000000)/" the count is 1500000000000. A string shorter than 19 characters
        // throws StringIndexOutOfBoundsException, and non-digits in that range throw
        // NumberFormatException.
        long time = Long.parseLong(dataBean.getCreateTime().substring(6, 19));
        // The default-locale date instance gives only the date part, without the time of day.
        DateFormat df = DateFormat.getDateInstance();
        String format = df.format(new Date(time));
        holder.txtOrderTime.setText(mContext.getString(R.string.goods_record_time, format));
        dataBean.getStatus();
        holder.txtGoodsName.setText(dataBean.getTitle());
        // Glide starts a fresh load into the image view, replacing the request of the row this
        // view was recycled from.
        Glide.with(mContext).load(dataBean.getIcon()).into(holder.imgGoods);
        holder.txtGoodsPrice.setText(mContext.getString(R.string.mine_my_record_goods_price, dataBean.getCommodityPrice()));
        final String reciverAddress = dataBean.getReciverAddress();
        // On a null address the text is emptied, so a recycled row does not show the previous
        // item's address, and the copy button is hidden. It stays INVISIBLE, not GONE, so the row
        // keeps its layout.
        if (reciverAddress != null) {
            holder.txtGoodsUrl.setText(reciverAddress);
            holder.txtGoodsCopyUrl.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so that a recycled row copies its current
            // item's address, not the address it was first built for.
            holder.txtGoodsCopyUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reciverAddress is final so that the anonymous listener can capture it.
                    UIHelper.copyText(mContext, reciverAddress);
                }
            });
        } else {
            holder.txtGoodsUrl.setText(null);
            holder.txtGoodsCopyUrl.setVisibility(View.INVISIBLE);
        }
        final String reciverName = dataBean.getReciverName();
        // The same handling as the address. A null name empties the text and hides the copy button.
        if (reciverName != null) {
            holder.txtGoodsPwd.setText(reciverName);
            holder.txtGoodsCopyPwd.setVisibility(View.VISIBLE);
            // Set again on each bind for the same reason as the address button, so it copies the
            // current receiver name.
            holder.txtGoodsCopyPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.copyText(mContext, reciverName);
                }
            });
        } else {
            holder.txtGoodsPwd.setText(null);
            holder.txtGoodsCopyPwd.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView txtOrderTime;
        TextView txtOrderState;
        ImageView imgGoods;
        TextView txtGoodsName;
        TextView txtGoodsPrice;
        TextView txtGoodsUrl;
        TextView txtGoodsPwd;
        TextView txtGoodsCopyUrl;
        TextView txtGoodsCopyPwd;
    }

    interface OnCopyListener {
        void copyUrl(int pos);

        void copyPwd(int pos);
    }
}
