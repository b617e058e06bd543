/*
 * Hosts two tabs, home and mine, in one frame, switching them by hiding and showing fragments so
 * each keeps its state. On creation it also fetches the gray-level switches and service contacts
 * into SharedPreferences, where UIHelper reads the QQ and WeChat entries. Fragments call back
 * through doEvent to return the user to the home tab.
 */
package com.evlatro.fun.funmall.view.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.base.BaseFragment;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.model.data.GrayLevelControlBean;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.Xutils.MyStringCallback;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;
import com.evlatro.fun.funmall.view.fragments.HomeFragment;
import com.evlatro.fun.funmall.view.fragments.MineFragment;

import java.util.HashMap;

/**
 * 主界面：首页与我的两个标签
 */
public class HomeActivity extends MainActivity implements BaseFragment.OnFragmentListener {

    /**
     * Tracks the visible tab so the next switch knows which fragment to hide; it is null only
     * before the first fragment is added.
     */
    private Fragment currentFragment; //当前fragment

    private TextView mTxtHome, mTxtMine;

    private HomeFragment homeFragment = new HomeFragment();

    private MineFragment mineFragment = new MineFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_home);
        hideTitle(true);
        // 重建时沿用管理器恢复的fragment，不再重复添加
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are tagged with their class name when added, so after recreation they are
        // found by that tag and adopted. Without this, isAdded on the fresh instances would be
        // false and switchFragment would add a second copy. If both are restored, mine ends up as
        // current, and showHome then hides it.
        Fragment restored = fm.findFragmentByTag(HomeFragment.class.getName());
        if (restored != null) currentFragment = homeFragment = (HomeFragment) restored;
        restored = fm.findFragmentByTag(MineFragment.class.getName());
        if (restored != null) currentFragment = mineFragment = (MineFragment) restored;
        initView();
        initData();
    }

    private void initView() {
        mTxtHome = findViewById(R.id.txt_home);
        mTxtHome.setOnClickListener(this);
        mTxtMine = findViewById(R.id.txt_mine);
        mTxtMine.setOnClickListener(this);
        // Runs after the fields are resolved, making home the tab shown on every creation,
        // including after recreation.
        showHome();
    }

    /**
     * 灰度开关，支付页与个人中心读取
     */
    private void initData() {
        RequestSever.post("https://api.example/home/GetGrayLevelControl", new HashMap<String, Object>(), new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                GrayLevelControlBean bean = GrayLevelControlBean.JSONStrToJavaBeanObj(result);
                if (bean.getCode() == 200) {
                    GrayLevelControlBean.DataBean data = bean.getData();
                    // Values are stored only on a 200 code; otherwise previously stored values
                    // stay.
                    SharedPreferencesUtils.commitString("IsShowWeiXin", data.getIsShowWeiXin());
                    SharedPreferencesUtils.commitString("IsShowZhiFuBao", data.getIsShowZhiFuBao());
                    SharedPreferencesUtils.commitString("ChatType", data.getChatType());
                    // service_wechat_num and service_qq are the keys UIHelper reads for the
                    // customer-service actions.
                    SharedPreferencesUtils.commitString("service_wechat_num", data.getWeiXinAccount());
                    SharedPreferencesUtils.commitString("service_qq", data.getCustomerServiceQQ());
                    SharedPreferencesUtils.commitString("wechat_pay_url", data.getWxPayUrl());
                    SharedPreferencesUtils.commitString("ali_pay_url", data.getZfbPayUrl());
                    SharedPreferencesUtils.commitString("wechat_pay_name", data.getWxReceivablesName());
                    SharedPreferencesUtils.commitString("ali_pay_name", data.getZfbReceivablesName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_home:
                showHome();
                break;
            case R.id.txt_mine:
                switchFragment(mineFragment).commit();
                mTxtHome.setSelected(false);
                mTxtMine.setSelected(true);
                break;
        }
    }

    /**
     * 个人中心未认证时回到首页
     */
    @Override
    public void doEvent() {
        showHome();
    }

    private void showHome() {
        switchFragment(homeFragment).commit();
        mTxtHome.setSelected(true);
        mTxtMine.setSelected(false);
    }

    /**
     * Returns an uncommitted transaction, so every caller must commit it. The first visit to a tab
     * adds it under its class-name tag and hides the current one; later visits hide the current
     * tab and show the target. For example, home then mine first adds home, then hides home and
     * adds mine; going back hides mine and shows home.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.frame_layout, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }
}
