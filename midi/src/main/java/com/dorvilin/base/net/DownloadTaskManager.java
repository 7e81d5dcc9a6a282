/*
 * Runs HTTP tasks on a shared pool of three worker threads and keeps each task's Future under its
 * task id, so the task can be cancelled later. A singleton created on the first get() owns the
 * pool, the id-to-Future map and a Handler bound to the main looper. addTask and
 * removeTask/removeTaskId are linked only through the task id, so a task whose id is empty still
 * runs but can never be cancelled here.
 */
package com.dorvilin.base.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 网络请求调度管理类
 * 此类已弃用
 */
@Deprecated
public class DownloadTaskManager {

    /**
     * Static, but assigned in the constructor, so it stays null until get() first builds the
     * instance.
     */
    private static Handler sHandler;

    private ExecutorService mExecutorService;

    private ConcurrentHashMap<String, Future> mFutureMap;

    private static DownloadTaskManager mHandler = null;

    public static DownloadTaskManager get() {
        synchronized (DownloadTaskManager.class) {
            if (null == mHandler) {
                mHandler = new DownloadTaskManager();
            }
        }
        return mHandler;
    }

    private DownloadTaskManager() {
        sHandler = new Handler(Looper.getMainLooper());
        mExecutorService = Executors.newFixedThreadPool(3);
        mFutureMap = new ConcurrentHashMap<>();
    }

    public Handler getHandler() {
        return sHandler;
    }


    public void addTask(IHttpTask task) {
        if (task == null) {
            return;
        }
        if (null != mExecutorService) {
            Future future = mExecutorService.submit(task);
            if (null != mFutureMap && null != future && !TextUtils.isEmpty(task.getTaskId())) {
                // A second task with the same id replaces the stored Future, so only the latest
                // one can be cancelled by id.
                mFutureMap.put(task.getTaskId(), future);
            }
        }
    }

    public void removeTaskId(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }

        if (null != mFutureMap && mFutureMap.containsKey(taskId)) {
            Future future = null;
            try {
                future = mFutureMap.remove(taskId);
                if (null != future) {
                    // cancel(true) interrupts a task that is running; for a task that has already
                    // finished it has no effect, and the entry is dropped from the map either way.
                    future.cancel(true);
                }
                HttpUtils.vLog("当前请求Map中数量" + mFutureMap.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void removeTask(IHttpTask task) {
        if (task == null) {
            return;
        }
        removeTaskId(task.getTaskId());
    }
}
