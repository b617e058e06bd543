/*
 * Turns a JSON text into an envelope with a numeric code, two loosely typed fields and a list of
 * flat records, each holding integers, text and time strings. The static parser hands the text to
 * fastjson, which creates the envelope and one record per array element through default
 * constructors and setters. Keys missing from the JSON leave their fields at Java defaults.
 */
package com.evlatro.fun.funmall.model.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evlatro.fun.funmall.base.IBaseBean;

import java.util.List;

public class MessageBean implements IBaseBean {

    private int code;
    /**
     * Declared as Object, so any JSON value (string, number, object or null) is stored as parsed;
     * check its runtime type before casting.
     */
    private Object message;
    private Object description;
    /**
     * Null when the JSON has no data key, so check for null before iterating; an empty array gives
     * an empty list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Anything fastjson throws on malformed text reaches the caller, as nothing here catches it.
     */
    public static MessageBean JSONStrToJavaBeanObj(String jsonData) {
        MessageBean messageBean = JSON.parseObject(jsonData, new TypeReference<MessageBean>() {
        });
        return messageBean;
    }

    /**
     * Static, so the parser can create it without an enclosing MessageBean; the sibling beans
     * declare their own DataBean, so write MessageBean.DataBean outside this file.
     */
    public static class DataBean {

        private int Id;
        private String Title;
        private String Detail;
        private String Icon;
        private int NotifyType;
        private int OpenType;
        private int CustomerId;
        private int Status;
        /**
         * Both times stay as the raw strings from the JSON; no date parsing happens here.
         */
        private String ExpireTime;
        private String CreateTime;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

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

        public int getNotifyType() {
            return NotifyType;
        }

        public void setNotifyType(int NotifyType) {
            this.NotifyType = NotifyType;
        }

        public int getOpenType() {
            return OpenType;
        }

        public void setOpenType(int OpenType) {
            this.OpenType = OpenType;
        }

        public int getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(int CustomerId) {
            this.CustomerId = CustomerId;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(String ExpireTime) {
            this.ExpireTime = ExpireTime;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
