/*
 * Holds a parsed JSON response whose data is a list of goods entries, each a flat record of
 * catalogue, price, installment and stock values. The static parser fills the response and every
 * list element in one pass; afterwards the beans are plain holders with no checks or derived
 * values. Prices are split between an int originalPrice and a text nowPrice, so comparing them
 * needs a conversion first.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

public class DeferGoodsBean implements IBaseBean
{

    /**
     * Defaults to 0 when the response omits it, the same as an explicit 0.
     */
    private int code;
    /**
     * message and description accept any JSON value as Object; test the runtime type before
     * casting.
     */
    private Object message;
    private Object description;
    /**
     * Null when the response has no data key, so loops over getData() need a null check; getData()
     * returns this same list, so changes made through it alter the bean.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData()
    {
        return data;
    }

    public void setData(List<DataBean> data)
    {
        this.data = data;
    }

    /**
     * Builds the bean tree from a JSON string with fastjson, creating each list element as a
     * DataBean from the generic type on the data setter. Nothing is caught, so a parse failure
     * propagates to the caller.
     */
    public static DeferGoodsBean JSONStrToJavaBeanObj(String JSONStr)
    {
        DeferGoodsBean authorBean = JSON.parseObject(JSONStr, new TypeReference<DeferGoodsBean>(){});
        return authorBean;
    }

    /**
     * One goods entry; every field is filled independently from its own key, and a key that is
     * absent leaves that field at 0, false or null.
     */
    public static class DataBean
    {
        /**
         * Id is text while ProductId is a separate int, so the two cannot be compared without
         * conversion.
         */
        private String Id;
        private int CatetoryNo;
        private String Title;
        private String Icon;
        /**
         * originalPrice is a whole number; nowPrice is text, so arithmetic on it needs a parse
         * step such as new BigDecimal(nowPrice), which throws on null or non-numeric text.
         * Example: a nowPrice of "1299.5" parses to 1299.5, which an int field could not hold.
         */
        private int originalPrice;
        private String nowPrice;
        private String ProductName;
        private String ModelNo;
        private int PaymentType;
        private int Guarantee;
        /**
         * Both timestamps stay as raw text in whatever format the response carries; nothing here
         * parses or compares them.
         */
        private String CreateTime;
        private String UpdateTime;
        private int Degree;
        /**
         * Read through isIsTested(), which follows the JavaBeans is-prefix rule applied to the
         * name IsTested.
         */
        private boolean IsTested;
        /**
         * Parameters is held as a single text value; any structure inside it is left to the
         * caller.
         */
        private String Parameters;
        /**
         * InstallmentNum and InstallmentAmount are separate ints with no total computed here;
         * multiplying them, e.g. 12 × 100 = 1200, is up to the caller and stays in int range only
         * for modest values.
         */
        private int InstallmentNum;
        private int InstallmentAmount;
        private String PayTitle;
        private int Status;
        /**
         * RepertoryNum and SoldNum are independent ints; the bean does not keep them consistent
         * with each other.
         */
        private int RepertoryNum;
        private int SoldNum;
        private String NetType;
        private int ProductId;
        private String Memory;

        private int rownum;

        public int getRownum() {
            return rownum;
        }

        public void setRownum(int rownum) {
            this.rownum = rownum;
        }

        public String getId()
        {
            return Id;
        }

        public void setId(String Id)
        {
            this.Id = Id;
        }

        public int getCatetoryNo()
        {
            return CatetoryNo;
        }

        public void setCatetoryNo(int CatetoryNo)
        {
            this.CatetoryNo = CatetoryNo;
        }

        public String getTitle()
        {
            return Title;
        }

        public void setTitle(String Title)
        {
            this.Title = Title;
        }

        public String getIcon()
        {
            return Icon;
        }

        public void setIcon(String Icon)
        {
            this.Icon = Icon;
        }

        public int getOriginalPrice()
        {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice)
        {
            this.originalPrice = originalPrice;
        }

        public String getNowPrice()
        {
            return nowPrice;
        }

        public void setNowPrice(String nowPrice)
        {
            this.nowPrice = nowPrice;
        }

        public String getProductName()
        {
            return ProductName;
        }

        public void setProductName(String ProductName)
        {
            this.ProductName = ProductName;
        }

        public String getModelNo()
        {
            return ModelNo;
        }

        public void setModelNo(String ModelNo)
        {
            this.ModelNo = ModelNo;
        }

        public int getPaymentType()
        {
            return PaymentType;
        }

        public void setPaymentType(int PaymentType)
        {
            this.PaymentType = PaymentType;
        }

        public int getGuarantee()
        {
            return Guarantee;
        }

        public void setGuarantee(int Guarantee)
        {
            this.Guarantee = Guarantee;
        }

        public String getCreateTime()
        {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime)
        {
            this.CreateTime = CreateTime;
        }

        public String getUpdateTime()
        {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime)
        {
            this.UpdateTime = UpdateTime;
        }

        public int getDegree()
        {
            return Degree;
        }

        public void setDegree(int Degree)
        {
            this.Degree = Degree;
        }

        public boolean isIsTested()
        {
            return IsTested;
        }

        public void setIsTested(boolean IsTested)
        {
            this.IsTested = IsTested;
        }

        public String getParameters()
        {
            return Parameters;
        }

        public void setParameters(String Parameters)
        {
            this.Parameters = Parameters;
        }

        public int getInstallmentNum()
        {
            return InstallmentNum;
        }

        public void setInstallmentNum(int InstallmentNum)
        {
            this.InstallmentNum = InstallmentNum;
        }

        public int getInstallmentAmount()
        {
            return InstallmentAmount;
        }

        public void setInstallmentAmount(int InstallmentAmount)
        {
            this.InstallmentAmount = InstallmentAmount;
        }

        public String getPayTitle()
        {
            return PayTitle;
        }

        public void setPayTitle(String PayTitle)
        {
            this.PayTitle = PayTitle;
        }

        public int getStatus()
        {
            return Status;
        }

        public void setStatus(int Status)
        {
            this.Status = Status;
        }

        public int getRepertoryNum()
        {
            return RepertoryNum;
        }

        public void setRepertoryNum(int RepertoryNum)
        {
            this.RepertoryNum = RepertoryNum;
        }

        public int getSoldNum()
        {
            return SoldNum;
        }

        public void setSoldNum(int SoldNum)
        {
            this.SoldNum = SoldNum;
        }

        public String getNetType()
        {
            return NetType;
        }

        public void setNetType(String NetType)
        {
            this.NetType = NetType;
        }

        public int getProductId()
        {
            return ProductId;
        }

        public void setProductId(int ProductId)
        {
            this.ProductId = ProductId;
        }

        public String getMemory()
        {
            return Memory;
        }

        public void setMemory(String Memory)
        {
            this.Memory = Memory;
        }
    }
}
