package com.evlatro.fun.funmall.base;

/**
 * 所有网络返回数据实体的标记接口，OnNetListener.onSuccess 以它传递解析结果
 */
public interface IBaseBean {
}
