package com.evlatro.fun.funmall.model.data;

import com.evlatro.fun.funmall.base.IBaseBean;

/**
 * 用户金额
 */
public class UserMoneyBean implements IBaseBean {

    private int code;
    private Object message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
