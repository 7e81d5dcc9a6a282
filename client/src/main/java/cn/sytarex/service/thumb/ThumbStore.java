/*
 * Keeps a folder of thumbnail files named id_width_height.tmp within a file count and a byte
 * limit. An in-memory map from id to file name and an LRU list of ids mirror the folder. They are
 * built lazily from the files' modification times and updated as files are moved in, fetched,
 * moved out or deleted. When a move-in pushes totals over a limit, a trim on the supplied looper
 * deletes the least recently used files down to three quarters of the limits. Index updates run
 * under the instance lock.
 */
package cn.sytarex.service.thumb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.support.FileUtils;
import cn.sytarex.support.LangUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class ThumbStore {
	private static final String LOG_TAG = "ThumbStore";

	private static final String PATTERN_FILENAME = "[a-z0-9]{40}_[\\d]+_[\\d]+.tmp";

	/**
	 * Orders newer files first: a file with an older modification time compares greater, and null
	 * counts as time zero. Both init and the disk-scan trim rely on this order.
	 */
	private static final Comparator<File> sFileTimeComparator = new Comparator<File>() {

		@Override
		public int compare(File lhs, File rhs) {

			int result = 0;
			if (!LangUtils.equals(lhs, rhs)) {

				long lt = lhs == null ? 0l : lhs.lastModified();
				long rt = rhs == null ? 0l : rhs.lastModified();

				if (lt < rt) {
					result = 1;
				} else if (lt != rt) {
					result = -1;
				}
			}
			return result;
		}
	};

	private final TreeMap<String, String> mCacheMap; // 文件名或路径的缓存

	/**
	 * Ids in access order, least recent at index 0; removeOldest takes from the head, while fetch
	 * and live adds append at the tail.
	 */
	private final ArrayList<String> mCacheList;

	private final ThumbStoreHandler mHandler;

	private final File mRoot;

	private boolean mInited = false;
	private volatile int mLimitCount;
	private volatile long mLimitSize;
	private long mSize;
	private int mCount;

	private class ThumbStoreHandler extends Handler {

		private static final int MSG_TRIM = 1;

		public ThumbStoreHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Trim messages may pile up while one runs; the queued ones are dropped because one
			// pass already covers them.
			case MSG_TRIM:
				_trim();
				removeMessages(MSG_TRIM);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	ThumbStore(Context context, Looper looper, File rootDir, int countLimit,
			long sizeLimit) {
		if (rootDir == null) {
			throw new NullPointerException(
					"Root of ThumbStore can't be NULL.");
		}
		mRoot = rootDir;
		mHandler = looper == null ? null : new ThumbStoreHandler(looper);

		mLimitCount = countLimit;
		mLimitSize = sizeLimit;

		mCacheMap = new TreeMap<String, String>();
		mCacheList = new ArrayList<String>();
	}

	/**
	 * Scans the folder once, visiting files newest first and prepending each id, so the oldest
	 * ends up at index 0. Files that addToCache rejects, such as empty ones or names off the
	 * pattern, are deleted.
	 */
	private final synchronized void _init() {
		if (!mInited) {
			mSize = 0;
			mCount = 0;

			mCacheMap.clear();
			mCacheList.clear();

			File[] files = mRoot.listFiles();
			if (files != null) {
				// 生成缓存MAP
				Arrays.sort(files, sFileTimeComparator);
				for (File file : files) {
					file = addToCache(file, true);
					if (file != null) {
						FileUtils.deletes(file);
					}
				}
			}
			mInited = true;
		}
	}

	/**
	 * Acts only when a positive limit is exceeded, then aims at three quarters of it. For example,
	 * a count limit of 30 gives 30 / 4 * 3 = 21, and a size limit of 204800 gives 153600. A
	 * non-positive limit counts as unlimited.
	 */
	private final synchronized void _trim() {
		final int countLimit = mLimitCount;
		final long sizeLimit = mLimitSize;

		if ((countLimit > 0 && mCount > countLimit)
				|| (sizeLimit > 0 && mSize > sizeLimit)) {

			final long sTarget = sizeLimit <= 0 ? Long.MAX_VALUE : sizeLimit
					/ 4 * 3;
			final int cTarget = countLimit <= 0 ? Integer.MAX_VALUE
					: countLimit / 4 * 3;
			// The index pass runs first; if totals are still above target once the index runs out,
			// the folder itself is trimmed.
			trimWithDB(cTarget, sTarget);
			if (mCount > cTarget || mSize > sTarget) {
				trimWithoutDB(cTarget, sTarget);
			}
		}
	}

	// 返回非空时表示该文件不是有效缓存，应删除
	private synchronized File addToCache(File file, boolean init) {

		do {
			if (null == file || !file.exists()
					|| !mRoot.equals(file.getParentFile())) {
				file = null;
				break;
			}

			// Empty entries, non-files and names off the pattern break out with file still set, so
			// the caller deletes them. Missing files or files outside the root come back null and
			// are left alone.
			if (file.length() <= 0 || !file.isFile()) {
				break;
			}

			final String fileName = file.getName();
			if (!Pattern.matches(PATTERN_FILENAME, fileName)) {
				break;
			}

			final String[] parts = fileName.substring(0,
					fileName.length() - 4).split("_"); // 去处扩展名，按下划线分隔参数：id, width,
														// height

			// 更新文件名记录
			final String prevName = mCacheMap.put(parts[0], fileName);
			if (prevName != null) {
				mCacheList.remove(parts[0]);
			}
			// 更新LRU列表
			if (init) {
				// During init, files arrive newest first, so prepending leaves the list oldest
				// first; a live add is the newest access and goes to the tail.
				mCacheList.add(0, parts[0]);
			} else {
				mCacheList.add(parts[0]);
			}

			if (TextUtils.equals(prevName, fileName)) {
				file = null;
				break;
			}

			if (!TextUtils.isEmpty(prevName)) { // 按大小，保留较大的thumb
				final int w = Integer.parseInt(parts[1]);
				final int h = Integer.parseInt(parts[2]);
				final File prevFile = new File(mRoot, prevName);
				final String[] prevParts = prevName.substring(0,
						prevName.length() - 4).split("_");
				final int pw = Integer.parseInt(prevParts[1]);
				final int ph = Integer.parseInt(prevParts[2]);
				// The new file wins if the old one was smaller in a positive dimension, e.g. old
				// 120x90 against new 240x240. Otherwise the old name is restored and the new file
				// is deleted.
				if (((pw < w) && (pw > 0)) || ((ph < h) && (ph > 0))) { // 下载的较大，删除较小的
					mSize -= prevFile.length();
					mCount--;
					prevFile.delete();
				} else { // 新文件不大于原文件，恢复原值，删除新文件
					mCacheMap.put(prevParts[0], prevName);
					file.delete();
					file = null;
					break;
				}
			}

			mSize += file.length();
			mCount++;

			// A live add refreshes the modification time, which the init and disk-scan orderings
			// treat as access time, and may schedule a trim.
			if (init == false) {
				updateAccessTime(file);
				trim();
			}
			file = null;
		} while (false);

		return file;
	}

	/**
	 * With doUpdate set, the bookkeeping is dropped but the file stays on disk so that moveOut can
	 * move it away.
	 */
	private synchronized void removeFromCache(String id, boolean doUpdate) {
		final String name = mCacheMap.remove(id);
		if (!TextUtils.isEmpty(name)) {
			mCacheList.remove(id);

			final File file = new File(mRoot, name);
			if (file.exists()) {
				mCount = Math.max(0, mCount - 1);
				mSize = Math.max(0, mSize - file.length());

				if (!doUpdate) {
					FileUtils.deletes(file);
				}
			}
		}
	}

	/**
	 * Returns false only when nothing is left to remove, which ends the trim loop; an id with no
	 * name still counts as progress.
	 */
	private boolean removeOldest() {

		boolean result = false;
		do {
			if (mCacheList.isEmpty() || mCacheMap.isEmpty()) {
				break;
			}
			result = true;

			// 1. 从LRU&MAP移除最旧记录
			final String key = mCacheList.remove(0);
			final String fileName = mCacheMap.remove(key);
			if (TextUtils.isEmpty(fileName)) {
				break;
			}

			// 2. 更新统计数据
			final File file = new File(mRoot, fileName);
			if (file.exists()) {
				mCount = Math.max(0, mCount - 1);
				mSize = Math.max(0, mSize - file.length());
				FileUtils.deletes(file); // 3. 删除（缓存）文件
			}
		} while (false);
		return result;
	}

	private void reset() {
		mInited = false;
		mSize = 0;
		mCount = 0;

		mCacheMap.clear();
		mCacheList.clear();
	}

	/**
	 * Posts to the store's looper, at the front if atTop. If there is no handler, or the post
	 * fails as it does after the looper quits, the work runs on the calling thread.
	 */
	private void runInHandler(Runnable c, boolean atTop) {
		if (c != null) {
			boolean run = false;

			if (mHandler != null) {
				if (atTop) {
					run = !mHandler.postAtFrontOfQueue(c);
				} else {
					run = !mHandler.post(c);
				}
			} else {
				run = true;
			}

			if (run) {
				c.run();
			}
		}
	}

	private void trim() {
		boolean trimmed = true;
		if (mHandler != null) {
			trimmed = !mHandler.sendEmptyMessage(ThumbStoreHandler.MSG_TRIM);
		}
		if (trimmed) {
			_trim();
		}
	}

	private void trimWithDB(final int cTarget, final long sTarget) {
		boolean ok = true;
		while ((mCount > cTarget || mSize > sTarget) && ok) {
			ok = removeOldest();
		}
	}

	/**
	 * Deletes the oldest files from the tail of the newest-first listing until both targets hold,
	 * then sets the totals to what is left. A null listing zeroes the totals.
	 */
	private void trimWithoutDB(final int cTarget, final long sTarget) {
		File[] files = mRoot.listFiles();
		if (files == null) {
			mSize = 0l;
			mCount = 0;
		} else {
			Arrays.sort(files, sFileTimeComparator);

			long sNow = 0l;
			int cNow = files.length;
			for (File file : files) {
				sNow += file == null ? 0l : file.length();
			}
			while (cNow > 0 && (sNow > sTarget || cNow > cTarget)) {
				cNow--;
				File file = files[cNow];
				sNow -= file == null ? 0l : file.length();
				file.delete();
			}
			mSize = Math.max(0, sNow);
			mCount = Math.max(0, cNow);
		}
	}

	private void updateAccessTime(File file) {
		if (file.exists()) {
			long time = System.currentTimeMillis();
			file.setLastModified(time);
		}
	}

	public synchronized void clean() {
		File[] files = mRoot.listFiles();
		if (files != null) {
			for (File file : files) {
				FileUtils.deletes(file);
			}
			reset();
		}
	}

	public synchronized void close() {
		reset();
	}

	public void deleteCache(String fileID) {
		if (null == mRoot || !mRoot.isDirectory()) {
			return;
		}

		removeFromCache(fileID, false);

		String fileList[] = mRoot.list();
		if (null == fileList) {
			return;
		}

		for (String foldName : fileList) {
			if (foldName.startsWith(fileID)) {
				File f = new File(mRoot, foldName);
				boolean rel = f.delete();
				Log.i(LOG_TAG, foldName + " Delete = " + rel);
			}
		}
	}

	/**
	 * Builds the index on first use. With update set, a hit becomes the most recent entry, both in
	 * the list and in its modification time.
	 */
	public synchronized File fetch(String id, boolean update) {
		File result = null;
		do {
			if (!mInited) {
				_init();
			}

			final String fileName = mCacheMap.get(id);
			if (TextUtils.isEmpty(fileName)) {
				break;
			}

			result = new File(mRoot, fileName);
			if (!result.exists() || !result.isFile() || !result.canRead()) {
				result = null;
				break;
			}

			if (update) {
				updateAccessTime(result);
				mCacheList.remove(id);
				mCacheList.add(id);
			}
		} while (false);
		return result;
	}

	public void init() {
		runInHandler(new Runnable() {

			@Override
			public void run() {
				_init();
			}
		}, true);
	}

	/**
	 * Negative sizes become 0, and an existing file with the same name is deleted before the move.
	 * Only a successful move is indexed, which may trigger a trim; bad input or a failed move
	 * returns null.
	 */
	public File moveIn(String id, int width, int height, File file) {
		File target = null;
		do {
			if (TextUtils.isEmpty(id) || file == null || !file.exists()
					|| !file.isFile() || !file.canRead()) {
				break;
			}

			width = Math.max(width, 0);
			height = Math.max(height, 0);

			final String name = String.format("%s_%d_%d.tmp", id, width,
					height);
			target = new File(mRoot, name);
			FileUtils.deletes(target); // 删除旧缓存（如果有）

			if (FileUtils.move(file, target)) { // 移动新缓存
				addToCache(target, false); // 更新记录
			} else {
				target = null;
			}
		} while (false);
		return target;
	}

	/**
	 * Unindexes the entry before moving the file out; if the move fails, the file is re-added with
	 * a fresh access time and null is returned.
	 */
	public synchronized File moveOut(String id, File target) {
		File result = null;
		do {
			if (TextUtils.isEmpty(id) || target == null) {
				break;
			}

			final String name = mCacheMap.get(id);
			if (TextUtils.isEmpty(name)) {
				break;
			}

			final File file = new File(mRoot, name);
			if (!file.exists() || !file.isFile()) {
				break;
			}

			// 1. 删除缓存记录
			removeFromCache(id, true);

			// 2. 移出文件到target
			FileUtils.deletes(target); // 删除旧文件
			if (!FileUtils.move(file, target)) { // 移动新文件
				addToCache(file, false); // 移动失败，恢复记录
				target = null;
			}
			result = target;
		} while (false);
		return result;
	}

	public long size() {
		return mSize;
	}

	public void updateLimit(int countLimit, long sizeLimit) {
		mLimitCount = countLimit;
		mLimitSize = sizeLimit;
	}
}
