/*
 * Shows the signed-in customer's bank cards in a list and, when opened with from "no_mine", hands
 * a tapped card back to the caller. onCreate builds the presenter, wires the list to mList through
 * BankCardAdapter, then asks the presenter for cards. handleData replaces mList's contents and
 * refreshes the adapter. The add button opens AddBankCardActivity for a result, and a result code
 * of 3 triggers the same reload. mList is shared by the adapter and the click handler, so row
 * positions index straight into it.
 */
package com.evlatro.fun.funmall.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.adapters.BankCardAdapter;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.model.data.BankCardBean;
import com.evlatro.fun.funmall.presenters.BankCardPresenterImpl;
import com.evlatro.fun.funmall.presenters.interfaces.IBankCardPresenter;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.view.interfaces.IBankCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡；from为no_mine时(还款页选卡)点击银行卡带回卡号与银行代码
 */
public class MyBankCardActivity extends MainActivity implements IBankCardView {

    private static final int REQUESTCODE = 1;
    private String mFrom;
    private IBankCardPresenter mPresenter;
    /**
     * Single list instance handed to the adapter; it is only cleared and refilled, never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<BankCardBean.DataBean> mList = new ArrayList<>();
    private BankCardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_my_bank_card);
        setTitle(resToString(R.string.my_bank_card_title));
        mFrom = getIntent().getStringExtra("from");
        mPresenter = new BankCardPresenterImpl(this);
        initView();
        // The load runs after initView so mAdapter already exists when handleData fills the list.
        mPresenter.getInfo(getMap());
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_add_card).setOnClickListener(this);
        ListView listView = findViewById(R.id.list_bank_card);
        mAdapter = new BankCardAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any other from value, including null, makes a tap do nothing; comparing from the
                // literal side means a null mFrom does not throw.
                if ("no_mine".equals(mFrom)) {
                    BankCardBean.DataBean bean = mList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("BankCardNo", bean.getCardNo());
                    intent.putExtra("BankCode", bean.getBankCode());
                    // Result code 2 with the card number and bank code is what the picking caller
                    // reads; finishing returns to it at once.
                    setResult(2, intent);
                    finish();
                }
            }
        });
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // Falls back to the fixed default id when no CustomerId is stored.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_card:
                startActivityForResult(new Intent(mContext, AddBankCardActivity.class), REQUESTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加成功后刷新列表
        if (requestCode == REQUESTCODE && resultCode == 3) {
            // Only the REQUESTCODE request with result code 3 reloads; any other result leaves the
            // list as it was.
            mPresenter.getInfo(getMap());
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
    }

    @Override
    public void handleData(BankCardBean bean) {
        List<BankCardBean.DataBean> data = bean.getData();
        // A response without data keeps the current rows instead of emptying the list.
        if (data == null) {
            return;
        }
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
}
