/*
 * Contract for an asynchronous request. It is a Runnable that HttpTaskManager.addTask submits to
 * its pool, and getTaskId is the key under which that manager tracks and cancels it.
 */
package com.dorvilin.base.net;

import androidx.lifecycle.LifecycleObserver;

import com.dorvilin.base.net.cache.IHttpCache;

@Deprecated
public interface IHttpTask extends Runnable, LifecycleObserver,IHttpCache {

    void onStartTask();

    void onSuccessTask(HttpResponse httpResponse);

    void onErrorTask(int errorCode, Exception exception);

    //调用 start 进行
    IHttpTask start();
    //取消掉这个任务 和任务set中移除
    void cancelTask();

    /**
     * 唯一id ，不可重复。不能包含非法字符
     */
    String getTaskId();

    //请求url
    String getUrl();
}
