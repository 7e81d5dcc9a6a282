/*
 * Runs asynchronous request tasks on a shared pool of three threads and remembers each submitted
 * task's Future by its task id, so the task can be cancelled later. The single instance is created
 * lazily under a class lock. Building it also creates the Handler bound to the main looper that
 * getHandler returns.
 */
package com.dorvilin.base.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@Deprecated
public class HttpTaskManager {

    private static HttpTaskManager mHandler;

    private static Handler sHandler;

    private ExecutorService mExecutorService;

    private ConcurrentHashMap<String,Future> mFutureMap;

    private HttpTaskManager() {
        sHandler = new Handler(Looper.getMainLooper());
        mExecutorService = Executors.newFixedThreadPool(3);
        mFutureMap = new ConcurrentHashMap<>();
    }

    public static HttpTaskManager get() {
        synchronized (HttpTaskManager.class) {
            if (mHandler == null) {
                mHandler = new HttpTaskManager();
            }
            return mHandler;
        }
    }

    public Handler getHandler() {
        return sHandler;
    }

    /**
     * 添加一个任务 到线程池中
     * @param task 任务
     */
    public void addTask(IHttpTask task) {
        if (task != null && mExecutorService != null) {
            Future future = mExecutorService.submit(task);
            // Tasks with an empty id still run but are not tracked, so removeTaskId cannot cancel
            // them. A repeated id replaces the earlier Future in the map.
            if (mFutureMap != null && future != null && !TextUtils.isEmpty(task.getTaskId())) {
                mFutureMap.put(task.getTaskId(),future);
            }
        }
    }

    /**
     * 删除一个 task 并取消其执行
     *
     * @param id 任务id
     */
    public void removeTaskId(String id) {
        if (!TextUtils.isEmpty(id) && mFutureMap != null && mFutureMap.containsKey(id)) {
            try {
                Future future = mFutureMap.remove(id);
                if (future != null) {
                    // Passing true interrupts the worker thread if the task is already running.
                    // Within this class, entries leave the map only here.
                    future.cancel(true);
                }
                HttpUtils.vLog("当前请求Map中数量" + mFutureMap.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除一个 task
     *
     * @param task 任务
     */
    public void removeTask(IHttpTask task) {
        if (task != null) {
            removeTaskId(task.getTaskId());
        }
    }
}
