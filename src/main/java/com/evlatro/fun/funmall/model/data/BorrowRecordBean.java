/*
 * One page of borrow records from the server, parsed from JSON with fastjson into a list of
 * DataBean entries. Each entry keeps the borrow number, status name, status colour, time and
 * amount as plain text, leaving any formatting or number parsing to the caller.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

/**
 * 借款记录，一页数据
 */
public class BorrowRecordBean implements IBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A missing data array leaves getData returning null, so callers check for null before
     * iterating.
     */
    public static BorrowRecordBean JSONStrToJavaBeanObj(String jsonData) {
        BorrowRecordBean borrowRecordBean = JSON.parseObject(jsonData, new TypeReference<BorrowRecordBean>() {
        });
        return borrowRecordBean;
    }

    /**
     * A single record; no field is required, and a missing JSON key leaves the matching getter
     * returning null.
     */
    public static class DataBean {

        private String BorrowNo;
        private String StatusName;
        /**
         * 不带#的十六进制颜色
         */
        private String StatusColor;
        /**
         * Stored as the text the server sent; no date parsing is done here.
         */
        private String BorrowTime;
        /**
         * Kept as a string, so the amount is not rounded or reformatted during parsing.
         */
        private String BorrowAmount;

        public String getBorrowNo() {
            return BorrowNo;
        }

        public void setBorrowNo(String BorrowNo) {
            this.BorrowNo = BorrowNo;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }

        public String getStatusColor() {
            return StatusColor;
        }

        public void setStatusColor(String StatusColor) {
            this.StatusColor = StatusColor;
        }

        public String getBorrowTime() {
            return BorrowTime;
        }

        public void setBorrowTime(String BorrowTime) {
            this.BorrowTime = BorrowTime;
        }

        public String getBorrowAmount() {
            return BorrowAmount;
        }

        public void setBorrowAmount(String BorrowAmount) {
            this.BorrowAmount = BorrowAmount;
        }
    }
}
