/*
 * Holds a parsed JSON response whose data is a single object of settings, every one of them kept
 * as text. The static parser fills it in one call; callers then read each value through its getter
 * and decide how to interpret it, since no value is converted to a boolean, number or URL here.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

public class GrayLevelControlBean implements IBaseBean
{

    /**
     * 0 when absent, the same as an explicit 0.
     */
    private int code;
    /**
     * message is String while description stays Object and may hold any JSON value.
     */
    private String message;
    private Object description;
    /**
     * Null when the data key is missing, so check getData() for null before reading any setting.
     */
    private DataBean data;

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

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    /**
     * Parses the string with fastjson into a new bean and its DataBean; a parse failure reaches
     * the caller because nothing is caught.
     */
    public static GrayLevelControlBean JSONStrToJavaBeanObj(String JSONStr)
    {
        GrayLevelControlBean authorBean = JSON.parseObject(JSONStr, new TypeReference<GrayLevelControlBean>(){});
        return authorBean;
    }

    /**
     * Every field is a String, including the four IsShow values, so a caller must compare text
     * rather than test a boolean; a missing key leaves null, so call equals on a constant rather
     * than on the field to avoid a NullPointerException.
     */
    public static class DataBean
    {
        private String IsShowZhiMaFen;
        private String IsShowYunYingShang;
        private String IsShowZhiFuBao;
        private String IsShowWeiXin;
        private String ChatType;
        /**
         * CustomerServiceQQ and CustomerServiceTel are text, which keeps any leading zeros or
         * separators that an int would lose.
         */
        private String CustomerServiceQQ;
        private String CustomerServiceTel;
        private String WeiXinAccount;
        /**
         * WeiXinUrl, WxPayUrl and ZfbPayUrl are plain strings that are never validated or parsed
         * as URLs here.
         */
        private String WeiXinUrl;
        /**
         * ZmfAuthType is text, so any set of allowed values is left to callers to enforce.
         */
        private String ZmfAuthType;
        private String WxPayUrl;
        private String ZfbPayUrl;
        /**
         * ZfbReceivablesName and WxReceivablesName are held exactly as given, with no trimming.
         */
        private String ZfbReceivablesName;
        private String WxReceivablesName;

        public String getIsShowZhiMaFen()
        {
            return IsShowZhiMaFen;
        }

        public void setIsShowZhiMaFen(String IsShowZhiMaFen)
        {
            this.IsShowZhiMaFen = IsShowZhiMaFen;
        }

        public String getIsShowYunYingShang()
        {
            return IsShowYunYingShang;
        }

        public void setIsShowYunYingShang(String IsShowYunYingShang)
        {
            this.IsShowYunYingShang = IsShowYunYingShang;
        }

        public String getIsShowZhiFuBao()
        {
            return IsShowZhiFuBao;
        }

        public void setIsShowZhiFuBao(String IsShowZhiFuBao)
        {
            this.IsShowZhiFuBao = IsShowZhiFuBao;
        }

        public String getIsShowWeiXin()
        {
            return IsShowWeiXin;
        }

        public void setIsShowWeiXin(String IsShowWeiXin)
        {
            this.IsShowWeiXin = IsShowWeiXin;
        }

        public String getChatType()
        {
            return ChatType;
        }

        public void setChatType(String ChatType)
        {
            this.ChatType = ChatType;
        }

        public String getCustomerServiceQQ()
        {
            return CustomerServiceQQ;
        }

        public void setCustomerServiceQQ(String CustomerServiceQQ)
        {
            this.CustomerServiceQQ = CustomerServiceQQ;
        }

        public String getCustomerServiceTel()
        {
            return CustomerServiceTel;
        }

        public void setCustomerServiceTel(String CustomerServiceTel)
        {
            this.CustomerServiceTel = CustomerServiceTel;
        }

        public String getWeiXinAccount()
        {
            return WeiXinAccount;
        }

        public void setWeiXinAccount(String WeiXinAccount)
        {
            this.WeiXinAccount = WeiXinAccount;
        }

        public String getWeiXinUrl()
        {
            return WeiXinUrl;
        }

        public void setWeiXinUrl(String WeiXinUrl)
        {
            this.WeiXinUrl = WeiXinUrl;
        }

        public String getZmfAuthType()
        {
            return ZmfAuthType;
        }

        public void setZmfAuthType(String ZmfAuthType)
        {
            this.ZmfAuthType = ZmfAuthType;
        }

        public String getWxPayUrl()
        {
            return WxPayUrl;
        }

        public void setWxPayUrl(String WxPayUrl)
        {
            this.WxPayUrl = WxPayUrl;
        }

        public String getZfbPayUrl()
        {
            return ZfbPayUrl;
        }

        public void setZfbPayUrl(String ZfbPayUrl)
        {
            this.ZfbPayUrl = ZfbPayUrl;
        }

        public String getZfbReceivablesName()
        {
            return ZfbReceivablesName;
        }

        public void setZfbReceivablesName(String ZfbReceivablesName)
        {
            this.ZfbReceivablesName = ZfbReceivablesName;
        }

        public String getWxReceivablesName()
        {
            return WxReceivablesName;
        }

        public void setWxReceivablesName(String WxReceivablesName)
        {
            this.WxReceivablesName = WxReceivablesName;
        }
    }
}
