package com.dorvilin.base.net.monitor;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.request.OkHttpTask;

/**
 * 请求监听
 *
 */
@Deprecated
public interface HttpMonitorListener {

    /**
     * 请求时回调
     *
     * @param iOkHttpTask 请求信息
     */
    void request(OkHttpTask iOkHttpTask);

    /**
     * 请求回调结束回调
     *
     * @param response 响应信息
     */
    void response(HttpResponse response);
}
