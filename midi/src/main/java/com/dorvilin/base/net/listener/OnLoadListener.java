package com.dorvilin.base.net.listener;

import com.dorvilin.base.net.HttpResponse;

/**
 * 数据请求结果监听
 *
 */
@Deprecated
public interface OnLoadListener extends OnOkHttpLoadListener {

    /**
     * 请求成功
     *
     * @param response
     * @param result
     */
    void onSuccess(HttpResponse response, String result);
}
