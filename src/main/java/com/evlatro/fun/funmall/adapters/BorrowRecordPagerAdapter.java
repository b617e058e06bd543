/*
 * Supplies the borrow-record pager with fragments taken straight from a caller-built list, one
 * page per element in list order.
 */
package com.evlatro.fun.funmall.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 借款记录四个页签
 */
public class BorrowRecordPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public BorrowRecordPagerAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        // Keeps the caller's list by reference, so adding or removing fragments in it later
        // changes what getCount reports.
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
