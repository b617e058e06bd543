/*
 * Lists the borrow records requested with status 4, page by page, with pull-to-refresh; tapping a
 * row opens its detail screen. The presenter made in onCreate fetches a page each time initData
 * runs, and it calls back showLoading, closeLoading and handleData. handleData appends the rows to
 * mList, which the adapter shares. The page counter and pullFlag link the refresh listeners to
 * those callbacks: a pull-down wipes the rows and begins again at page 1, and a pull-up fetches
 * the following page.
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

public class WaitPayRecordFragment extends BaseFragment implements IBorrowRecordView {

    private PullToRefreshListView mRefreshView;
    private BorrowRecordListAdapter adapter;
    private View mView;
    private IBorrowRecordPresenter mPresenter;
    /**
     * Page number sent as pageIndex, starting at 1; incremented on pull-up and reset to 1 by
     * reload.
     */
    private int page = 1;
    private List<BorrowRecordBean.DataBean> mList = new ArrayList<>();
    /**
     * 1 after a pull-down, 2 after a pull-up; closeLoading uses it to choose how to end the
     * indicator. The initial value 2 means the first load gets no delay.
     */
    private int pullFlag = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it already exists when onCreateView calls initData.
        mPresenter = new BorrowRecordPresenterImpl(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_record, container, false);
        initView();
        initData();
        return mView;
    }

    @Override
    public void initView() {
        mRefreshView = mView.findViewById(R.id.refresh_layout);
        mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one from mList, so tapping position 3 opens mList index
                // 2. Nothing happens while the list is empty.
                if(mList.size() > 0){
                    Intent intent = new Intent(mContext,BorrowDetailActivity.class);
                    intent.putExtra("borrowNo",mList.get(position - 1).getBorrowNo());
                    startActivity(intent);
                }
            }
        });
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullFlag = 1;
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is bumped first so that getMap requests the next one; for example, page
                // 2 becomes 3.
                page++;
                pullFlag = 2;
                initData();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    public void initData() {
        mPresenter.getRecordInfo(getMap());
    }

    /**
     * 下拉刷新与还款后从第一页重新加载
     */
    public void reload() {
        page = 1;
        mList.clear();
        // Tells the adapter about the cleared list at once, so old rows vanish before the reload
        // arrives.
        if (adapter != null) adapter.notifyDataSetChanged();
        initData();
    }

    private Map<String,Object> getMap(){
        Map<String,Object> map = new HashMap<>();
        // Defaults to "10000" when no CustomerId is saved.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId","10000"));
        map.put("status",4);
        map.put("pageSize",10);
        map.put("pageIndex",page);
        return map;
    }
    @Override
    public void showLoading() {
        LoadingDialog.getInstance(getActivity()).showLoadDialog(getString(R.string.empty));

    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
        // Acts only while a pull is in progress. A pull-down keeps the indicator for 1000 ms more,
        // and a pull-up completes immediately.
        if (mRefreshView.isRefreshing()) {
            if (pullFlag == 1) {
                new Handler().postDelayed(new Runnable() {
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
    public void handleData(BorrowRecordBean bean) {
        List<BorrowRecordBean.DataBean> data = bean.getData();
        // When data is null, nothing is appended and the adapter is not touched.
        if(data == null)
            return;
        mList.addAll(data);
        // The first result creates the adapter on mList; later results only notify it, since it
        // already holds that list.
        if(adapter == null){
            adapter = new BorrowRecordListAdapter(mContext,mList);
            mRefreshView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
}
