/*
 * Builds xUtils RequestParams for the app's endpoints and posts them asynchronously, with results
 * going to the given callback. Plain and multipart posts send the map as form fields, while the
 * payment variant sends it as a JSON body. All three first pass the URL through the optional host
 * override.
 */
package com.evlatro.fun.funmall.utils.Xutils;

import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 网络请求统一入口。
 * 设置了系统属性 funmall.server（如 http://127.0.0.1:8080）时，所有请求发往该地址，替换URL原有的协议、主机和端口
 */
public class RequestSever {

    static String serverUrl(String url) {
        String server = System.getProperty("funmall.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    private static RequestParams getParams(String url, Map<String, Object> params) {
        RequestParams requestParams = new RequestParams(serverUrl(url));
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are sent as empty strings and others as their String.valueOf text, so an
            // Integer 117 goes out as "117".
            requestParams.addBodyParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return requestParams;
    }

    public static void post(String url, Map<String, Object> params, Callback.CommonCallback<String> callback) {
        x.http().post(getParams(url, params), callback);
    }

    /**
     * 带文件的表单请求，每个文件作为名为file的部分上传
     */
    public static void postFile(String url, Map<String, Object> params, Callback.CommonCallback<String> callback, List<String> files) {
        RequestParams requestParams = getParams(url, params);
        requestParams.setMultipart(true);
        for (String path : files) {
            requestParams.addBodyParameter("file", new File(path));
        }
        x.http().post(requestParams, callback);
    }

    /**
     * 支付接口以JSON为请求体
     */
    public static void postPay(String url, Map<String, Object> params, Callback.CommonCallback<String> callback) {
        RequestParams requestParams = new RequestParams(serverUrl(url));
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(JSON.toJSONString(params));
        x.http().post(requestParams, callback);
    }
}
