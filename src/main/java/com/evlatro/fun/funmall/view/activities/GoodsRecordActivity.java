/*
 * Lists the customer's goods records. It posts the saved customer id to the order-list endpoint
 * once on creation and appends the parsed items to the list behind the ListView adapter. The
 * loading dialog opens before the request and is closed from both the failure and completion hooks
 * of NetCallBack.
 */
package com.evlatro.fun.funmall.view.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.evlatro.fun.funmall.R;
import com.evlatro.fun.funmall.adapters.GoodsRecordAdapter;
import com.evlatro.fun.funmall.base.MainActivity;
import com.evlatro.fun.funmall.custom.LoadingDialog;
import com.evlatro.fun.funmall.model.data.GoodsRecordBean;
import com.evlatro.fun.funmall.utils.SharedPreferencesUtils;
import com.evlatro.fun.funmall.utils.Xutils.NetCallBack;
import com.evlatro.fun.funmall.utils.Xutils.RequestSever;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品记录
 */
public class GoodsRecordActivity extends MainActivity {

    /**
     * Backs the adapter directly, so changes here are followed by notifyDataSetChanged.
     */
    private List<GoodsRecordBean.DataBean> mList = new ArrayList<>();
    private GoodsRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_goods_record);
        setTitle(resToString(R.string.goods_record_title));
        ListView listView = findViewById(R.id.list_goods_record);
        mAdapter = new GoodsRecordAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
        getInfo();
    }

    private void getInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post("https://api.example/Customer/GetOrderList", map, new NetCallBack(mContext, new NetCallBack.IParseJsonDataCallBack() {
            @Override
            public void onSuccess(String result) {
                GoodsRecordBean bean = GoodsRecordBean.JSONStrToJavaBeanObj(result);
                // A non-200 code shows the server message and leaves the list unchanged.
                if (bean.getCode() != 200) {
                    makeToast(bean.getMessage(), Toast.LENGTH_SHORT);
                    return;
                }
                List<GoodsRecordBean.DataBean> data = bean.getData();
                if (data == null) {
                    return;
                }
                // Items are appended, not replaced; getInfo runs once per instance from onCreate,
                // so the list starts empty.
                mList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
                // Both hooks close the dialog, so it closes whether or not the request failed.
                LoadingDialog.closeLoadDialog();
            }

            @Override
            public void onComplete() {
                LoadingDialog.closeLoadDialog();
            }
        }));
    }
}
