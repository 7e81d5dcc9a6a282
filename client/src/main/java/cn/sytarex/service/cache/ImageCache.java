/*
 * Keeps decoded bitmaps in a size-bounded cache keyed by each loader's key, and loads missing or
 * undersized ones in the background. getBitmap returns whatever is cached and queues a LoadReq.
 * pushReq then wakes a HandlerThread, which starts a limited number of AsyncTasks. Each task polls
 * one request, asks a FileLoader or StreamLoader to fetch the data, and tracks the request in a
 * handling list. The fetched data comes back through the background handler, where it is decoded
 * with power-of-two downsampling and stored. Listeners are called on the main looper. The queue
 * and the handling list share the mLoadReqs lock, so a cancel or timeout that removes a handling
 * request makes its later result be dropped.
 */
package cn.sytarex.service.cache;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView.ScaleType;

import cn.sytarex.support.ILowMemoryListener;
import cn.sytarex.support.MoreCloseables;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedList;

public class ImageCache extends ObjectCache<String, Bitmap> implements Handler.Callback, ILowMemoryListener {
	private final static String LOG_TAG = "ImageCache";

	/**
	 * Bytes per pixel used to estimate the memory a decoded bitmap will take.
	 */
	private final static int BYTE_PRE_PIX = 4;

	public static final String IMAGE_CACHE_SERVICE = "ImageCacheService";

	/**
	 * Upper bound, 512 KiB, on the decoded size at which a bitmap is asked for native allocation.
	 */
	private final static int MAX_NATIVE_SIZE = 512 << 10;

	/**
	 * Queue length cap; pushReq drops requests from the tail beyond this.
	 */
	private final static int MAX_REQ_COUNT = 100;

	private final static int MAX_SIZE = 8 << 20;

	/**
	 * genTask waits while more than this many tasks run, so up to four tasks are in flight.
	 */
	private final static int MAX_TASK = 3;

	private final static int LARGE_MAX_SIZE = 64 << 20;

	private final static int MIN_SIZE = 1 << 20;

	/**
	 * Returns an integer downsampling factor, at least 1. CENTER_CROP and FIT_XY take the smaller
	 * axis ratio so both target sides stay covered, CENTER and MATRIX never downsample, and other
	 * types take the larger ratio so the image fits. Example: 4000x3000 into 400x600 gives ratios
	 * 10 and 5, which is 5 for CENTER_CROP and 10 for FIT_CENTER.
	 */
	public static int computeBestScale(final int orignalWidth, final int orignalHeight, final int dstWidth,
			final int dstHeight, final ScaleType type) {
		final int scale;
		switch (type) {
		case CENTER_CROP:
		case FIT_XY:
			// A non-positive target side gives Float.MAX_VALUE, so the other axis decides the
			// minimum.
			final float reqWidthRatio = dstWidth > 0 ? (float) orignalWidth / dstWidth : Float.MAX_VALUE;
			final float reqHeightRatio = dstHeight > 0 ? (float) orignalHeight / dstHeight : Float.MAX_VALUE;
			scale = Math.max(1, (int) Math.min(reqWidthRatio, reqHeightRatio));
			break;
		case CENTER:
		case MATRIX:
			scale = 1;
			break;
		default:
			// Here a non-positive target side counts as ratio 1, so it never wins the maximum
			// unless both are below 1.
			final float width = Math.max(dstWidth > 0 ? (float) orignalWidth / dstWidth : 1, dstHeight > 0 ? (float) orignalHeight
					/ dstHeight : 1);
			scale = Math.max(1, (int) width);
			break;
		}
		return scale;
	}

	/**
	 * Decodes the file with the given options and, for JPEGs over 10 KiB, rotates it by the EXIF
	 * orientation. Only the 90, 180 and 270 degree values are applied; other values leave the
	 * bitmap as decoded.
	 */
	public static Bitmap createBitmap(final File imageFile, final Options options, final boolean[] inNative) {
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
		if (bitmap == null) {
			return null;
		}
		if (supportExif(imageFile)) {
			int orientate = 0;
			try {
				orientate = new ExifInterface(imageFile.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			} catch (final IOException e) {
				// An unreadable EXIF block is not fatal; the unrotated bitmap is returned.
				return bitmap;
			}
			Matrix matrix = null;
			switch (orientate) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix = new Matrix();
				matrix.setRotate(90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix = new Matrix();
				matrix.setRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix = new Matrix();
				matrix.setRotate(270);
				break;
			default:
				break;
			}
			if (matrix != null) {
				// The rotated copy is a new bitmap rather than the one decoded under
				// inNativeAlloc, so the caller's native flag is cleared for size accounting.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				if (inNative != null && inNative.length > 0) {
					inNative[0] = false;
				}
			}
		}
		return bitmap;
	}

	/**
	 * Picks the cache capacity in bytes from the device memory class. On API 11+ it is the larger
	 * of max(class/8, 1 MiB) and min(3/4 of class, 64 MiB); e.g. 256 MB gives 64 MiB. On API 5 to
	 * 10 it is the larger of max(class/8, 1 MiB) and min(class/2, 8 MiB); e.g. 24 MB gives 8 MiB.
	 * Older versions get 8 MiB.
	 */
	public static int getBestMaxSize(final Context context) {
		int maxSize;
		final ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (AndroidBuild.getVersion() >= 11) {
			final int largeMemoryClass = ActivityManagerCompat.getMemoryClass(mActivityManager, context) << 20;
			maxSize = Math.max(largeMemoryClass / 8, MIN_SIZE);
			maxSize = Math.max(maxSize, Math.min(largeMemoryClass / 4 * 3, LARGE_MAX_SIZE));
		} else if (AndroidBuild.getVersion() >= 5) {
			final int memoryClass = mActivityManager.getMemoryClass() << 20;
			maxSize = Math.max(memoryClass / 8, MIN_SIZE);
			maxSize = Math.max(maxSize, Math.min(memoryClass / 2, MAX_SIZE));
		} else {
			maxSize = MAX_SIZE;
		}
		Log.d(LOG_TAG, "ImageCache MaxSize set to " + maxSize);
		return maxSize;
	}

	/**
	 * Returns the largest power of two not above size, e.g. 5 gives 4 and 8 gives 8; inputs below
	 * 1 give 0.
	 */
	public static int getPowerSize(final int size) {
		int reSize = 1;
		int temp = 0;
		while (reSize <= size) {
			temp = reSize;
			reSize <<= 1;
		}
		return temp;
	}

	/**
	 * Runs on the main thread; a throwing listener is logged so it cannot break the posting loop.
	 */
	private static void _notifyListener(final LoadReq req, final Bitmap bitmap) {
		final OnLoadedListener<Uri, Bitmap> listener = req == null ? null : req.getListener();
		if (listener != null) {
			try {
				listener.onLoaded(req.uri, bitmap);
			} catch (final Exception e) {
				Log.e(LOG_TAG, "Meet Exception when notify listener", e);
			}
		}
	}

	/**
	 * Only JPEG-named files larger than 10 KiB have their EXIF orientation read.
	 */
	private static boolean supportExif(final File f) {
		final String fileName = f.getName().toLowerCase();
		return f.length() > 10 * 1024 && (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg"));
	}
	/**
	 * Count of running decode tasks, guarded by this object's monitor and paired with
	 * wait/notifyAll in genTask.
	 */
	private int mTaskNum;
	private final Context mContext;
	/**
	 * Both loaded listeners only hop to onDataLoaded, which reposts the work to the background
	 * handler.
	 */
	private final OnLoadedListener<LoadReq, File> mFileLoadedListener = new OnLoadedListener<LoadReq, File>() {

		@Override
		public void onLoaded(final LoadReq req, final File result) {
			ImageCache.this.onDataLoaded(req, result);
		}
	};

	private final CacheLoaderFactory mLoaderFactory;
	/**
	 * Pending requests. This list also serves as the lock for mHandlingReqs.
	 */
	private final LinkedList<LoadReq> mLoadReqs;

	/**
	 * Requests passed to a loader, appended in handleTime order, so the oldest is always at the
	 * head.
	 */
	private final LinkedList<LoadReq> mHandlingReqs;

	private ILowMemoryListener mLowMemoryListener;

	private final OnLoadedListener<LoadReq, InputStream> mStreamLoadedListener = new OnLoadedListener<LoadReq, InputStream>() {
		@Override
		public void onLoaded(final LoadReq req, final InputStream result) {
			ImageCache.this.onDataLoaded(req, result);
		}
	};

	private final Handler mUIHandler;
	private Handler mBgHandler;
	private static final int MSG_REQ_INCREASE = 0;

	// 命令：check 是否有 handling Req 超时了
	private static final int MSG_REMOVE_TIMEOUT = 1;
	/**
	 * Decoded-size threshold above which native allocation is tried: min(512 KiB, maxSize/80).
	 * With 8 MiB that is 104857 bytes, and with 64 MiB it is 512 KiB.
	 */
	private final int NATIVE_SIZE;

	/**
	 * Milliseconds a handling request may wait for its data; -1 or 0 disables timeout checks.
	 */
	private long mTimeout;

	private HandlerThread mBgThread;

	public ImageCache(final Context c) {
		this(c, new CacheLoaderFactory(c));
	}

	public ImageCache(final Context context, final CacheLoaderFactory loaderFactory) {
		super(getBestMaxSize(context));
		mUIHandler = new Handler(Looper.getMainLooper());
		mTimeout = -1;
		mTaskNum = 0;
		NATIVE_SIZE = Math.min(MAX_NATIVE_SIZE, maxSize() / 80);
		mContext = context;
		mLoaderFactory = loaderFactory;
		mLoadReqs = new LinkedList<LoadReq>();
		mHandlingReqs = new LinkedList<LoadReq>();
	}

	// 所有的操作都在Bg Thread 中调用。
	private void _handleReq() {
		// Each task serves one request. Another task may have drained the queue since handleReq
		// checked it, so null is expected.
		final LoadReq req = pollReq();
		if (req == null) {
			return;
		}

		// Before load request decode the bitmap, first fetch the bitmap from
		// cache.
		final Bitmap fetchBitmap = fetchBitmap(req.uri, req.width, req.height, req.type, false);
		if (fetchBitmap != null) {
			// Cache already hit.
			notifyListener(req, fetchBitmap);
			return;
		}

		// The cache check uses acceptAnySize false, so an undersized cached bitmap falls through
		// to a fresh load.
		final ICacheLoader cacheLoader = mLoaderFactory.getLoader(req.uri);
		if (cacheLoader == null) {
			Log.w(LOG_TAG, "Not found loader for uri: " + req.uri);
			notifyListener(req, null);
			return;
		}

		// The request enters the handling list before load is called so that the completion,
		// whenever it arrives, finds it there; otherwise _onDataLoaded would treat it as canceled.
		if (cacheLoader instanceof FileLoader) {
			addHandlingReq(req);
			((FileLoader) cacheLoader).load(req, mFileLoadedListener);
		} else if (cacheLoader instanceof StreamLoader) {
			addHandlingReq(req);
			((StreamLoader) cacheLoader).load(req, mStreamLoadedListener);
		} else {
			notifyListener(req, null);
		}
	}

	/**
	 * Completes a file load on the background thread. It drops requests no longer in the handling
	 * list, reuses a cached bitmap that another request has already made big enough, decodes the
	 * bounds, chooses a power-of-two sample size, decodes with EXIF rotation, stores the node and
	 * notifies.
	 */
	private void _onDataLoaded(final LoadReq req, final File imageFile) {
		if (req == null) {
			return;
		}
		// A null here means the request was canceled or timed out; its listener was either never
		// told or already told null.
		if (removeHandlingReq(req) == null) {
			// This request is already canceled.
			return;
		}
		final ICacheLoader cacheLoader = mLoaderFactory.getLoader(req.uri);
		if (cacheLoader == null) {
			Log.w(LOG_TAG, "Not found loader for uri: " + req.uri);
			notifyListener(req, null);
			return;
		}
		final String cacheKey = cacheLoader.getKey(req.uri);
		final ValueNode<Bitmap> entry = getEntry(cacheKey);
		final BitmapValueNode cNode = entry instanceof BitmapValueNode ? (BitmapValueNode) entry : null;

		// Between queueing and now, another request for the same key may have filled the cache
		// with a large enough bitmap.
		if (cNode != null && cNode.mValue != null && !cNode.isSizeNeedChange(req)) {
			notifyListener(req, cNode.mValue);
			return;
		}

		if (imageFile == null) {
			notifyListener(req, null);
			return;
		}

		final Options opts = new Options();
		// First decode with inJustDecodeBounds=true to check dimensions
		opts.inJustDecodeBounds = true;
		// On OutOfMemoryError the cache is halved and the decode is tried once more; a second
		// failure reports null.
		try {
			BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
		} catch (final OutOfMemoryError memError) {
			// handle error
			try {
				onLowMemory(null);
				System.gc();
				BitmapFactory.decodeFile(imageFile.getAbsolutePath(), opts);
			} catch (final Throwable e) {
				Log.w(LOG_TAG, "Failed decode bitmap file in preload.", e);
				notifyListener(req, null);
				return;
			}
		}
		final int outHeight = opts.outHeight;
		final int outWidth = opts.outWidth;
		// BitmapFactory leaves negative dimensions when the bounds cannot be read, which marks the
		// file as undecodable.
		if (outWidth < 0 || outHeight < 0) {
			notifyListener(req, null);
			return;
		}
		int scale;
		if (req.width > 0 || req.height > 0) {
			scale = computeBestScale(outWidth, outHeight, req.width, req.height, req.type);
		} else {
			scale = 1;
		}
		scale = getPowerSize(scale);
		// Example: 2000x1500 at scale 2 gives 1000*750*4 = 3,000,000 bytes, above any NATIVE_SIZE,
		// so native allocation is tried.
		final int nativeMemLen = (outWidth / scale) * (outHeight / scale) * BYTE_PRE_PIX;
		final boolean[] inNative = new boolean[1];
		inNative[0] = nativeMemLen >= NATIVE_SIZE;

		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		opts.inInputShareable = true;
		opts.inPurgeable = true;
		opts.inDither = true;
		// inNativeAlloc is reached by reflection because Options may not have it; if it is absent
		// the flag is cleared so sizeOf charges the real byte count.
		if (inNative[0]) {
			try {
				final Field field = opts.getClass().getField("inNativeAlloc");
				field.setBoolean(opts, true);
			} catch (final Exception e) {
				// ignore
				inNative[0] = false;
			}
		}
		Bitmap bitmap = null;
		try {
			bitmap = createBitmap(imageFile, opts, inNative);
		} catch (final OutOfMemoryError memError) {
			// handle error
			try {
				onLowMemory(null);
				System.gc();
				bitmap = createBitmap(imageFile, opts, inNative);
			} catch (final Throwable e) {
				Log.w(LOG_TAG, "Failed decode bitmap file.", e);
				bitmap = null;
			}
		}
		// Failure falls back to the previously cached, possibly smaller, bitmap rather than
		// nothing.
		if (bitmap == null) {
			// Failed decode new bitmap, use old one;
			notifyListener(req, cNode != null ? cNode.mValue : null);
			return;
		}

		final BitmapValueNode node = getNode(bitmap);
		Log.v(LOG_TAG, String.format("Load %s to cache (%d x %d)", req.uri, node.width, node.height));
		node.inNative = inNative[0];
		node.isOrigion = cacheLoader.isOrigion(req, node.width, node.height);
		node.scale = opts.inSampleSize;
		putEntry(cacheKey, node);
		notifyListener(req, node.mValue);

		// Once usage passes 75% of capacity, the external listener is told, with this cache as the
		// source.
		if (size() > 0.75f * maxSize() && mLowMemoryListener != null) {
			mLowMemoryListener.onLowMemory(this);
		}

	}

	/**
	 * Stream counterpart of the file path. Without mark support, the bounds pass is skipped and
	 * opts stays null, so the stream is decoded once at full size with default options.
	 */
	private void _onDataLoaded(final LoadReq req, InputStream inputStream) {
		if (req == null) {
			return;
		}
		if (removeHandlingReq(req) == null) {
			// This request is already canceled.
			return;
		}
		final ICacheLoader cacheLoader = mLoaderFactory.getLoader(req.uri);
		if (cacheLoader == null) {
			Log.w(LOG_TAG, "Not found loader for uri: " + req.uri);
			notifyListener(req, null);
			return;
		}
		final String cacheKey = cacheLoader.getKey(req.uri);
		final ValueNode<Bitmap> entry = getEntry(cacheKey);
		final BitmapValueNode cNode = entry instanceof BitmapValueNode ? (BitmapValueNode) entry : null;

		if (cNode != null && cNode.mValue != null && !cNode.isSizeNeedChange(req)) {
			notifyListener(req, cNode.mValue);
			return;
		}

		if (inputStream == null) {
			notifyListener(req, null);
			return;
		}
		Options opts = null;
		boolean inNative = false;
		// mark(Integer.MAX_VALUE) lets the whole header pass be rewound so the real decode starts
		// at the first byte.
		if (inputStream.markSupported()) {
			inputStream.mark(Integer.MAX_VALUE);
			opts = new Options();
			// First decode with inJustDecodeBounds=true to check dimensions
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, opts);
			try {
				inputStream.reset();
			} catch (final IOException e) {
				Log.e(LOG_TAG, "Mark supported Stream failed reset.");
			}
			final int outHeight = opts.outHeight;
			final int outWidth = opts.outWidth;
			if (outWidth < 0 || outHeight < 0) {
				notifyListener(req, null);
				return;
			}
			int scale;
			if (req.width > 0 || req.height > 0) {
				scale = computeBestScale(outWidth, outHeight, req.width, req.height, req.type);
			} else {
				scale = 1;
			}
			scale = getPowerSize(scale);
			final int nativeMemLen = (outWidth / scale) * (outHeight / scale) * BYTE_PRE_PIX;
			inNative = nativeMemLen >= NATIVE_SIZE;

			// A fresh Options is needed because the bounds pass left inJustDecodeBounds set.
			opts = new Options();
			opts.inSampleSize = scale;
			opts.inInputShareable = true;
			opts.inPurgeable = true;
			if (inNative) {
				try {
					final Field field = opts.getClass().getField("inNativeAlloc");
					field.setBoolean(opts, true);
				} catch (final Exception e) {
					// ignore
					inNative = false;
				}
			}
		}
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
		} catch (final OutOfMemoryError memError) {
			// handle error
			try {
				onLowMemory(null);
				System.gc();
				// The retry needs a rewind; on an unmarkable stream bitmap stays null and null is
				// reported.
				if (inputStream.markSupported()) {
					inputStream.reset();
					bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
				}
			} catch (final Throwable e) {
				Log.w(LOG_TAG, "Failed decode bitmap file.", e);
				bitmap = null;
			}
		}

		if (bitmap == null) {
			notifyListener(req, null);
			return;
		}

		final BitmapValueNode node = getNode(bitmap);
		Log.v(LOG_TAG, String.format("Load %s to cache (%d x %d)", req.uri, node.width, node.height));
		node.inNative = inNative;
		node.isOrigion = cacheLoader.isOrigion(req, node.width, node.height);
		// A null opts means full-size decoding, which is recorded as scale 1.
		node.scale = opts != null ? opts.inSampleSize : 1;
		putEntry(cacheKey, node);
		notifyListener(req, node.mValue);

		if (size() > 0.75f * maxSize() && mLowMemoryListener != null) {
			mLowMemoryListener.onLowMemory(this);
		}
	}

	/**
	 * Stamps handleTime and moves the request from the queue to the handling tail under one lock,
	 * which keeps the handling list ordered by time.
	 */
	private void addHandlingReq(final LoadReq req) {
		if (req != null) {
			synchronized (mLoadReqs) {
				req.handleTime = SystemClock.elapsedRealtime();
				mLoadReqs.remove(req);
				mHandlingReqs.addLast(req);
			}
			// Each handling request schedules its own timeout check after mTimeout.
			if (mTimeout > 0) {
				getBgHandler().sendMessageDelayed(Message.obtain(null, MSG_REMOVE_TIMEOUT), mTimeout);
			}
		}
	}

	/**
	 * Blocks the calling background thread until fewer than four tasks run, then counts the new
	 * task. An interrupt ends the wait early and the task is still created.
	 */
	private synchronized AsyncTask<Void, Void, Void> genTask() {
		// 阻塞 BgThread 等待 AsyncTask 的 CPU 执行权。
		try {
			while (mTaskNum > MAX_TASK) {
				this.wait();
			}
		} catch (final InterruptedException e) {
			Log.w(LOG_TAG, "ImageCache Background thread Interrupted.", e);
		}
		mTaskNum++;
		return new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(final Void... params) {
				try {
					_handleReq();
				} finally {
					// The decrement sits in finally so a throwing _handleReq still frees its slot
					// and wakes a waiting genTask.
					synchronized (ImageCache.this) {
						mTaskNum--;
						ImageCache.this.notifyAll();
					}
				}
				return null;
			}
		};
	}

	/**
	 * Lazily starts the HandlerThread, restarting it if it has died, and binds a handler whose
	 * messages go to handleMessage.
	 */
	private Handler getBgHandler() {
		if (mBgHandler == null) {
			if (mBgThread == null || !mBgThread.isAlive()) {
				mBgThread = new HandlerThread("Image cache Thread");
				mBgThread.start();
			}
			mBgHandler = new Handler(mBgThread.getLooper(), this);
		}
		return mBgHandler;
	}

	/**
	 * Skips creating a task when nothing is queued; a queued request is still polled later by the
	 * task.
	 */
	private void handleReq() {
		synchronized (mLoadReqs) {
			if (mLoadReqs.isEmpty()) {
				return;
			}
		}
		final AsyncTask<Void, Void, Void> task = genTask();
		if (task != null) {
			task.execute();
		}
	}

	private boolean inHandling(final LoadReq req) {
		if (req == null) {
			return false;
		}
		synchronized (mLoadReqs) {
			return mHandlingReqs.contains(req);
		}
	}

	/**
	 * Posts to the main looper, so listeners never run on the background or task threads.
	 */
	private void notifyListener(final LoadReq req, final Bitmap bitmap) {
		if (req != null && req.getListener() != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					_notifyListener(req, bitmap);
				}
			});
		}
	}

	private void onDataLoaded(final LoadReq req, final File result) {
		Log.v(LOG_TAG, "onDataLoaded(" + result + ")");
		getBgHandler().post(new Runnable() {
			@Override
			public void run() {
				_onDataLoaded(req, result);
			}
		});
	}

	/**
	 * The stream is closed in finally once decoding ends on the background thread, whether or not
	 * it succeeds.
	 */
	private void onDataLoaded(final LoadReq req, final InputStream in) {
		Log.v(LOG_TAG, "onDataLoaded(InputStream)");
		getBgHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					_onDataLoaded(req, in);
				} finally {
					MoreCloseables.closeQuietly(LOG_TAG, in);
				}
			}
		});
	}

	private LoadReq pollReq() {
		synchronized (mLoadReqs) {
			return mLoadReqs.poll();
		}
	}

	/**
	 * Queues a request at the head or the tail, moving an equal request that is already queued. A
	 * request already in the handling list is ignored and no wake-up is sent.
	 */
	private void pushReq(final LoadReq req, final boolean headFirst) {
		if (req != null) {
			synchronized (mLoadReqs) {
				if (inHandling(req)) {
					return;
				}
				mLoadReqs.remove(req);

				if (headFirst) {
					// 插到队头
					mLoadReqs.addFirst(req);
				} else {
					// 插到队尾
					mLoadReqs.addLast(req);
				}

				// Overflow trims from the tail. The cast picks the File overload; _onDataLoaded
				// then stops at its handling-list check, since these requests were only queued.
				while (mLoadReqs.size() > MAX_REQ_COUNT) {
					final LoadReq removed = mLoadReqs.removeLast();
					if (removed != null) {
						onDataLoaded(removed, (File) null);
					}
				}
			}
			// Sent to the front so queued work starts before pending timeout checks.
			getBgHandler().sendMessageAtFrontOfQueue(Message.obtain(null, MSG_REQ_INCREASE));
		}
	}

	/**
	 * Returns req only if it was still in the handling list. This decides whether a loaded result
	 * is used.
	 */
	private LoadReq removeHandlingReq(final LoadReq req) {
		if (req == null) {
			return null;
		}
		synchronized (mLoadReqs) {
			return mHandlingReqs.remove(req) ? req : null;
		}
	}

	// 在 bgThread 中删除process 超时的请求
	private void removeTimeoutReq() {
		// Example: mTimeout 5000 and now 20000 give a cutoff of 15000, so a request stamped 14000
		// is removed and one stamped 16000 stays. Because the list is time-ordered, the scan stops
		// at the first unexpired head.
		if (mTimeout > 0) {
			final long now = SystemClock.elapsedRealtime();
			final long timeout = now - mTimeout;
			synchronized (mLoadReqs) {
				while (!mHandlingReqs.isEmpty() && mHandlingReqs.getFirst().handleTime < timeout) {
					final LoadReq timeOutReq = mHandlingReqs.removeFirst();
					Log.w(LOG_TAG, String.format("Request timeout: %s, %d(ms)", timeOutReq, now - timeOutReq.handleTime));
					notifyListener(timeOutReq, null);
				}
			}
		}
	}

	/**
	 * Removes queued and in-flight requests equal to one built from the arguments. The listener is
	 * not called, and any late result is dropped in _onDataLoaded.
	 */
	public void cancel(final Uri uri, final int width, final int height, final ScaleType type,
			final OnLoadedListener<Uri, Bitmap> listener) {
		final LoadReq req = new LoadReq(uri, width, height, type, listener);
		synchronized (mLoadReqs) {
			mLoadReqs.remove(req);
			mHandlingReqs.remove(req);
		}
	}

	public void cancelAll(final OnLoadedListener<Uri, Bitmap> listener) {
		if (listener != null) {
			synchronized (mLoadReqs) {
				// Iterating backwards keeps the indexes of the entries not yet visited valid while
				// removing by index.
				for (int i = mLoadReqs.size() - 1; i >= 0; i--) {
					final LoadReq req = mLoadReqs.get(i);
					if (req == null || listener.equals(req.getListener())) {
						mLoadReqs.remove(i);
					}
				}
				for (int i = mHandlingReqs.size() - 1; i >= 0; i--) {
					final LoadReq req = mHandlingReqs.get(i);
					if (req == null || listener.equals(req.getListener())) {
						mHandlingReqs.remove(i);
					}
				}
			}
		}
	}

	public Bitmap fetchBitmap(final Uri uri, final int width, final int height, final ScaleType type) {
		return fetchBitmap(uri, width, height, type, true);
	}

	/**
	 * Cache-only lookup; it never queues a load. With acceptAnySize true, any cached bitmap is
	 * returned.
	 */
	public Bitmap fetchBitmap(final Uri uri, final int width, final int height, final ScaleType type,
			final boolean acceptAnySize) {
		final ICacheLoader cacheLoader = mLoaderFactory.getLoader(uri);
		if (cacheLoader == null) {
			Log.w(LOG_TAG, "Not found loader for uri: " + uri);
			return null;
		}
		final String key = cacheLoader.getKey(uri);
		if (key == null) {
			Log.w(LOG_TAG, "Failed create key for uri: " + uri);
			return null;
		}
		final ValueNode<Bitmap> entry = getEntry(key);
		final BitmapValueNode cNode = entry instanceof BitmapValueNode ? (BitmapValueNode) entry : null;
		final Bitmap rt = entry == null ? null : entry.mValue;
		// Entries that are not BitmapValueNode carry no size data, so they are returned as they
		// are.
		if (acceptAnySize || cNode == null || !cNode.isSizeNeedChange(width, height, type)) {
			return rt;
		}
		return null;
	}

	public Drawable fetchDrawable(final Uri uri, final int width, final int height, final ScaleType type) {
		final Bitmap bitmap = fetchBitmap(uri, width, height, type);
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}

	public Bitmap getBitmap(final Uri uri, final int width, final int height, final ScaleType type,
			final OnLoadedListener<Uri, Bitmap> listener) {
		return getBitmap(uri, width, height, type, true, listener);
	}

	/**
	 * Returns the cached bitmap at once, even if it is undersized, and may also queue a load whose
	 * result reaches the listener later.
	 */
	public Bitmap getBitmap(final Uri uri, final int width, final int height, final ScaleType type, final boolean checkSize,
			final OnLoadedListener<Uri, Bitmap> listener) {
		final ICacheLoader cacheLoader = mLoaderFactory.getLoader(uri);
		if (cacheLoader == null) {
			Log.w(LOG_TAG, "Not found loader for uri: " + uri);
			// On this path the listener runs synchronously on the caller's thread, not through the
			// main looper.
			if (listener != null) {
				listener.onLoaded(uri, null);
			}
			return null;
		}
		final String key = cacheLoader.getKey(uri);
		if (key == null) {
			Log.w(LOG_TAG, "Failed create key for uri: " + uri);
			if (listener != null) {
				listener.onLoaded(uri, null);
			}
			return null;
		}
		final ValueNode<Bitmap> entry = getEntry(key);
		final BitmapValueNode cNode = entry instanceof BitmapValueNode ? (BitmapValueNode) entry : null;
		final Bitmap rt = entry == null ? null : entry.mValue;
		if (cNode == null || rt == null || (checkSize && cNode.isSizeNeedChange(width, height, type))) {
			// When the loader's isLIFO() is false, the request goes to the head, which pollReq
			// serves next; otherwise it waits at the tail. A missing or empty entry, or an
			// undersized one when checkSize is set, triggers a load.
			pushReq(new LoadReq(uri, width, height, type, listener), !cacheLoader.isLIFO());
		}
		// The caller gets the current bitmap now; a better-sized one, if loaded, comes only
		// through the listener.
		return rt;
	}

	public CacheLoaderFactory getCacheLoaderFactory() {
		return mLoaderFactory;
	}

	public Drawable getDrawable(final Uri uri, final int width, final int height, final ScaleType type,
			final OnDrawableLoadedListener listener) {
		final Bitmap bitmap = getBitmap(uri, width, height, type, listener);
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}

	/**
	 * Wraps a bitmap in a BitmapValueNode with its pixel size. A null bitmap leaves width and
	 * height at -1.
	 */
	@Override
	protected BitmapValueNode getNode(final Bitmap value) {
		final BitmapValueNode node = new BitmapValueNode();
		if (value != null) {
			node.setValue(value);
			node.width = value.getWidth();
			node.height = value.getHeight();
		}
		return node;
	}

	/**
	 * Background-thread entry point: each MSG_REQ_INCREASE starts one decode task.
	 */
	@Override
	public boolean handleMessage(final Message msg) {
		boolean handled = true;
		switch (msg.what) {
		case MSG_REQ_INCREASE:
			handleReq();
			break;
		case MSG_REMOVE_TIMEOUT:
			removeTimeoutReq();
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public void onLowMemory(final ILowMemoryListener callBackFrom) {
		// The check on the source stops a listener that calls back into this cache from looping.
		// Internal OOM paths pass null, which is forwarded as this cache. Example: size 20 MiB
		// with a 64 MiB capacity trims to 10 MiB.
		if (callBackFrom != this) {
			Log.i(LOG_TAG, "Low memory to free cache");
			// free 1/2 memory
			trimToSize(Math.min(maxSize(), size()) >> 1);
			if (mLowMemoryListener != null) {
				mLowMemoryListener.onLowMemory(callBackFrom == null ? this : callBackFrom);
			}
		}
	}

	/**
	 * Memory trim levels from TRIM_MEMORY_MODERATE upward empty the cache through cleanAll.
	 */
	public void onTrimMemory(final int level) {
		if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
			Log.i(LOG_TAG, "Trim memory to free cache");
			cleanAll();
		}
	}

	public void setLowMemoryListener(final ILowMemoryListener lowMemoryListener) {
		mLowMemoryListener = lowMemoryListener;
	}

	/**
	 * Values of zero or less disable timeout checks; the new value applies to requests that start
	 * handling afterwards.
	 */
	public void setTimeout(final long timeout) {
		mTimeout = timeout;
	}

	/**
	 * Natively allocated bitmaps are charged a flat 16 KiB, since their pixels are not counted
	 * here; others are charged rowBytes*height. The cast assumes entries come from getNode.
	 */
	@Override
	protected int sizeOf(final String key, final ValueNode<Bitmap> value) {
		if (((BitmapValueNode) value).inNative) {
			return 16 << 10;
		} else {
			final Bitmap bitmap = value == null ? null : value.mValue;
			if (bitmap == null) {
				return 0;
			} else {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}

		}
	}

	/**
	 * Adapts the bitmap listener so subclasses receive a BitmapDrawable built with the stored
	 * context's resources, or null.
	 */
	public static abstract class OnDrawableLoadedListener implements OnLoadedListener<Uri, Bitmap> {
		private final Context mContext;

		public OnDrawableLoadedListener(final Context c) {
			mContext = c;
		}

		@Override
		public final void onLoaded(final Uri request, final Bitmap result) {
			onLoaded(request, result == null ? null : new BitmapDrawable(mContext.getResources(), result));
		}

		public abstract void onLoaded(final Uri paramRequest, final Drawable result);

	}

	/**
	 * Cache entry holding a bitmap with its decoded size, sample scale, whether the loader judged
	 * it full-size, and whether it was natively allocated.
	 */
	public static class BitmapValueNode extends ValueNode<Bitmap> implements Cloneable {
		public int width, height;
		public int scale;
		public boolean isOrigion;
		public boolean inNative;

		/**
		 * The -1 defaults mark a node created without a bitmap.
		 */
		public BitmapValueNode() {
			width = -1;
			height = -1;
			scale = -1;
			isOrigion = true;
			inNative = false;
		}

		@Override
		protected BitmapValueNode clone() {
			final BitmapValueNode node = new BitmapValueNode();
			node.copy(this);
			return node;
		}

		/**
		 * Shallow copy: the bitmap reference is shared, not duplicated.
		 */
		public void copy(final BitmapValueNode v) {
			mValue = v.mValue;
			width = v.width;
			height = v.height;
			isOrigion = v.isOrigion;
			scale = v.scale;
			inNative = v.inNative;
		}

		/**
		 * Decides whether a cached bitmap is too small for a request. Full-size scale-1 images,
		 * requests without a target, and bitmaps at least as large on both sides never need a
		 * reload.
		 */
		public boolean isSizeNeedChange(final int width, final int height, final ScaleType type) {
			if (mValue == null) {
				// does not hit cache.
				return true;
			}
			if (isOrigion && scale == 1) {
				// origion image.
				return false;
			}
			if (width < 1 && height < 1) {
				// accept any size.
				return false;
			}
			if (this.width >= width && this.height >= height) {
				// image in cache is larger enough.
				return false;
			}

			// Reaching here, at least one side is already short, so FIT_XY and CENTER_CROP always
			// reload.
			switch (type) {
			case FIT_XY:
			case CENTER_CROP:
				return this.width < width || this.height < height;
			case MATRIX:
			case CENTER:
				// CENTER and MATRIX show pixels at their natural size, so only a downsampled
				// bitmap is worth reloading.
				return scale > 1;
			// Example: cached 300x200 and a 400x150 request give width short and height
			// sufficient, so no reload. A non-positive target side counts as short.
			default:
				// FIT_CENTER FIT_START FIT_END
				// 当图片跟图片宽或者高，否则都需要重新加载
				return (width < 1 || this.width < width) && (height < 1 || this.height < height);
			}
		}

		/**
		 * A null request never asks for a reload.
		 */
		public boolean isSizeNeedChange(final LoadReq req) {
			if (req == null) {
				return false;
			}
			return isSizeNeedChange(req.width, req.height, req.type);
		}
	}
}
