/*
 * Settings screen whose only action is logout. It closes every activity ActivityCollector tracks,
 * clears stored preferences except the phone number, opens SMS login and tells Umeng analytics the
 * profile signed off.
 */
package com.evlatro.fun.funmall.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.utils.ActivityCollector;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class MineSetActivity extends MainActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.mine_set);
        setTitle(resToString(R.string.set_title));
        initView();
    }

    private void initView() {
        Button btnExit = findViewById(R.id.set_exit);
        btnExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.set_exit:
                ActivityCollector.removeAllActivity();
                //退出登录时保留手机号
                String phone = SharedPreferencesUtils.getString("phone",getString(R.string.empty));
                SharedPreferencesUtils.removeAll();
                SharedPreferencesUtils.commitString("phone",phone);
                startActivity(new Intent(this, LoginMessageActivity.class));
                MobclickAgent.onProfileSignOff();
                break;
        }
    }
}
