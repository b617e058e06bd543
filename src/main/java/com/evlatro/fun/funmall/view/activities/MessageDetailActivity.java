/*
 * Displays one message's detail from Intent extras: the title (also used as the screen title),
 * time, text and an optional image. initIntent must run before setTitle and initView, because both
 * read the fields it fills.
 */
package com.evlatro.fun.funmall.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;

public class MessageDetailActivity extends MainActivity {

    //消息标题与时间
    private String mTitle,mTime;

    private String mIcon,mContent;

    /**
     * Defaults to 0 when the extra is missing; only the value 2 changes the layout.
     */
    private int mType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_message_detail);
        initIntent();
        setTitle(mTitle);
        initView();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mTime = intent.getStringExtra("time");
        mIcon = intent.getStringExtra("icon");
        mContent = intent.getStringExtra("content");
        mType = intent.getIntExtra("type",0);
    }

    private void initView() {
        TextView txtTitle = findViewById(R.id.txt_title);
        TextView txtTime = findViewById(R.id.txt_time);
        ImageView image = findViewById(R.id.img_message);
        TextView txtContent = findViewById(R.id.txt_content);
        txtTitle.setText(mTitle);
        txtTime.setText(mTime);
        txtContent.setText(mContent);
        //类型为2时不显示图片
        if (mType == 2){
            // Only the view is hidden; the Glide load below still runs when an icon URL is
            // present.
            image.setVisibility(View.GONE);
        }
        //有图片地址时加载图片
        if (mIcon != null && !TextUtils.isEmpty(mIcon)){
            Glide.with(mContext).load(mIcon).into(image);
        }
    }

    @Override
    public void onClick(View v) {

    }

}
