/*
 * Maps a nested JSON response into typed objects: an outer envelope with a numeric code, two
 * loosely typed fields and one data object. The data object holds user figures, two notification
 * records, a cash-loan object with a show flag, and four strings. The static parser passes the
 * whole text to fastjson, which walks the tree and builds each nested static class through its
 * default constructor and setters. User figures also carry a last-borrow record and a list of
 * config rows. Reaching a rate therefore means going through data, then UserInfo, then Config,
 * then an element, with a null check at each object step.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

public class TakeCashBean implements IBaseBean {

    private int code;
    /**
     * Object rather than String, so whatever JSON type arrives is stored unchanged; cast only
     * after checking its runtime type.
     */
    private Object message;
    private Object description;
    /**
     * A single object here, unlike the list in the message bean; null when the JSON lacks a data
     * key.
     */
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
     * The anonymous TypeReference subclass carries the target type to fastjson; parse errors are
     * not caught and reach the caller.
     */
    public static TakeCashBean JSONStrToJavaBeanObj(String jsonData) {
        TakeCashBean takeCashBean = JSON.parseObject(jsonData, new TypeReference<TakeCashBean>() {
        });
        return takeCashBean;
    }

    /**
     * A static nested class, so the parser can instantiate it on its own; each of the three files
     * declares a DataBean, so outside this file write TakeCashBean.DataBean to avoid importing the
     * wrong one.
     */
    public static class DataBean {

        private UserInfoBean UserInfo;
        private CustNotificationBean CustNotification;
        private SystemNotificationBean SystemNotification;
        /**
         * Defaults to false when the key is absent, so a missing flag and an explicit false look
         * the same.
         */
        private boolean IsShowCashLoan;
        /**
         * Filled independently of the flag above and nothing here ties the two together, so this
         * may be null while the flag is true, or present while it is false.
         */
        private CashLoanBean CashLoan;
        private String customerServiceQQ;
        private String customerServiceTel;
        private String weiXinAccount;
        private String weiXinUrl;

        public UserInfoBean getUserInfo() {
            return UserInfo;
        }

        public void setUserInfo(UserInfoBean UserInfo) {
            this.UserInfo = UserInfo;
        }

        public CustNotificationBean getCustNotification() {
            return CustNotification;
        }

        public void setCustNotification(CustNotificationBean CustNotification) {
            this.CustNotification = CustNotification;
        }

        public SystemNotificationBean getSystemNotification() {
            return SystemNotification;
        }

        public void setSystemNotification(SystemNotificationBean SystemNotification) {
            this.SystemNotification = SystemNotification;
        }

        /**
         * The getter and setter share the IsShowCashLoan stem and so form one bean property;
         * renaming only one side would leave a getter and a setter for different properties.
         */
        public boolean isIsShowCashLoan() {
            return IsShowCashLoan;
        }

        public void setIsShowCashLoan(boolean IsShowCashLoan) {
            this.IsShowCashLoan = IsShowCashLoan;
        }

        public CashLoanBean getCashLoan() {
            return CashLoan;
        }

        public void setCashLoan(CashLoanBean CashLoan) {
            this.CashLoan = CashLoan;
        }

        public String getCustomerServiceQQ() {
            return customerServiceQQ;
        }

        public void setCustomerServiceQQ(String customerServiceQQ) {
            this.customerServiceQQ = customerServiceQQ;
        }

        public String getCustomerServiceTel() {
            return customerServiceTel;
        }

        public void setCustomerServiceTel(String customerServiceTel) {
            this.customerServiceTel = customerServiceTel;
        }

        public String getWeiXinAccount() {
            return weiXinAccount;
        }

        public void setWeiXinAccount(String weiXinAccount) {
            this.weiXinAccount = weiXinAccount;
        }

        public String getWeiXinUrl() {
            return weiXinUrl;
        }

        public void setWeiXinUrl(String weiXinUrl) {
            this.weiXinUrl = weiXinUrl;
        }

        /**
         * Groups five boolean flags, several amounts and counts, one borrow record and a list of
         * config rows. Every primitive falls back to zero or false when its key is missing, so
         * zero cannot be told apart from absence.
         */
        public static class UserInfoBean {

            private boolean IsIdentityVerify;
            private boolean IsContactVerify;
            private boolean IsZhimaVerify;
            private boolean IsMobSupplierVerify;
            private boolean IsTaobaoVerify;
            /**
             * Kept as text while the neighbouring amounts are numeric, so comparing it with Refund
             * needs parsing first; a non-numeric string would then fail at that point rather than
             * here.
             */
            private String BorrowLimit;
            /**
             * A double holds a binary approximation, so a value like 0.1 is not exact and sums of
             * such values pick up rounding error.
             */
            private double Refund;
            private int RefundToday;
            private int BorrowOut;
            /**
             * Whole numbers only, unlike Refund; mixing the two in arithmetic promotes the int to
             * double, e.g. Cost 3 plus Refund 1.5 gives 4.5.
             */
            private int Cost;
            /**
             * Null when the JSON has no such object, so check it before reading any of its fields.
             */
            private LastBorrowBean LastBorrow;
            /**
             * Null if the key is absent and empty if the array is empty; the getter and setter
             * hand over the same list reference, so a caller's changes to it show up in this bean.
             */
            private List<ConfigBean> Config;

            public String getBorrowLimit() {
                return BorrowLimit;
            }

            public void setBorrowLimit(String BorrowLimit) {
                this.BorrowLimit = BorrowLimit;
            }

            public double getRefund() {
                return Refund;
            }

            public void setRefund(double Refund) {
                this.Refund = Refund;
            }

            public int getRefundToday() {
                return RefundToday;
            }

            public void setRefundToday(int RefundToday) {
                this.RefundToday = RefundToday;
            }

            public int getBorrowOut() {
                return BorrowOut;
            }

            public void setBorrowOut(int BorrowOut) {
                this.BorrowOut = BorrowOut;
            }

            public int getCost() {
                return Cost;
            }

            public void setCost(int Cost) {
                this.Cost = Cost;
            }

            public boolean isIsIdentityVerify() {
                return IsIdentityVerify;
            }

            public void setIsIdentityVerify(boolean IsIdentityVerify) {
                this.IsIdentityVerify = IsIdentityVerify;
            }

            public boolean isIsContactVerify() {
                return IsContactVerify;
            }

            public void setIsContactVerify(boolean IsContactVerify) {
                this.IsContactVerify = IsContactVerify;
            }

            public boolean isIsZhimaVerify() {
                return IsZhimaVerify;
            }

            public void setIsZhimaVerify(boolean IsZhimaVerify) {
                this.IsZhimaVerify = IsZhimaVerify;
            }

            public boolean isIsMobSupplierVerify() {
                return IsMobSupplierVerify;
            }

            public void setIsMobSupplierVerify(boolean IsMobSupplierVerify) {
                this.IsMobSupplierVerify = IsMobSupplierVerify;
            }

            public boolean isIsTaobaoVerify() {
                return IsTaobaoVerify;
            }

            public void setIsTaobaoVerify(boolean IsTaobaoVerify) {
                this.IsTaobaoVerify = IsTaobaoVerify;
            }

            public LastBorrowBean getLastBorrow() {
                return LastBorrow;
            }

            public void setLastBorrow(LastBorrowBean LastBorrow) {
                this.LastBorrow = LastBorrow;
            }

            public List<ConfigBean> getConfig() {
                return Config;
            }

            public void setConfig(List<ConfigBean> Config) {
                this.Config = Config;
            }

            /**
             * Holds one borrow record; the amount and both times stay as strings exactly as
             * received, with no parsing or validation.
             */
            public static class LastBorrowBean {

                private String BorrowAmount;
                private String BorrowTime;
                private String ExpireTime;
                /**
                 * The only numeric member here; it reads 0 both when sent as 0 and when missing.
                 */
                private int Status;
                private String BorrowNo;

                public String getBorrowAmount() {
                    return BorrowAmount;
                }

                public void setBorrowAmount(String BorrowAmount) {
                    this.BorrowAmount = BorrowAmount;
                }

                public String getBorrowTime() {
                    return BorrowTime;
                }

                public void setBorrowTime(String BorrowTime) {
                    this.BorrowTime = BorrowTime;
                }

                public String getExpireTime() {
                    return ExpireTime;
                }

                public void setExpireTime(String ExpireTime) {
                    this.ExpireTime = ExpireTime;
                }

                public int getStatus() {
                    return Status;
                }

                public void setStatus(int Status) {
                    this.Status = Status;
                }

                public String getBorrowNo() {
                    return BorrowNo;
                }

                public void setBorrowNo(String BorrowNo) {
                    this.BorrowNo = BorrowNo;
                }
            }

            /**
             * One row of the Config list, with the period as text, the rate as a double and the
             * fee as an int, so each value arrives in a different type.
             */
            public static class ConfigBean {

                /**
                 * Text, so any arithmetic on the period needs the caller to parse it first.
                 */
                private String LoanPeriod;
                private double Rate;
                /**
                 * An int while Rate is a double, so combining them uses double arithmetic, e.g.
                 * fee 10 times rate 0.5 gives 5.0.
                 */
                private int ServiceFee;

                public String getLoanPeriod() {
                    return LoanPeriod;
                }

                public void setLoanPeriod(String LoanPeriod) {
                    this.LoanPeriod = LoanPeriod;
                }

                public double getRate() {
                    return Rate;
                }

                public void setRate(double Rate) {
                    this.Rate = Rate;
                }

                public int getServiceFee() {
                    return ServiceFee;
                }

                public void setServiceFee(int ServiceFee) {
                    this.ServiceFee = ServiceFee;
                }

            }
        }

        /**
         * Same shape as SystemNotificationBean except that Icon is a String here; with no shared
         * supertype, code handling both kinds needs separate paths.
         */
        public static class CustNotificationBean {

            private String Title;
            private String Detail;
            private String Icon;
            private int OpenType;
            private String CreateTime;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getDetail() {
                return Detail;
            }

            public void setDetail(String Detail) {
                this.Detail = Detail;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String Icon) {
                this.Icon = Icon;
            }

            public int getOpenType() {
                return OpenType;
            }

            public void setOpenType(int OpenType) {
                this.OpenType = OpenType;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }

        public static class SystemNotificationBean {

            private String Title;
            private String Detail;
            /**
             * Object, unlike the String Icon in CustNotificationBean, so the parsed value may be a
             * string, a JSON object or null and must be type-checked before use.
             */
            private Object Icon;
            private int OpenType;
            private String CreateTime;

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getDetail() {
                return Detail;
            }

            public void setDetail(String Detail) {
                this.Detail = Detail;
            }

            public Object getIcon() {
                return Icon;
            }

            public void setIcon(Object Icon) {
                this.Icon = Icon;
            }

            public int getOpenType() {
                return OpenType;
            }

            public void setOpenType(int OpenType) {
                this.OpenType = OpenType;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }

        /**
         * Every field is a String, Amount included, so any numeric use needs parsing by the
         * caller.
         */
        public static class CashLoanBean {

            private String Name;
            private String Remark;
            private String Amount;
            private String Img_Url;
            private String H5_Url;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getAmount() {
                return Amount;
            }

            public void setAmount(String Amount) {
                this.Amount = Amount;
            }

            public String getImg_Url() {
                return Img_Url;
            }

            public void setImg_Url(String Img_Url) {
                this.Img_Url = Img_Url;
            }

            public String getH5_Url() {
                return H5_Url;
            }

            public void setH5_Url(String H5_Url) {
                this.H5_Url = H5_Url;
            }
        }
    }
}
