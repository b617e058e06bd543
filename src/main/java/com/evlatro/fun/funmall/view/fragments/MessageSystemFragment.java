/*
 * Shows a paged list of notifications in a pull-to-refresh list, fetched by POST and appended to
 * one shared list that also backs the adapter. Pulling down resets the page to 1, empties the list
 * and reloads; pulling up asks for the next page, and a failed pull-up steps the page back.
 * pullFlag records which gesture started the current request, so closeLoading and onFailed know
 * how to finish it. Tapping a row opens either a web page or the message detail screen, depending
 * on the row's detail text.
 */
package com.evlatro.fun.funmall.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.adapters.MessageAdapter;
import com.evlatro.fun.funmall.base.BaseFragment;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.model.data.MessageBean;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.Xutils.NetCallBack;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;
import com.evlatro.fun.funmall.view.activities.MessageDetailActivity;
import com.evlatro.fun.funmall.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息
 */
public class MessageSystemFragment extends BaseFragment {

    /**
     * 1-based page number, sent as pageCurrent on every request.
     */
    private int page = 1;
    private View mView;
    /**
     * The adapter is built over this same list object, so it is changed in place and then
     * notified, never reassigned.
     */
    private List<MessageBean.DataBean> mList = new ArrayList<>();
    private PullToRefreshListView mRefreshLayout;
    private MessageAdapter mAdapter;
    /**
     * 1 after a pull-down, 2 after a pull-up. It starts at 2, so a failed first load also rolls
     * the page back (1 to 0), and the next pull-up asks for page 1 again.
     */
    private int pullFlag = 2;

    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_message, null);
        initView();
        // initView must run first: the request callbacks read mRefreshLayout.
        initData();
        return mView;
    }

    private void initData() {
        // Parameters are rebuilt on each call, so they carry the page value current at call time.
        String url = "https://api.lendmall.example/borrow/NotificationList";
        getInfo(url, getMap());
    }

    private void initView() {
        mRefreshLayout = mView.findViewById(R.id.refresh_list);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                pullFlag = 1;
                // The list is cleared before the request because a successful response appends to
                // it. The adapter is notified so the rows removed here stop showing.
                mList.clear();
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                initData();
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 1;
                pullFlag = 2;
                initData();
            }
        });

        mRefreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps on an empty list are ignored.
                if (mList.size() <= 0) {
                    return;
                }
                Intent intent = new Intent();
                // Positions from this list view count the pull-to-refresh header row, so position
                // 1 maps to mList index 0.
                MessageBean.DataBean bean = mList.get(position - 1);
                String url = bean.getDetail();
                // Any detail containing "http" anywhere opens in WebActivity. Otherwise the detail
                // text itself is passed on as "content".
                if (url.contains("http")) {
                    intent.setClass(mContext, WebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    intent.setClass(mContext, MessageDetailActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("time", bean.getCreateTime());
                    intent.putExtra("icon", bean.getIcon());
                    intent.putExtra("content", url);
                    intent.putExtra("type", bean.getNotifyType());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the loading dialog, posts the request, and on success parses the response and appends
     * its rows. The adapter is created on the first non-null page; later pages only notify it.
     */
    private void getInfo(String url, Map<String, Object> params) {
        showLoading();
        RequestSever.post(url, params, new NetCallBack(mContext, new NetCallBack.IParseJsonDataCallBack() {
            @Override public void onSuccess(String result) {
                closeLoading();
                MessageBean bean = MessageBean.JSONStrToJavaBeanObj(result);
                List<MessageBean.DataBean> data = bean.getData();
                // A response with no data list leaves the list and the page number as they are.
                if (data == null) {
                    return;
                }
                mList.addAll(data);

                if (mAdapter == null) {
                    mAdapter = new MessageAdapter(mContext, mList);
                    mRefreshLayout.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override public void onFailed() {
                closeLoading();
                if (pullFlag == 2) page -= 1; //上拉加载失败时退回页码，下次上拉重新请求这一页
            }

            // closeLoading also runs here, so it can be called twice for one request.
            @Override public void onComplete() {
                closeLoading();

            }
        }));
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        map.put("NotifyType", getNotifyType());
        map.put("pageCurrent", String.valueOf(page));
        // Five rows per page, so three successful pull-ups after the first load show at most 20
        // rows. CustomerId falls back to "10000" when none is stored.
        map.put("pageSize", "5");
        return map;
    }

    /**
     * 消息类型：1系统消息，2私信
     */
    protected String getNotifyType() {
        return "1";
    }

    private void showLoading() {
        LoadingDialog.getInstance(getActivity()).showLoadDialog(getString(R.string.empty));
    }

    /**
     * Always closes the dialog. A pull-down indicator is stopped after a 1000 ms delay; a pull-up
     * indicator is stopped at once.
     */
    private void closeLoading() {
        LoadingDialog.closeLoadDialog();
        if (mRefreshLayout.isRefreshing()) {
            if (pullFlag == 1) {//下拉刷新的缓冲处理
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        mRefreshLayout.onRefreshComplete();
                    }
                }, 1000);
            } else if (pullFlag == 2) {
                mRefreshLayout.onRefreshComplete();
            }
        }
    }

    /**
     * Empty; no view in this fragment registers it as a click listener.
     */
    @Override public void onClick(View v) {

    }
}
