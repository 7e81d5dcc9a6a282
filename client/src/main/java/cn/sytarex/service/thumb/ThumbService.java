/*
 * Serves thumbnails for file IDs: a lookup first checks a file named from the MD5 of the ID in the
 * thumbnail cache folder, and on a miss queues a download task on a ThumbTaskHandler. Downloaded
 * files come back through moveToCache, which hands them to one of two size-bounded ThumbStore
 * instances, one for internal and one for external storage. Both stores share one background
 * looper for their indexing and trimming. onCreate must run before the stores are used so they
 * index their folders, and onDestroy closes them and stops that looper.
 */
package cn.sytarex.service.thumb;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import cn.sytarex.service.ICallback;
import cn.sytarex.service.ISytarexService;
import cn.sytarex.service.SytarexService;
import cn.sytarex.support.FileUtils;
import cn.sytarex.support.StringUtil;

import java.io.File;

public class ThumbService implements IThumbService, ISytarexService, IThumbServiceDefines {

	private static final String CACHE_THUMB_FOLDER = "thumb";
	private static final int DEF_SYNC_NETWORK = 2;
	private static final int DEF_NORMAL_NETWORK = 4;

	public static final int LEVEL_UI = 0;
	public static final int LEVEL_BACKGOUND = 1;
	public static final int LEVEL_SYNC = 2;

	private static final int DEF_THUMB_HEIGHT = 240;
	private static final int DEF_THUMB_WIDTH = 240;

	private static final int DEF_INT_CACHE_COUNT = 30;
	/**
	 * 200 << 10 is 204800 bytes (200 KiB); the external limit below, 20 << 20, is 20971520 bytes
	 * (20 MiB).
	 */
	private static final long DEF_INT_CACHE_SIZE = 200 << 10;
	private static final int DEF_EXT_CACHE_COUNT = 3000;
	private static final long DEF_EXT_CACHE_SIZE = 20 << 20;

	private static final String PREF_NAME = "ksc_thumb_serv";
	private static final String PREF_KEY_SYNC_NETWORK = "sync_network";
	private static final String PREF_KEY_NORMAL_NETWORK = "normal_network";

	private static final String PREF_KEY_EXT_CACHE_COUNT = "ext_cache_count";
	private static final String PREF_KEY_EXT_CACHE_SIZE = "ext_cache_size";
	private static final String PREF_KEY_INT_CACHE_COUNT = "int_cache_count";
	private static final String PREF_KEY_INT_CACHE_SIZE = "int_cache_size";
	private static final String PREF_KEY_DEF_THUMB_WIDTH = "def_thumb_width";
	private static final String PREF_KEY_DEF_THUMB_HEIGHT = "def_thumb_height";

	private File mExternalCacheDir = null;
	private final ThumbStore mExternal;
	private final ThumbTaskHandler mHandler;
	private File mInternalCacheDir = null;

	private final ThumbStore mInternal;
	private Looper mServiceLooper;

	public final SytarexService mService;

	public ThumbService(SytarexService service) {
		super();
		mService = service;

		// One HandlerThread backs both stores, so their init and trim runs are serialized on it;
		// its looper is quit in onDestroy.
		HandlerThread thread = new HandlerThread("Servic - Thumb (DB)");
		thread.start();
		mServiceLooper = thread.getLooper();

		mInternal = new ThumbStore(mService, mServiceLooper,
				getCacheDir(false, false), DEF_INT_CACHE_COUNT,
				DEF_INT_CACHE_SIZE);
		mExternal = new ThumbStore(mService, mServiceLooper,
				getCacheDir(true, false), DEF_EXT_CACHE_COUNT,
				DEF_EXT_CACHE_SIZE);

		mHandler = new ThumbTaskHandler(this);
	}

	private void cleanData(String fileID) {
		mInternal.clean();
		mExternal.clean();
	}

	private long computeUserDataSize(String fileID) {
		return mInternal.size() + mExternal.size();
	}

	/**
	 * Resolves the thumb subfolder of the internal or external cache root once and remembers it in
	 * the matching field. With create set, it also deletes a plain file of that name and makes the
	 * folder, yielding null when either step fails; any exception also gives null.
	 */
	private File getCacheDir(boolean liberalPicture, boolean create) {
		File result = null;
		File cacheDir = liberalPicture ? mExternalCacheDir : mInternalCacheDir;

		// init lazy
		try {
			if (null == cacheDir) {
				cacheDir = new File(FileUtils.getCacheDir(mService,
						liberalPicture, false), CACHE_THUMB_FOLDER);
				if (liberalPicture) {
					mExternalCacheDir = cacheDir;
				} else {
					mInternalCacheDir = cacheDir;
				}
			}

			if (create) {
				if (cacheDir.exists() && !cacheDir.isDirectory()) {
					if (!cacheDir.delete()) {
						cacheDir = null;
					}
				}
				if (cacheDir != null && !cacheDir.exists()
						&& !cacheDir.mkdirs()) {
					cacheDir = null;
				}
			}
			result = cacheDir;
		} catch (Exception e) {
		}

		return result;
	}

	public boolean checkNetwork(boolean isSyncTask) {
		return true;
	}

	@Override
	public void configNetwork(int syncNetwork, int normalNework) {
	}

	@Override
	public String fetchThumb(String fileID) {
		String result = null;
		do {
			if (null == fileID || fileID.isEmpty()) {
				break;
			}

			File file = getThumbFile(fileID);
			// A path is returned only for an existing, readable regular file; anything else is
			// reported as null, meaning no thumbnail.
			result = (file == null || !file.exists() || !file.isFile()
					|| !file.canRead()) ? null : file.getAbsolutePath();
		} while (false);

		return result;
	}

	public int getDefaultHeight() {
		return DEF_THUMB_HEIGHT;
	}

	public int getDefaultWidth() {
		return DEF_THUMB_WIDTH;
	}

	/**
	 * Builds the expected path as the MD5 of the ID plus _0_0.tmp, using the same
	 * id_width_height.tmp form the stores use with both sizes zero; the file need not exist.
	 */
	public File getThumbFile(String fileID) {
		final File rootDir = FileUtils.getCacheDir(mService,
				CACHE_THUMB_FOLDER, true);
		fileID = StringUtil.md5(fileID);

		final String path = String.format("%s_%d_%d.tmp", fileID, 0, 0);
		return new File(rootDir, path);
	}

	@Override
	public void loadThumb(String fileID, ICallback callback) {
		loadThumb(fileID, callback, LEVEL_UI);
	}

	/**
	 * On a hit the callback runs at once on the caller's thread; otherwise a task keyed by the raw
	 * ID, with its MD5 as the store key and zero size, goes to the front of the download queue.
	 */
	public void loadThumb(String fileID, ICallback callback, int runLevel) {
		String path = fetchThumb(fileID);
		ThumbTaskHandler.ThumbTask task = mHandler.new ThumbTask(mService, 0, 0, fileID,
				callback, runLevel, StringUtil.md5(fileID));

		if (!TextUtils.isEmpty(path)) {
			task.callback(path, null);
		} else {
			mHandler.addTask(task, true);
		}
	}

	/**
	 * Called by download tasks: liberalPicture picks the external store, else the internal one;
	 * returns the file's new location or null.
	 */
	File moveToCache(String fileID, int width, int height, File target,
			boolean liberalPicture) {
		ThumbStore holder = liberalPicture ? mExternal : mInternal;
		return holder.moveIn(fileID, width, height, target);
	}

	@Override
	public long needKeepService() {
		return 0;
	}

	@Override
	public void onCreate() {

		// Each init is posted to the front of the shared looper's queue, so indexing runs ahead of
		// any trim already waiting there.
		mInternal.init();
		mExternal.init();
	}

	@Override
	public void onDestroy() {

		mInternal.close();
		mExternal.close();

		// After the looper quits, posts from the stores fail, so they fall back to running their
		// work on the calling thread; clearing the field makes a second call skip this.
		if (mServiceLooper != null) {
			mServiceLooper.quit();
			mServiceLooper = null;
		}
	}

	@Override
	public void onEventSent(Intent intent) {

	}

	@Override
	public void onReceiveAction(Intent intent) {

	}

	@Override
	public void onReceiveEvent(ISytarexService service, Intent intent) {

	}

	@Override
	public void onStart() {

	}

}
