/*
 * Shows the customer's borrow records in a pull-to-refresh list, ten per page. The presenter is
 * constructed with this fragment as its view, and this class implements that view's showLoading,
 * closeLoading and handleData. Each page's records are appended to mList, which backs the adapter.
 * Pulling down resets to page one and clears the list, pulling up advances page and fetches the
 * next one, and tapping a row opens the detail screen for that record's borrow number.
 */
package com.evlatro.fun.funmall.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.adapters.BorrowRecordListAdapter;
import com.evlatro.fun.funmall.base.BaseFragment;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.model.data.BorrowRecordBean;
import com.evlatro.fun.funmall.presenters.BorrowRecordPresenterImpl;
import com.evlatro.fun.funmall.presenters.interfaces.IBorrowRecordPresenter;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.view.activities.BorrowDetailActivity;
import com.evlatro.fun.funmall.view.interfaces.IBorrowRecordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllRecordFragment extends BaseFragment implements IBorrowRecordView{


    private View mView;
    private PullToRefreshListView mRefreshView;
    private BorrowRecordListAdapter adapter;

    /**
     * 1-based index sent as pageIndex; reload resets it and pull-up advances it.
     */
    private int page = 1;
    /**
     * All rows loaded so far across pages. The adapter is built on this same list, so it is
     * changed in place and never replaced.
     */
    private List<BorrowRecordBean.DataBean> mList = new ArrayList<>();
    /**
     * Last pull direction, 1 for pull-down and 2 for pull-up; closeLoading uses it to time
     * onRefreshComplete.
     */
    private int pullFlag = 2;
    private IBorrowRecordPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView calls initData, so the first request has a presenter.
        mPresenter = new BorrowRecordPresenterImpl(this);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_record,container,false);
        initView();
        initData();
        return mView;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        mRefreshView = mView.findViewById(R.id.refresh_layout);
        mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(mList.size() > 0){
                    Intent intent = new Intent(mContext,BorrowDetailActivity.class);
                    // The position counts the list's header row, so subtracting one gives the
                    // mList index. For example, the first record arrives as position 1 and maps to
                    // index 0.
                    intent.putExtra("borrowNo",mList.get(position - 1).getBorrowNo());
                    startActivity(intent);
                }
            }
        });

        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                pullFlag = 1;
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request so that getMap sends the next index; after
                // page 1, a pull-up requests pageIndex 2.
                page += 1;
                //上拉加载
                pullFlag = 2;
                initData();
            }
        });
    }

    public void initData() {
        mPresenter.getRecordInfo(getMap());
    }

    /**
     * 下拉刷新与还款后从第一页重新加载
     */
    public void reload() {
        // Clearing and notifying before the request empties the screen at once, so handleData
        // appends page one to an empty list instead of duplicating rows.
        page = 1;
        mList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        initData();
    }

    /**
     * 请求参数
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        map.put("status", -1);
        // A fixed status filter and a page size of 10 go with every request.
        map.put("pageSize", 10);
        map.put("pageIndex", page);
        return map;
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(getActivity()).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
        // Only a pull gesture leaves the view refreshing, so for plain loads closing the dialog is
        // enough.
        if (mRefreshView.isRefreshing()) {
            if (pullFlag == 1) {
                // Pull-down completion is held back one second, while pull-up completes right
                // away.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshView.onRefreshComplete();
                    }
                }, 1000);
            } else if (pullFlag == 2) {
                mRefreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void handleData(BorrowRecordBean recordBean) {

        List<BorrowRecordBean.DataBean> subList = recordBean.getData();
        // A null data list leaves both the list and the adapter untouched.
        if(subList == null){
            return;
        }

        mList.addAll(subList);
        // The adapter is built once around mList; later pages land in the same list and only need
        // a notify.
        if (adapter == null) {
            adapter = new BorrowRecordListAdapter(mContext,mList);
            mRefreshView.setAdapter(adapter);

        }else{
            adapter.notifyDataSetChanged();
        }
    }
}
