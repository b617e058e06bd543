/*
 * Fills message rows with a title, creation time, detail text and an optional icon, reusing
 * recycled rows through a ViewHolder tag. The icon view is hidden when the message's notify type
 * is 2 and shown otherwise. Glide loads the icon URL into that view only when one is present.
 */
package com.evlatro.fun.funmall.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.model.data.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    /**
     * Held by reference, and getCount and getItem read it directly, so it must not be null.
     */
    private List<MessageBean.DataBean> mMessages;
    private Context mContext;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<MessageBean.DataBean> dataBeans) {
        mMessages = dataBeans;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessages.get(position);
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
            convertView = mInflater.inflate(R.layout.mine_message_item, parent, false);
            holder.txtTitle = convertView.findViewById(R.id.message_title);
            holder.txtTime = convertView.findViewById(R.id.message_time);
            holder.imgIcon = convertView.findViewById(R.id.message_img);
            holder.txtInfo = convertView.findViewById(R.id.message_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean.DataBean bean = mMessages.get(position);
        holder.txtTitle.setText(bean.getTitle());
        // The creation time is shown as received, with no parsing or formatting.
        holder.txtTime.setText(bean.getCreateTime());
        // Both branches set visibility because a recycled row keeps whatever state the previous
        // message left. GONE also removes the icon's space from the layout.
        if (bean.getNotifyType() == 2) {
            holder.imgIcon.setVisibility(View.GONE);
        } else {
            holder.imgIcon.setVisibility(View.VISIBLE);
        }
        // The icon is still loaded for a type 2 message, into the hidden view.
        String icon = bean.getIcon();
        // When the icon is null or empty no load is made, and the load of the row this one was
        // recycled from is cleared with its picture.
        if (icon != null && !TextUtils.isEmpty(icon))
            Glide.with(mContext).load(icon).into(holder.imgIcon);
        else
            Glide.clear(holder.imgIcon);
        holder.txtInfo.setText(bean.getDetail());
        return convertView;
    }

    class ViewHolder {
        TextView txtTitle;
        TextView txtTime;
        ImageView imgIcon;
        TextView txtInfo;
    }
}
