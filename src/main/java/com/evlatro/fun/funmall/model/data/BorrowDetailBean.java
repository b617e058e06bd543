/*
 * Binds a JSON reply into typed objects through fastjson. The top level holds a status code, two
 * loosely typed text slots and one data object. That data object nests a borrow summary, a
 * repayment summary and a list of trace entries. JSONStrToJavaBeanObj is the only logic;
 * everything else is plain getters and setters that the parser and callers use to read and fill
 * the fields. Several amounts arrive as quoted text and are held as String, so any arithmetic on
 * them needs explicit parsing first.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

public class BorrowDetailBean implements IBaseBean {

    /**
     * code : 200
     * message : null
     * description : null
     * data : {"BorrowInfo":{"BorrowAmount":"500","IncomeAmount":"380","ServiceFee":"99","RateFee":"10","CouponFee":0,"LoanPeriod":"25","BorrowTime":"1","BankCode":"1","BankCardNo":"1","IsShowRepayment":false,"IsShowDelay":false,"Status":0},"RepayInfo":{"RemainAmount":"750.00","RepayAmount":"750","Repayed":"0","ExpireTime":"**","LastRepayTime":"**"},"Trace":[{"Id":160425003909,"BorrowNo":"160415003909","Amount":1000,"RepayType":1,"TraceType":0,"TradeNo":"2083982400017616854589096","CreateTime":"2016-04-15 00:09:05","Summary":"成功借款","Detail":"交易号:2083982400017616854589096；借款金额:￥1000.00","IsAppShow":true,"UserName":""}]}
     */

    private int code;
    /**
     * Declared as Object rather than String, so any JSON value can bind here; the sample shows
     * null for both.
     */
    private Object message;
    private Object description;
    /**
     * BorrowInfo : {"BorrowAmount":"500","IncomeAmount":"380","ServiceFee":"99","RateFee":"10","CouponFee":0,"LoanPeriod":"25","BorrowTime":"1","BankCode":"1","BankCardNo":"1","IsShowRepayment":false,"IsShowDelay":false,"Status":0}
     * RepayInfo : {"RemainAmount":"750.00","RepayAmount":"750","Repayed":"0","ExpireTime":"**","LastRepayTime":"**"}
     * Trace : [{"Id":160425003909,"BorrowNo":"160415003909","Amount":1000,"RepayType":1,"TraceType":0,"TradeNo":"2083982400017616854589096","CreateTime":"2016-04-15 00:09:05","Summary":"成功借款","Detail":"交易号:2083982400017616854589096；借款金额:￥1000.00","IsAppShow":true,"UserName":""}]
     */

    private DataBean data;

    /**
     * Returns 0 if the reply had no code, because an int field defaults to 0.
     */
    public int getCode() {
        return code;
    }

    /**
     * Parses the whole JSON text into a new bean in one call. The anonymous TypeReference subclass
     * supplies the target type, including the nested classes. No error is caught here, so bad
     * input surfaces to the caller.
     */
    public static BorrowDetailBean JSONStrToJavaBeanObj(String json) {
        BorrowDetailBean borrowDetailBean = com.alibaba.fastjson.JSON.parseObject(json, new TypeReference<BorrowDetailBean>() {
        });
        return borrowDetailBean;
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
     * May return null when the reply has no data object, so callers should check before going
     * deeper.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three sections of the data object, and each one can be absent on its own.
     */
    public static class DataBean {
        /**
         * BorrowAmount : 500
         * IncomeAmount : 380
         * ServiceFee : 99
         * RateFee : 10
         * CouponFee : 0
         * LoanPeriod : 25
         * BorrowTime : 1
         * BankCode : 1
         * BankCardNo : 1
         * IsShowRepayment : false
         * IsShowDelay : false
         * Status : 0
         */

        private BorrowInfoBean BorrowInfo;
        /**
         * RemainAmount : 750.00
         * RepayAmount : 750
         * Repayed : 0
         * ExpireTime : **
         * LastRepayTime : **
         */

        private RepayInfoBean RepayInfo;
        /**
         * Id : 160425003909
         * BorrowNo : 160415003909
         * Amount : 1000
         * RepayType : 1
         * TraceType : 0
         * TradeNo : 2083982400017616854589096
         * CreateTime : 2016-04-15 00:09:05
         * Summary : 成功借款
         * Detail : 交易号:2083982400017616854589096；借款金额:￥1000.00
         * IsAppShow : true
         * UserName :
         */

        private List<TraceBean> Trace;

        public BorrowInfoBean getBorrowInfo() {
            return BorrowInfo;
        }

        public void setBorrowInfo(BorrowInfoBean BorrowInfo) {
            this.BorrowInfo = BorrowInfo;
        }

        public RepayInfoBean getRepayInfo() {
            return RepayInfo;
        }

        public void setRepayInfo(RepayInfoBean RepayInfo) {
            this.RepayInfo = RepayInfo;
        }

        public List<TraceBean> getTrace() {
            return Trace;
        }

        public void setTrace(List<TraceBean> Trace) {
            this.Trace = Trace;
        }

        /**
         * Holds the borrow summary. Most amounts and ids are Strings, matching quoted values such
         * as "500". CouponFee and Status are ints, matching unquoted values such as 0.
         */
        public static class BorrowInfoBean {
            private String BorrowAmount;
            private String IncomeAmount;
            private String ServiceFee;
            private String RateFee;
            /**
             * Declared as int, unlike the other fees, because the sample sends it unquoted as 0.
             */
            private int CouponFee;
            private String LoanPeriod;
            private String BorrowTime;
            private String BankCode;
            private String BankCardNo;
            /**
             * Both flags default to false when the key is missing.
             */
            private boolean IsShowRepayment;
            private boolean IsShowDelay;
            private int Status;

            /**
             * Status defaults to 0 when the key is missing, which matches the sample value.
             */
            public int getStatus() {
                return Status;
            }

            /**
             * Assigns the field without "this." because the parameter name differs from the field
             * in case.
             */
            public void setStatus(int status) {
                Status = status;
            }

            public String getBorrowAmount() {
                return BorrowAmount;
            }

            public void setBorrowAmount(String BorrowAmount) {
                this.BorrowAmount = BorrowAmount;
            }

            public String getIncomeAmount() {
                return IncomeAmount;
            }

            public void setIncomeAmount(String IncomeAmount) {
                this.IncomeAmount = IncomeAmount;
            }

            public String getServiceFee() {
                return ServiceFee;
            }

            public void setServiceFee(String ServiceFee) {
                this.ServiceFee = ServiceFee;
            }

            public String getRateFee() {
                return RateFee;
            }

            public void setRateFee(String RateFee) {
                this.RateFee = RateFee;
            }

            public int getCouponFee() {
                return CouponFee;
            }

            public void setCouponFee(int CouponFee) {
                this.CouponFee = CouponFee;
            }

            public String getLoanPeriod() {
                return LoanPeriod;
            }

            public void setLoanPeriod(String LoanPeriod) {
                this.LoanPeriod = LoanPeriod;
            }

            public String getBorrowTime() {
                return BorrowTime;
            }

            public void setBorrowTime(String BorrowTime) {
                this.BorrowTime = BorrowTime;
            }

            public String getBankCode() {
                return BankCode;
            }

            public void setBankCode(String BankCode) {
                this.BankCode = BankCode;
            }

            public String getBankCardNo() {
                return BankCardNo;
            }

            public void setBankCardNo(String BankCardNo) {
                this.BankCardNo = BankCardNo;
            }

            /**
             * Named isIsShowRepayment because the boolean field itself begins with "Is".
             */
            public boolean isIsShowRepayment() {
                return IsShowRepayment;
            }

            public void setIsShowRepayment(boolean IsShowRepayment) {
                this.IsShowRepayment = IsShowRepayment;
            }

            public boolean isIsShowDelay() {
                return IsShowDelay;
            }

            public void setIsShowDelay(boolean IsShowDelay) {
                this.IsShowDelay = IsShowDelay;
            }
        }

        /**
         * Holds the repayment summary. Every field is a String, so "750.00" and "750" stay as text
         * with their formats unchanged.
         */
        public static class RepayInfoBean {
            /**
             * Kept as text, so the sample's two decimal places survive as "750.00" rather than
             * becoming a number.
             */
            private String RemainAmount;
            private String RepayAmount;
            private String Repayed;
            /**
             * Any text the server sends is kept as-is, including placeholder strings such as "**"
             * in the sample.
             */
            private String ExpireTime;
            private String LastRepayTime;

            public String getRemainAmount() {
                return RemainAmount;
            }

            public void setRemainAmount(String RemainAmount) {
                this.RemainAmount = RemainAmount;
            }

            public String getRepayAmount() {
                return RepayAmount;
            }

            public void setRepayAmount(String RepayAmount) {
                this.RepayAmount = RepayAmount;
            }

            public String getRepayed() {
                return Repayed;
            }

            public void setRepayed(String Repayed) {
                this.Repayed = Repayed;
            }

            public String getExpireTime() {
                return ExpireTime;
            }

            public void setExpireTime(String ExpireTime) {
                this.ExpireTime = ExpireTime;
            }

            public String getLastRepayTime() {
                return LastRepayTime;
            }

            public void setLastRepayTime(String LastRepayTime) {
                this.LastRepayTime = LastRepayTime;
            }
        }

        /**
         * One history entry; the Data object keeps these in a List, so each entry in the JSON
         * array becomes one TraceBean.
         */
        public static class TraceBean {
            /**
             * Id is a long, as the sample Id 160425003909 is larger than Integer.MAX_VALUE.
             */
            private long Id;
            /**
             * Kept as a String even though the sample is all digits, so its exact text is
             * preserved.
             */
            private String BorrowNo;
            /**
             * An int, so whole units only: the sample 1000 fits, but a fractional amount would not
             * bind as a fraction.
             */
            private int Amount;
            private int RepayType;
            private int TraceType;
            /**
             * Must stay a String: the sample has 25 digits, more than the 19-digit reach of
             * Long.MAX_VALUE.
             */
            private String TradeNo;
            /**
             * Timestamp kept as text; nothing here parses it into a date type.
             */
            private String CreateTime;
            private String Summary;
            private String Detail;
            /**
             * Defaults to false when the key is absent.
             */
            private boolean IsAppShow;
            /**
             * The sample sends an empty string, which is kept as "" rather than null.
             */
            private String UserName;

            public long getId() {
                return Id;
            }

            public void setId(long Id) {
                this.Id = Id;
            }

            public String getBorrowNo() {
                return BorrowNo;
            }

            public void setBorrowNo(String BorrowNo) {
                this.BorrowNo = BorrowNo;
            }

            public int getAmount() {
                return Amount;
            }

            public void setAmount(int Amount) {
                this.Amount = Amount;
            }

            public int getRepayType() {
                return RepayType;
            }

            public void setRepayType(int RepayType) {
                this.RepayType = RepayType;
            }

            public int getTraceType() {
                return TraceType;
            }

            public void setTraceType(int TraceType) {
                this.TraceType = TraceType;
            }

            public String getTradeNo() {
                return TradeNo;
            }

            public void setTradeNo(String TradeNo) {
                this.TradeNo = TradeNo;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getSummary() {
                return Summary;
            }

            public void setSummary(String Summary) {
                this.Summary = Summary;
            }

            public String getDetail() {
                return Detail;
            }

            public void setDetail(String Detail) {
                this.Detail = Detail;
            }

            public boolean isIsAppShow() {
                return IsAppShow;
            }

            public void setIsAppShow(boolean IsAppShow) {
                this.IsAppShow = IsAppShow;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }
        }
    }
}
