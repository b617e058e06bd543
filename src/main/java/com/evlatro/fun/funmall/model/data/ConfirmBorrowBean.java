/*
 * Holds one parsed JSON response: a numeric code, loosely typed message and description, and a
 * data object that groups one borrow record with one repay record. The static parser builds the
 * whole tree in one call, and callers then read it through the getters. Nothing here validates
 * values or links the borrow amounts to the repay amounts.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

public class ConfirmBorrowBean implements IBaseBean
{
    /**
     * Stays 0 when the response carries no value for it, so an absent code and an explicit 0 read
     * the same through getCode().
     */
    private int code;
    /**
     * Typed Object, so it holds whatever JSON value arrives (text, number, nested object or null);
     * check the runtime type before casting.
     */
    private Object message;
    /**
     * Loosely typed in the same way as message.
     */
    private Object description;
    private DataBean data;

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public Object getMessage()
    {
        return message;
    }

    public void setMessage(Object message)
    {
        this.message = message;
    }

    public Object getDescription()
    {
        return description;
    }

    public void setDescription(Object description)
    {
        this.description = description;
    }

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    /**
     * Parses a whole response string into a new bean via fastjson; the anonymous TypeReference
     * subclass carries the target type to the parser. Nothing is caught, so a parse failure
     * reaches the caller, and any field the parser does not set keeps its Java default.
     */
    public static ConfirmBorrowBean JSONStrToJavaBeanObj(String JSONStr)
    {
        ConfirmBorrowBean authorBean = JSON.parseObject(JSONStr, new TypeReference<ConfirmBorrowBean>(){});
        return authorBean;
    }

    /**
     * Groups the two records; either reference stays null if its key is missing, so check it
     * before calling its getters.
     */
    public static class DataBean
    {
        private BorrowInfoBean BorrowInfo;

        private RepayInfoBean RepayInfo;

        public BorrowInfoBean getBorrowInfo()
        {
            return BorrowInfo;
        }

        public void setBorrowInfo(BorrowInfoBean BorrowInfo)
        {
            this.BorrowInfo = BorrowInfo;
        }

        public RepayInfoBean getRepayInfo()
        {
            return RepayInfo;
        }

        public void setRepayInfo(RepayInfoBean RepayInfo)
        {
            this.RepayInfo = RepayInfo;
        }

        /**
         * Amounts and period are int, so they cannot carry fractions; BankCardNo is kept as text
         * while BankCardId is numeric.
         */
        public static class BorrowInfoBean
        {
            private int BorrowAmount;
            private int Period;
            private int AccountMonney;
            private String BankCardNo;
            private int BankCardId;
            private String BankCode;

            public int getBorrowAmount()
            {
                return BorrowAmount;
            }

            public void setBorrowAmount(int BorrowAmount)
            {
                this.BorrowAmount = BorrowAmount;
            }

            public int getPeriod()
            {
                return Period;
            }

            public void setPeriod(int Period)
            {
                this.Period = Period;
            }

            public int getAccountMonney()
            {
                return AccountMonney;
            }

            public void setAccountMonney(int AccountMonney)
            {
                this.AccountMonney = AccountMonney;
            }

            public String getBankCardNo()
            {
                return BankCardNo;
            }

            public void setBankCardNo(String BankCardNo)
            {
                this.BankCardNo = BankCardNo;
            }

            public int getBankCardId()
            {
                return BankCardId;
            }

            public void setBankCardId(int BankCardId)
            {
                this.BankCardId = BankCardId;
            }

            public String getBankCode()
            {
                return BankCode;
            }

            public void setBankCode(String BankCode)
            {
                this.BankCode = BankCode;
            }
        }

        /**
         * Mixes int and double amounts: RepayAmount and CouponAmount are whole numbers, while
         * RepayAccruals and TrueRepay are binary doubles, so a value like 0.1 is stored inexactly
         * and sums may need rounding before display. ExpireDate stays raw text and is never parsed
         * here.
         */
        public static class RepayInfoBean
        {
            private int RepayAmount;
            private double RepayAccruals;
            private int CouponAmount;
            private double TrueRepay;
            private String ExpireDate;

            public int getRepayAmount()
            {
                return RepayAmount;
            }

            public void setRepayAmount(int RepayAmount)
            {
                this.RepayAmount = RepayAmount;
            }

            public double getRepayAccruals()
            {
                return RepayAccruals;
            }

            public void setRepayAccruals(double RepayAccruals)
            {
                this.RepayAccruals = RepayAccruals;
            }

            public int getCouponAmount()
            {
                return CouponAmount;
            }

            public void setCouponAmount(int CouponAmount)
            {
                this.CouponAmount = CouponAmount;
            }

            public double getTrueRepay()
            {
                return TrueRepay;
            }

            public void setTrueRepay(double TrueRepay)
            {
                this.TrueRepay = TrueRepay;
            }

            public String getExpireDate()
            {
                return ExpireDate;
            }

            public void setExpireDate(String ExpireDate)
            {
                this.ExpireDate = ExpireDate;
            }
        }
    }
}
