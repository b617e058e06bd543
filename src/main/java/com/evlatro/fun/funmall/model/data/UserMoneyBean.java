package com.evlatro.fun.funmall.model.data;

import com.evlatro.fun.funmall.base.IBaseBean;

/**
 * 用户金额，IUserMoneyView接收的数据
 */
public class UserMoneyBean implements IBaseBean {
}
