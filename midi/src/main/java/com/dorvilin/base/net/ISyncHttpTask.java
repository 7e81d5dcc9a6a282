/*
 * Contract for a blocking request whose start returns the HttpResponse directly.
 */
package com.dorvilin.base.net;

import com.dorvilin.base.net.cache.IHttpCache;

@Deprecated
public interface ISyncHttpTask extends IHttpCache {

    //取消掉这个任务 和任务set中移除
    void cancelTask();

    HttpResponse start();

    //请求地址
    String getUrl();
}
