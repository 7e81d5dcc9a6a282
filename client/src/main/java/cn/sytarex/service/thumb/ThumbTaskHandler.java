/*
 * Runs thumbnail downloads on a cached thread pool, with at most three running at once. Requests
 * are merged by url: the first becomes the queued task and later ones ride along as sub-tasks that
 * share its result. Each finished task removes itself, reports to its callbacks and posts
 * MSG_HANDLE_NEXT, so the handler thread starts the next queued task; addTask posts the same
 * message.
 */
package cn.sytarex.service.thumb;

import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.sdk.SytarexApi;
import cn.sytarex.service.ICallback;
import cn.sytarex.service.SytarexService;
import cn.sytarex.service.Result;
import cn.sytarex.support.NetCacheManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThumbTaskHandler extends SytarexService.CommonHandler implements
		IThumbServiceDefines {
	private static final String LOG_TAG = "ThumbTaskHandler";

	private static final int MAX_THREAD_COUNT = 3;
	private static final int MAX_TASK_COUNT = 20;
	private static final long MAX_DOWNLOAD_SIZE = 128 << 10;
	private static final String TEMP_DIR = "thumb_temp";
	private static final int MSG_HANDLE_NEXT = 1;

	private final ExecutorService mExecutor;
	private final ThumbService mThumbServ;
	private final AtomicInteger mRunningThread;
	/**
	 * Pending urls in start order, at most MAX_TASK_COUNT; mTaskMap holds the task for each queued
	 * or running url, and its lock guards both.
	 */
	private final LinkedList<String> mTaskList;
	private final HashMap<String, ThumbTask> mTaskMap;

	public ThumbTaskHandler(ThumbService sevice) {
		super("ThumbTask Handler");

		mThumbServ = sevice;
		mRunningThread = new AtomicInteger(0);

		mExecutor = Executors.newCachedThreadPool();

		mTaskList = new LinkedList<String>();
		mTaskMap = new HashMap<String, ThumbTask>();
	}

	private ThumbTask nextTask() {
		ThumbTask task = null;
		synchronized (mTaskMap) {
			if (!mTaskList.isEmpty()) {
				String url = mTaskList.remove(0);
				task = TextUtils.isEmpty(url) ? null : mTaskMap.get(url);
			}
		}
		return task;
	}

	private void removeTask(ThumbTask task) {
		if (task != null) {
			final String url = task.url;
			synchronized (mTaskMap) {
				mTaskMap.remove(url);
			}
		}
	}

	/**
	 * Frees a running slot and wakes the handler, which starts one more queued task if there is
	 * one.
	 */
	private void taskComplete() {
		mRunningThread.decrementAndGet();
		sendEmptyMessage(MSG_HANDLE_NEXT);

	}

	void addTask(ThumbTask task, boolean first) {

		String url = task.url;
		synchronized (mTaskMap) {
			ThumbTask _task = mTaskMap.get(url);
			if (_task == null) {
				mTaskMap.put(url, task);
			} else {
				// A fresh list is set so that a running task iterating the old one is unaffected.
				LinkedList<ThumbTask> subs = _task.subTasks == null ? new LinkedList<ThumbTask>()
						: new LinkedList<ThumbTask>(_task.subTasks);
				subs.add(task);
				_task.subTasks = subs;
			}
			// A new url goes to the head or the tail. For a known url, first moves it to the head
			// only if it is still queued rather than running.
			if (_task == null) {
				if (first) {
					mTaskList.add(0, url);
				} else {
					mTaskList.add(url);
				}
			} else if (first && mTaskList.remove(url)) {
				mTaskList.add(0, url);
			}

			// Overflow is cut from the tail; those tasks leave the map and their callbacks are not
			// called.
			while (mTaskList.size() > MAX_TASK_COUNT) {
				url = mTaskList.removeLast();
				mTaskMap.remove(url);
			}
		}

		sendEmptyMessage(MSG_HANDLE_NEXT);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_HANDLE_NEXT:
			// Each message starts at most one task, and the running count rises once submit
			// returns.
			if (mRunningThread.get() < MAX_THREAD_COUNT) {
				ThumbTask task = nextTask();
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

	public final class ThumbTask implements Runnable {

		private final int height;
		private final int width;
		private final String url;
		private final ICallback callback;
		private SytarexApi api;
		private final int runLevel;
		private final SytarexService mService;
		boolean orig = false;
		private String fileID;

		private LinkedList<ThumbTask> subTasks;

		public ThumbTask(SytarexService service, int width, int height,
				String url, ICallback callback, int runLevel, String fileID) {

			mService = service;
			this.url = url;
			this.callback = callback;

			this.runLevel = runLevel;
			this.width = width;
			this.height = height;
			this.fileID = fileID;
			api = service.getSytarexApi();

		}

		/**
		 * The fileID parameter is the url that is downloaded, while this.fileID, its MD5, names
		 * the stored thumbnail. The temporary file is released whether or not the move succeeds,
		 * and a failure yields a null path plus the exception.
		 */
		private void getThumb(boolean external, String fileID, int width,
				int height) {

			String path = null;
			Exception e = null;

			NetCacheManager cm = NetCacheManager.getInstance(mService,
					external, TEMP_DIR);
			File cache = cm.assignCache();

			try {
				api.downloadFile(cache.getAbsolutePath(), fileID, null);
				File thumb = mThumbServ
						.moveToCache(this.fileID, width, height, cache, external);
				path = thumb == null ? null : thumb.getAbsolutePath();
			} catch (Exception ex) {
				Log.e(LOG_TAG,
						"Exception on getThumb()" + fileID,
						ex);
				e = ex;
			} finally {
				cm.releaseCache(cache);
			}

			// Removing the task before the callbacks means a later request for the same url starts
			// a fresh download instead of joining this finished task.
			removeTask(this);
			callback(path, e);
			taskComplete();
		}

		/**
		 * A throwing callback is logged so that sub-tasks still get the result; each sub-task
		 * receives the same path and error.
		 */
		void callback(String path, Throwable error) {

			if (callback == null) {
				return;
			}

			Result result = new Result(null);
			result.setError(error);
			result.setResult(path);
			try {
				callback.done(result);
			} catch (Exception e) {
				Log.w(LOG_TAG, "Exception on ThumbTask#callback(String)", e);
			}

			if (subTasks != null) {
				for (ThumbTask sub : subTasks) {
					sub.callback(path, error);
				}
			}
		}

		/**
		 * With sub-tasks, the largest requested height wins and 0 falls back to the service
		 * default, e.g. 0, 120 and 90 give 120. A lone task returns its own height, even if that
		 * is 0.
		 */
		public int getHeight() {
			int h = 0;
			if (subTasks == null) {
				h = height;
			} else {
				h = height;
				for (final ThumbTask task : subTasks) {
					h = Math.max(task.height, h);
				}

				h = h > 0 ? h : mThumbServ.getDefaultHeight();
			}
			return h;
		}

		/**
		 * Gives the lowest level among the task and its sub-tasks, clamped at 0; for example,
		 * levels 2, 1 and 2 give 1.
		 */
		public int getRunLevel() {
			int level = 0;
			if (subTasks == null || runLevel <= 0) {
				level = Math.max(0, runLevel);
			} else {
				level = runLevel;
				for (final ThumbTask task : subTasks) {
					level = Math.min(level, task.runLevel);
					if (level <= 0) {
						break;
					}
				}

				level = Math.max(0, level);
			}
			return level;
		}

		public int getWidth() {
			int w = 0;
			if (subTasks == null) {
				w = width;
			} else {
				w = width;
				for (final ThumbTask task : subTasks) {
					w = Math.max(task.width, w);
				}

				w = w > 0 ? w : mThumbServ.getDefaultWidth();
			}
			return w;
		}

		@Override
		public void run() {
			// Rechecks the cache, which may have been filled while the task waited in the queue.
			String file = mThumbServ.fetchThumb(url);
			if (!TextUtils.isEmpty(file)) {
				removeTask(this);
				callback(file, null);
				taskComplete();
			} else {
				// External storage is used only when it is mounted.
				final boolean external = TextUtils.equals(Environment
						.getExternalStorageState(), Environment.MEDIA_MOUNTED);
				final int w = getWidth();
				final int h = getHeight();
				getThumb(external, url, w, h);
			}
		}
	}
}
