/*
 * Holds a parsed JSON response listing order records, each a flat set of payment, delivery,
 * receiver and item values. The static parser fills the response and every list entry in one pass,
 * and the getters then hand back the parsed values unchanged. Unlike some neighbouring beans,
 * message is typed String here, while three record fields stay untyped Object.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

public class GoodsRecordBean implements IBaseBean
{

    /**
     * Left at 0 when absent, indistinguishable from an explicit 0.
     */
    private int code;
    /**
     * message is String here, while description stays Object and can hold any JSON value.
     */
    private String message;
    private Object description;
    /**
     * Null if the data key is missing; getData() returns this same list, not a copy.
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

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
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
     * Parses a JSON string into a new bean, creating one DataBean per element of the data array;
     * parse failures propagate to the caller because nothing is caught here.
     */
    public static GoodsRecordBean JSONStrToJavaBeanObj(String JSONStr)
    {
        GoodsRecordBean authorBean = JSON.parseObject(JSONStr, new TypeReference<GoodsRecordBean>(){});
        return authorBean;
    }

    /**
     * One order record; each field is set from its own key only, and no value is derived from
     * another.
     */
    public static class DataBean
    {
        private int rownum;
        private String OrderNo;
        private int CustermerId;
        private int PayType;
        /**
         * CommodityPrice and OtherCost are text while DeliverPrice is an int, so a total needs
         * conversion first: "10.5" plus 2 becomes 12.5 only after parsing the text to a decimal
         * type.
         */
        private String CommodityPrice;
        private int DeliverType;
        private int DeliverPrice;
        private String OtherCost;
        private int Status;
        /**
         * PayId, noncestr and OrderStr are untyped Object, so each may come back as text, a
         * number, a nested JSON object or null; inspect the runtime type before casting.
         */
        private Object PayId;
        /**
         * ReciverName, ReciverPhone and ReciverAddress are held as plain text, with no format or
         * length checks.
         */
        private String ReciverName;
        private String ReciverPhone;
        private String ReciverAddress;
        /**
         * Status and BillStatus are two separate int codes; nothing here relates one to the other
         * or limits their range.
         */
        private int BillStatus;
        private String Title;
        private String NetType;
        /**
         * CreateTime is raw text and is never parsed here.
         */
        private String CreateTime;
        private String Icon;
        private int CommodityId;
        private Object noncestr;
        private Object OrderStr;

        public int getRownum()
        {
            return rownum;
        }

        public void setRownum(int rownum)
        {
            this.rownum = rownum;
        }

        public String getOrderNo()
        {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo)
        {
            this.OrderNo = OrderNo;
        }

        public int getCustermerId()
        {
            return CustermerId;
        }

        public void setCustermerId(int CustermerId)
        {
            this.CustermerId = CustermerId;
        }

        public int getPayType()
        {
            return PayType;
        }

        public void setPayType(int PayType)
        {
            this.PayType = PayType;
        }

        public String getCommodityPrice()
        {
            return CommodityPrice;
        }

        public void setCommodityPrice(String CommodityPrice)
        {
            this.CommodityPrice = CommodityPrice;
        }

        public int getDeliverType()
        {
            return DeliverType;
        }

        public void setDeliverType(int DeliverType)
        {
            this.DeliverType = DeliverType;
        }

        public int getDeliverPrice()
        {
            return DeliverPrice;
        }

        public void setDeliverPrice(int DeliverPrice)
        {
            this.DeliverPrice = DeliverPrice;
        }

        public String getOtherCost()
        {
            return OtherCost;
        }

        public void setOtherCost(String OtherCost)
        {
            this.OtherCost = OtherCost;
        }

        public int getStatus()
        {
            return Status;
        }

        public void setStatus(int Status)
        {
            this.Status = Status;
        }

        public String getReciverName()
        {
            return ReciverName;
        }

        public void setReciverName(String ReciverName)
        {
            this.ReciverName = ReciverName;
        }

        public String getReciverPhone()
        {
            return ReciverPhone;
        }

        public void setReciverPhone(String ReciverPhone)
        {
            this.ReciverPhone = ReciverPhone;
        }

        public String getReciverAddress()
        {
            return ReciverAddress;
        }

        public void setReciverAddress(String ReciverAddress)
        {
            this.ReciverAddress = ReciverAddress;
        }

        public int getBillStatus()
        {
            return BillStatus;
        }

        public void setBillStatus(int BillStatus)
        {
            this.BillStatus = BillStatus;
        }

        public String getTitle()
        {
            return Title;
        }

        public void setTitle(String Title)
        {
            this.Title = Title;
        }

        public String getNetType()
        {
            return NetType;
        }

        public void setNetType(String NetType)
        {
            this.NetType = NetType;
        }

        public String getCreateTime()
        {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime)
        {
            this.CreateTime = CreateTime;
        }

        public String getIcon()
        {
            return Icon;
        }

        public void setIcon(String Icon)
        {
            this.Icon = Icon;
        }

        public int getCommodityId()
        {
            return CommodityId;
        }

        public void setCommodityId(int CommodityId)
        {
            this.CommodityId = CommodityId;
        }

        /**
         * These three getters sit after the others but read the Object fields declared above;
         * their position has no effect on parsing.
         */
        public Object getPayId()
        {
            return PayId;
        }

        public void setPayId(Object PayId)
        {
            this.PayId = PayId;
        }

        public Object getNoncestr()
        {
            return noncestr;
        }

        public void setNoncestr(Object noncestr)
        {
            this.noncestr = noncestr;
        }

        public Object getOrderStr()
        {
            return OrderStr;
        }

        public void setOrderStr(Object OrderStr)
        {
            this.OrderStr = OrderStr;
        }
    }
}
