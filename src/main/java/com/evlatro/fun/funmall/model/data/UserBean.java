/*
 * Parses a JSON text into an envelope holding a code, two loosely typed fields and one data object
 * made of a customer record, order counts and a single string. The static parser hands the text to
 * fastjson, which builds the data object and both nested records through their default
 * constructors and setters. Absent keys leave nulls and zeros.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * Unlike the two sibling beans it does not implement IBaseBean, so it cannot be passed where that
 * interface is required.
 */
public class UserBean {

    private int code;
    private Object message;
    private Object description;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Parse errors from fastjson are not caught here and reach the caller.
     */
    public static UserBean JSONStrToJavaBeanObj(String jsonData) {
        UserBean user = JSON.parseObject(jsonData, new TypeReference<UserBean>() {
        });
        return user;
    }

    public static class DataBean {

        /**
         * Null when absent; check it before reading any customer field.
         */
        private CustomerBean customer;
        private OrderStatBean orderStat;
        /**
         * Plain text rather than a nested object; any structure inside it is left for the caller
         * to parse.
         */
        private String recentRepay;

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public OrderStatBean getOrderStat() {
            return orderStat;
        }

        public void setOrderStat(OrderStatBean orderStat) {
            this.orderStat = orderStat;
        }

        public String getRecentRepay() {
            return recentRepay;
        }

        public void setRecentRepay(String recentRepay) {
            this.recentRepay = recentRepay;
        }

        /**
         * Mixes types: NickName and HeadIcon are Object while the other three are String, so the
         * Object ones need a runtime type check before casting.
         */
        public static class CustomerBean {

            private Object NickName;
            private String TrueName;
            private String PhoneNo;
            private Object HeadIcon;
            /**
             * Text, though its neighbours in other beans hold amounts as numbers; parse it before
             * comparing or doing arithmetic.
             */
            private String LoanLimit;

            public Object getNickName() {
                return NickName;
            }

            public void setNickName(Object NickName) {
                this.NickName = NickName;
            }

            public String getTrueName() {
                return TrueName;
            }

            public void setTrueName(String TrueName) {
                this.TrueName = TrueName;
            }

            public String getPhoneNo() {
                return PhoneNo;
            }

            public void setPhoneNo(String PhoneNo) {
                this.PhoneNo = PhoneNo;
            }

            public Object getHeadIcon() {
                return HeadIcon;
            }

            public void setHeadIcon(Object HeadIcon) {
                this.HeadIcon = HeadIcon;
            }

            public String getLoanLimit() {
                return LoanLimit;
            }

            public void setLoanLimit(String LoanLimit) {
                this.LoanLimit = LoanLimit;
            }
        }

        /**
         * Four int counters that read 0 when their keys are missing, so 0 cannot be told apart
         * from absence.
         */
        public static class OrderStatBean {

            private int UnPay;
            private int UnDeliver;
            private int UnReceive;
            private int Refund;

            public int getUnPay() {
                return UnPay;
            }

            public void setUnPay(int UnPay) {
                this.UnPay = UnPay;
            }

            public int getUnDeliver() {
                return UnDeliver;
            }

            public void setUnDeliver(int UnDeliver) {
                this.UnDeliver = UnDeliver;
            }

            public int getUnReceive() {
                return UnReceive;
            }

            public void setUnReceive(int UnReceive) {
                this.UnReceive = UnReceive;
            }

            public int getRefund() {
                return Refund;
            }

            public void setRefund(int Refund) {
                this.Refund = Refund;
            }
        }
    }
}
