/*
 * Shows borrowing records in four swipeable pages: all, waiting to pay, paid and not paid. Four
 * tab labels and the ViewPager stay in step: tapping a tab moves the pager, and a page change
 * marks the matching tab selected. A broadcast receiver, registered in onCreate and unregistered
 * in onDestroy, reloads all four pages when a payment broadcast arrives.
 */
package com.evlatro.fun.funmall.view.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.adapters.BorrowRecordPagerAdapter;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.listeners.AfterPayListener;
import com.evlatro.fun.funmall.receivers.AfterPayReceiver;
import com.evlatro.fun.funmall.view.fragments.AllRecordFragment;
import com.evlatro.fun.funmall.view.fragments.NoPayRecordFragment;
import com.evlatro.fun.funmall.view.fragments.PayDoneRecordFragment;
import com.evlatro.fun.funmall.view.fragments.WaitPayRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class BorrowRecordActivity extends MainActivity {
    private ViewPager mViewPager;
    /**
     * Tab labels in page order, matching the fragment list built in initData; changeTab and the
     * pager use the same index for both.
     */
    private TextView[] tabs;
    /**
     * Fragments are created with the activity and kept in fields so the receiver can reload them
     * directly.
     */
    private AllRecordFragment allRecordFragment = new AllRecordFragment();
    private PayDoneRecordFragment payDoneRecordFragment = new PayDoneRecordFragment();
    private NoPayRecordFragment noPayRecordFragment = new NoPayRecordFragment();
    private WaitPayRecordFragment waitPayRecordFragment = new WaitPayRecordFragment();
    private AfterPayReceiver afterPayReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_borrow_record);
        setTitle(resToString(R.string.borrow_record_title));
        // Registered before the views exist; its listener only calls reload on the fragment
        // fields.
        initBroadcast();
        initView();
        initData();
    }

    private void initBroadcast() {
        afterPayReceiver = new AfterPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this exact action string trigger a reload.
        intentFilter.addAction("com.broadcast.afterPay");
        afterPayReceiver.setListener(new AfterPayListener() {
            @Override
            public void onReceive() {
                allRecordFragment.reload();
                payDoneRecordFragment.reload();
                noPayRecordFragment.reload();
                waitPayRecordFragment.reload();
            }
        });
        registerReceiver(afterPayReceiver, intentFilter);
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
        TextView txtAll = findViewById(R.id.txt_all);
        TextView txtWaitPay = findViewById(R.id.txt_wait_pay);
        TextView txtPayDone = findViewById(R.id.txt_pay_done);
        TextView txtNoPay = findViewById(R.id.txt_no_pay);
        // This order fixes each tab's index: 0 all, 1 waiting, 2 paid, 3 not paid.
        tabs = new TextView[]{txtAll, txtWaitPay, txtPayDone, txtNoPay};
        // Marks the first tab before the pager has an adapter, in step with setCurrentItem(0) in
        // initData.
        changeTab(0);
        txtAll.setOnClickListener(this);
        txtWaitPay.setOnClickListener(this);
        txtPayDone.setOnClickListener(this);
        txtNoPay.setOnClickListener(this);
    }

    private void initData() {
        // List order must equal the tabs order, or a tab tap would open the wrong page.
        List<Fragment> list = new ArrayList<>();
        list.add(allRecordFragment);
        list.add(waitPayRecordFragment);
        list.add(payDoneRecordFragment);
        list.add(noPayRecordFragment);
        BorrowRecordPagerAdapter adapter = new BorrowRecordPagerAdapter(getSupportFragmentManager(), mContext, list);
        // A limit of 4 with four pages keeps every fragment alive off screen, so none is rebuilt
        // on a swipe.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_wait_pay:
                // When the page changes, setCurrentItem also fires onPageSelected, which calls
                // changeTab again; repeating changeTab gives the same result.
                mViewPager.setCurrentItem(1, true);
                changeTab(1);
                break;
            case R.id.txt_pay_done:
                mViewPager.setCurrentItem(2, true);
                changeTab(2);
                break;
            case R.id.txt_no_pay:
                mViewPager.setCurrentItem(3, true);
                changeTab(3);
                break;
            case R.id.txt_all:
                mViewPager.setCurrentItem(0, true);
                changeTab(0);
                break;
        }
    }

    /**
     * 导航标题变化
     */
    private void changeTab(int select) {
        // Selects the chosen tab and clears the others, so exactly one tab is selected; select
        // must be 0 to 3 or the array index throws.
        int num = tabs.length;
        tabs[select].setSelected(true);
        for (int i = 0; i < num; i++) {
            if (i != select) {
                tabs[i].setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initBroadcast; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(afterPayReceiver);
    }
}
