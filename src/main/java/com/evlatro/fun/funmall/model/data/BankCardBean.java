/*
 * Holds the bank-card list from the server. The static parser turns a JSON string into this bean
 * through fastjson, and each DataBean carries a card number and a bank code.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

/**
 * 银行卡列表
 */
public class BankCardBean implements IBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The anonymous TypeReference gives fastjson the full target type; if the text has no data
     * array, the list stays null.
     */
    public static BankCardBean JSONStrToJavaBeanObj(String jsonData) {
        BankCardBean bankCardBean = JSON.parseObject(jsonData, new TypeReference<BankCardBean>() {
        });
        return bankCardBean;
    }

    /**
     * One card entry; both fields are kept as the strings received, with no formatting here.
     */
    public static class DataBean {

        private String CardNo;
        private String BankCode;

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getBankCode() {
            return BankCode;
        }

        public void setBankCode(String BankCode) {
            this.BankCode = BankCode;
        }
    }
}
