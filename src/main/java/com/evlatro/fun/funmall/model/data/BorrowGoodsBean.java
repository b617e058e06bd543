/*
 * Binds a JSON reply whose data member is an array, turning each element into a DataBean. The top
 * level carries a code and two loosely typed text slots. JSONStrToJavaBeanObj is the only way in;
 * the getters and setters serve both the parser and callers. Each DataBean holds one listing's
 * text, counts and prices. toString dumps every field for logging.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

public class BorrowGoodsBean implements IBaseBean {

    /**
     * code : 200
     * message : null
     * description : null
     * data : [{"Id":"F860BC63-4263-4A40-A8A5-67E16727AB5E","CatetoryNo":1,"Title":"IPhone 6s Plus 64G","Icon":"","originalPrice":5200,"nowPrice":"$4139.00","ProductName":"IPhone 6s Plus 64G","ModelNo":"Phone_6s_Plus_64G","PaymentType":4,"Guarantee":12,"CreateTime":"2016-03-26 10:58:38","UpdateTime":"2016-03-26 10:58:38","Degree":95,"IsTested":true,"Parameters":"屏幕尺寸6.5英寸\r\n屏幕比 16：9","Status":1,"RepertoryNum":23,"SoldNum":67,"NetType":"移动\/联通\/电信","ProductId":5,"Memory":"32G","PayTitle":"首期$28335.1数","InstallmentNum":3,"InstallmentAmount":11000,"rownum":1}]
     */

    private int code;
    /**
     * Typed as Object so whatever JSON value arrives, null in the sample, can bind.
     */
    private Object message;
    private Object description;
    /**
     * Id : F860BC63-4263-4A40-A8A5-67E16727AB5E
     * CatetoryNo : 1
     * Title : IPhone 6s Plus 64G
     * Icon :
     * originalPrice : 5200
     * nowPrice : $4139.00
     * ProductName : IPhone 6s Plus 64G
     * ModelNo : Phone_6s_Plus_64G
     * PaymentType : 4
     * Guarantee : 12
     * CreateTime : 2016-03-26 10:58:38
     * UpdateTime : 2016-03-26 10:58:38
     * Degree : 95
     * IsTested : true
     * Parameters : 屏幕尺寸6.5英寸
     屏幕比 16：9
     * Status : 1
     * RepertoryNum : 23
     * SoldNum : 67
     * NetType : 移动/联通/电信
     * ProductId : 5
     * Memory : 32G
     * PayTitle : 首期$28335.1数
     * InstallmentNum : 3
     * InstallmentAmount : 11000
     * rownum : 1
     */

    private List<DataBean> data;

    /**
     * Returns 0 when the reply omits code, because of the int default.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    /**
     * Returns null when the reply has no data array, and an empty list when the array is empty.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Parses the full reply, array included, in one fastjson call. The TypeReference subclass
     * carries the target type, so each array element becomes a DataBean. Parse errors are not
     * caught here.
     */
    public static BorrowGoodsBean JSONStrToJavaBeanObj(String json){
        BorrowGoodsBean bean = com.alibaba.fastjson.JSON.parseObject(json,new TypeReference<BorrowGoodsBean>(){});
        return bean;
    }

    /**
     * One listing taken from the data array. Numeric fields default to 0 and text fields to null
     * when keys are missing.
     */
    public static class DataBean {

        /**
         * A String, because the sample id is hyphenated text rather than a number.
         */
        private String Id;
        private int CatetoryNo;
        private String Title;
        private String Icon;
        /**
         * The two prices have different types: originalPrice is an int such as 5200, while
         * nowPrice is text with a currency sign and decimals, such as "$4139.00". Comparing them
         * needs nowPrice parsed first.
         */
        private int originalPrice;
        private String nowPrice;
        private String ProductName;
        private String ModelNo;
        private int PaymentType;
        private int Guarantee;
        private String CreateTime;
        private String UpdateTime;
        private int Degree;
        private boolean IsTested;
        /**
         * May hold embedded CR LF line breaks, as the sample does, so display code must handle
         * multi-line text.
         */
        private String Parameters;
        private int Status;
        private int RepertoryNum;
        private int SoldNum;
        private String NetType;
        private int ProductId;
        private String Memory;
        private String PayTitle;
        private int InstallmentNum;
        private int InstallmentAmount;
        /**
         * Declared last but printed first by toString.
         */
        private int rownum;

        public int getRownum() {
            return rownum;
        }

        public void setRownum(int rownum) {
            this.rownum = rownum;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public int getCatetoryNo() {
            return CatetoryNo;
        }

        public void setCatetoryNo(int catetoryNo) {
            CatetoryNo = catetoryNo;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String icon) {
            Icon = icon;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(String nowPrice) {
            this.nowPrice = nowPrice;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getModelNo() {
            return ModelNo;
        }

        public void setModelNo(String modelNo) {
            ModelNo = modelNo;
        }

        public int getPaymentType() {
            return PaymentType;
        }

        public void setPaymentType(int paymentType) {
            PaymentType = paymentType;
        }

        public int getGuarantee() {
            return Guarantee;
        }

        public void setGuarantee(int guarantee) {
            Guarantee = guarantee;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        public int getDegree() {
            return Degree;
        }

        public void setDegree(int degree) {
            Degree = degree;
        }

        /**
         * Named isIsTested because the field itself starts with "Is".
         */
        public boolean isIsTested() {
            return IsTested;
        }

        public void setIsTested(boolean isTested) {
            IsTested = isTested;
        }

        public String getParameters() {
            return Parameters;
        }

        public void setParameters(String parameters) {
            Parameters = parameters;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getRepertoryNum() {
            return RepertoryNum;
        }

        public void setRepertoryNum(int repertoryNum) {
            RepertoryNum = repertoryNum;
        }

        public int getSoldNum() {
            return SoldNum;
        }

        public void setSoldNum(int soldNum) {
            SoldNum = soldNum;
        }

        public String getNetType() {
            return NetType;
        }

        public void setNetType(String netType) {
            NetType = netType;
        }

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int productId) {
            ProductId = productId;
        }

        public String getMemory() {
            return Memory;
        }

        public void setMemory(String memory) {
            Memory = memory;
        }

        public String getPayTitle() {
            return PayTitle;
        }

        public void setPayTitle(String payTitle) {
            PayTitle = payTitle;
        }

        public int getInstallmentNum() {
            return InstallmentNum;
        }

        public void setInstallmentNum(int installmentNum) {
            InstallmentNum = installmentNum;
        }

        public int getInstallmentAmount() {
            return InstallmentAmount;
        }

        public void setInstallmentAmount(int installmentAmount) {
            InstallmentAmount = installmentAmount;
        }

        /**
         * Lists every field once, starting with rownum. String fields are wrapped in single
         * quotes, except Id, which is printed bare although it is a String. A null String prints
         * as null between the quotes, for example Title='null'.
         */
        @Override
        public String toString() {
            // Plain concatenation is used, so the whole text is rebuilt on every call; avoid
            // calling it in hot loops.
            return "DataBean{" +
                    "rownum=" + rownum +
                    ", Id=" + Id +
                    ", CatetoryNo=" + CatetoryNo +
                    ", Title='" + Title + '\'' +
                    ", Icon='" + Icon + '\'' +
                    ", originalPrice=" + originalPrice +
                    ", nowPrice='" + nowPrice + '\'' +
                    ", ProductName='" + ProductName + '\'' +
                    ", ModelNo='" + ModelNo + '\'' +
                    ", PaymentType=" + PaymentType +
                    ", Guarantee=" + Guarantee +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", UpdateTime='" + UpdateTime + '\'' +
                    ", Degree=" + Degree +
                    ", IsTested=" + IsTested +
                    ", Parameters='" + Parameters + '\'' +
                    ", Status=" + Status +
                    ", RepertoryNum=" + RepertoryNum +
                    ", SoldNum=" + SoldNum +
                    ", NetType='" + NetType + '\'' +
                    ", ProductId=" + ProductId +
                    ", Memory='" + Memory + '\'' +
                    ", PayTitle='" + PayTitle + '\'' +
                    ", InstallmentNum=" + InstallmentNum +
                    ", InstallmentAmount=" + InstallmentAmount +
                    '}';
        }
    }
}
