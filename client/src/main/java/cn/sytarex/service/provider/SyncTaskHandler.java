/*
 * Queues keyed tasks and runs at most three at a time on a cached thread pool. addTask and
 * onComplete each post MSG_HANDLE_NEXT; handling that message starts the task at the head of the
 * queue if a slot is free. mTaskList holds pending keys in run order, and mTaskMap holds every
 * queued or running task by key until it completes; both are guarded by locking mTaskMap. A
 * submitted task must report through onComplete, because that is the only place the running count
 * drops.
 */
package cn.sytarex.service.provider;

import android.os.Message;
import android.text.TextUtils;

import cn.sytarex.service.SytarexService;
import cn.sytarex.service.thumb.IThumbServiceDefines;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncTaskHandler<T extends AbsSyncTask> extends SytarexService.CommonHandler implements OnTaskCompleteListener,
    IThumbServiceDefines {
  private static final String LOG_TAG = "ThumbTaskHandler";

  private static final int MSG_HANDLE_NEXT = 1;

  private final static int MAX_THREAD_COUNT = 3;
  private final static int MAX_TASK_COUNT = 20;

  /**
   * Number of submitted tasks not yet reported through onComplete. It is incremented in
   * handleMessage and decremented in onComplete.
   */
  private final AtomicInteger mRunningThread;
  private final ExecutorService mExecutor;

  private final LinkedList<String> mTaskList;
  private final HashMap<String, T> mTaskMap;

  public SyncTaskHandler() {
    super("ThumbTask Handler");
    mRunningThread = new AtomicInteger(0);
    mExecutor = Executors.newCachedThreadPool();
    mTaskList = new LinkedList<String>();
    mTaskMap = new HashMap<String, T>();
  }

  /**
   * Pops the head key and returns its task. It returns null for an empty queue or an empty key.
   * The task stays in the map until removeTask, so the same key cannot be queued again while it
   * runs.
   */
  @SuppressWarnings("unchecked")
  private T nextTask() {
    T result = null;
    synchronized (mTaskMap) {
      if (!mTaskList.isEmpty()) {
        String key = mTaskList.remove(0);
        if (!TextUtils.isEmpty(key)) {
          result = (T) mTaskMap.get(key);
        }
      }
    }
    return result;
  }

  private void removeTask(AbsSyncTask task) {
    if (task != null) {
      final String key = task.getKey();
      synchronized (mTaskMap) {
        mTaskMap.remove(key);
      }
    }
  }

  /**
   * A new key goes to the head or the tail. For a key already in the map, the existing task object
   * is kept, and the key is only moved to the head when head is set and the key is still waiting.
   * Trimming removes keys from the tail, so a task appended to a full queue of 20 is itself
   * dropped at once.
   */
  public void addTask(T task, boolean head) {
    final String key = task.getKey();
    synchronized (mTaskMap) {
      T inMap = (T) mTaskMap.get(key);
      if (inMap == null) {
        mTaskMap.put(key, task);
      }
      if (inMap == null) {
        if (head) {
          mTaskList.add(0, key);
        } else {
          mTaskList.add(key);
        }
      } else if (head) {
        if (mTaskList.remove(key)) {
          mTaskList.add(0, key);
        }
      }

      // Drop the oldest queued tasks beyond the limit.
      while (mTaskList.size() > MAX_TASK_COUNT) {
        String trimKey = mTaskList.removeLast();
        mTaskMap.remove(trimKey);
      }
    }
    // A message is posted even when nothing was queued; handleMessage tolerates an empty queue.
    sendEmptyMessage(MSG_HANDLE_NEXT);
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case MSG_HANDLE_NEXT:
      // At most one task starts per message. If five tasks are added at once, five messages start
      // three of them, and the other two wait for the messages posted by onComplete.
      if (mRunningThread.get() < MAX_THREAD_COUNT) {
        T task = nextTask();
        if (task != null) {
          mExecutor.submit(task);
          mRunningThread.incrementAndGet();
        }
      }
      break;
    default:
      super.handleMessage(msg);
    }
  }

  @Override
  public void onComplete(AbsSyncTask task, boolean success) {
    removeTask(task);
    mRunningThread.decrementAndGet();
    sendEmptyMessage(MSG_HANDLE_NEXT);
  }
}
