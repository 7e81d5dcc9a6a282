/*
 * Runs one HTTP task on a worker thread and delivers start, success and error callbacks through
 * the HttpTaskManager handler. run drives the flow: it posts the start callback and calls the
 * monitor hook. It then gets a response from the global blocker or doInBackground, posts success
 * or error, and removes the task from HttpTaskManager. A successful result is written to the
 * cache; on failure, a non-empty cached result is delivered as a success instead. With a Lifecycle
 * bound, the task observes it so ON_DESTROY calls cancelTask, and callbacks are posted only while
 * the state is at least CREATED.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpTaskManager;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.cache.HttpCacheManager;
import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.utils.StringUtils;

import java.util.UUID;

/**
 * 抽象的http请求任务
 * 在子线程中执行请求，通过Handler在主线程中回调结果
 * 绑定Lifecycle时，在ON_DESTROY时自动取消任务
 *
 */
@Deprecated
public abstract class AbstractHttpTask implements IHttpTask {

    protected String url;
    protected Lifecycle mLifeCycle;
    /**
     * A random UUID set in the constructor, distinct for each task instance and returned by
     * getTaskId.
     */
    protected String taskId;
    protected String cacheKey = "";
    protected IHttpCacheManager mHttpCacheManager;

    /**
     * Registering as an observer is what lets the ON_DESTROY annotation on cancelTask fire; with a
     * null lifecycle the task is never cancelled automatically and every callback is posted.
     */
    public AbstractHttpTask(Lifecycle lifecycle, String url) {
        this.url = url;
        this.mLifeCycle = lifecycle;
        this.taskId = UUID.randomUUID().toString();
        if (mLifeCycle != null) {
            mLifeCycle.addObserver(this);
        }
    }

    /**
     * The start callback is posted before the monitor hook and the request, so onStartTask is
     * queued ahead of any result. Any exception thrown here is printed, the task is removed, and
     * an error callback is posted unless a result callback was already posted.
     */
    @Override
    public void run() {
        boolean resultPosted = false;
        try {

            doStartTask();
            doHttpMonitorRequest();
            HttpResponse mHttpResponse;

            // A configured global blocker fully replaces doInBackground, so the subclass's own
            // request code is not called.
            if (HttpConfig.get().getGlobalHttpBlocker() != null) {
                mHttpResponse = HttpConfig.get().getGlobalHttpBlocker().processor(this);
            } else {
                mHttpResponse = doInBackground();
            }

            // Substituting nullResponse keeps the isSuccess check below from being called on null.
            if (mHttpResponse == null) {
                mHttpResponse = HttpResponse.nullResponse();
            }

            if (mHttpResponse.isSuccess()) {
                doSuccessTask(mHttpResponse);
                resultPosted = true;
                // The cache is saved after the success callback has been queued, so the callback
                // does not wait on the cache write.
                HttpCacheManager.saveCache(this, mHttpResponse.getResult());
            } else {
                // On failure a non-empty cached string is wrapped by fromCache and passed to
                // doSuccessTask; only when the cache is empty does the listener get an error.
                String cacheResult = HttpCacheManager.readCache(this);
                if (StringUtils.isNotEmpty(cacheResult)) {
                    mHttpResponse = HttpResponse.fromCache(mHttpResponse, cacheResult);
                    doSuccessTask(mHttpResponse);
                    resultPosted = true;
                } else {
                    // 表示请求失败
                    doErrorTask(mHttpResponse.getErrorCode(), mHttpResponse.getException());
                    resultPosted = true;
                }
            }

            // The task leaves HttpTaskManager before the monitor hook sees the response; on an
            // exception it is removed in the catch block instead.
            HttpTaskManager.get().removeTask(this);
            doHttpMonitorResponse(mHttpResponse);

        } catch (Exception e) {
            e.printStackTrace();
            HttpTaskManager.get().removeTask(this);
            if (!resultPosted) {
                try {
                    doErrorTask(HttpResponse.unkown(e).getErrorCode(), e);
                } catch (Exception postError) {
                    postError.printStackTrace();
                }
            }
        }
    }

    /**
     * 队列中获取到线程后执行任务，可重置改方法实现自己的请求方式
     *
     * @return
     */
    protected HttpResponse doInBackground() {
        // 表示没有任何实现，需要重新doInBackground
        return HttpResponse.nullResponse();
    }

    /**
     * 在主线程中回调
     *
     * @param response
     */
    protected void doSuccessTask(final HttpResponse response) {
        if (mLifeCycle != null) {
            // States at or above CREATED are CREATED, STARTED and RESUMED; for an owner that is
            // DESTROYED or INITIALIZED, the success callback is dropped without posting.
            if (mLifeCycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                HttpTaskManager.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccessTask(response);
                    }
                });
            }
        } else {
            HttpTaskManager.get().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onSuccessTask(response);
                }
            });
        }
    }

    /**
     * 在主线程中回调
     *
     * @param errorCode
     * @param e
     */
    protected void doErrorTask(final int errorCode, final Exception e) {

        // Same gate as doSuccessTask: the error is dropped once the owner is below CREATED.
        if (mLifeCycle != null) {
            if (mLifeCycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                HttpTaskManager.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onErrorTask(errorCode, e);
                    }
                });
            }
        } else {
            HttpTaskManager.get().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onErrorTask(errorCode, e);
                }
            });
        }

    }

    /**
     * 在主线程中回调
     */
    protected void doStartTask() {
        // Same CREATED gate as the result callbacks; with no lifecycle the start callback is
        // always posted.
        if (mLifeCycle != null) {
            if (mLifeCycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                HttpTaskManager.get().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        onStartTask();
                    }
                });
            }
        } else {
            HttpTaskManager.get().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onStartTask();
                }
            });
        }


    }

    /**
     * 取消任务
     */
    protected void doCancelTask() {

    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    /**
     * HttpMonitorListener监听
     */
    protected void doHttpMonitorRequest() {

    }

    /**
     * HttpMonitorListener监听
     */
    protected void doHttpMonitorResponse(HttpResponse response) {

    }

    /**
     * Runs on ON_DESTROY or when called directly. It drops the task from HttpTaskManager, stops
     * observing the lifecycle, then runs the subclass hook doCancelTask. It does not stop a run
     * already in progress; that run's later callbacks are dropped by the CREATED gate once the
     * owner is destroyed.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void cancelTask() {
        HttpTaskManager.get().removeTask(this);

        if (mLifeCycle != null) {
            mLifeCycle.removeObserver(this);
        }

        doCancelTask();
    }
}
