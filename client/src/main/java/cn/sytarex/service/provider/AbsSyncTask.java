/*
 * Base for a runnable task identified by a key and a database version key. It reports a result
 * string or error to an optional ICallback, and reports completion to an optional listener.
 */
package cn.sytarex.service.provider;

import android.util.Log;

import cn.sytarex.service.ICallback;
import cn.sytarex.service.Result;

public abstract class AbsSyncTask implements Runnable {

	private static final String LOG_TAG = "AbsSyncTask";

	private String mDbVersionKey;

	private final ICallback mCallback;

	private final OnTaskCompleteListener mListener;

	private String mKey;

	public AbsSyncTask(ICallback callback, String key, String dbVersionKey,
			OnTaskCompleteListener listener) {
		mDbVersionKey = dbVersionKey;
		mKey = key;
		mCallback = callback;
		mListener = listener;
	}

	/**
	 * Does nothing without a callback; an exception thrown by done is logged instead of
	 * propagated.
	 */
	void callback(String result, Throwable exception) {
		if (mCallback == null) { return; }
		Result r = new Result(null);
		r.setError(exception);
		r.setResult(result);
		try {
			mCallback.done(r);
		} catch (Exception e) {
			Log.w(LOG_TAG, "Exception on ThumbTask#callback(String)", e);
		}
	}

	public String getDbVersionKey() {
		return mDbVersionKey;
	}

	public String getKey() {
		return mKey;
	}

	/**
	 * Always reports success, passing true.
	 */
	public void onComplete() {
		if (mListener != null) {
			mListener.onComplete(this, true);
		}
	}

	public void setDbVersionKey(String mDbVersionKey) {
		this.mDbVersionKey = mDbVersionKey;
	}

	public void setKey(String key) {
		mKey = key;
	}
}
