/*
 * Models one database row as two ContentValues maps: the values last loaded or committed, and the
 * pending edits made since then. Getters prefer a pending edit over the committed value. Setters
 * check the key against the column set for its type and record an edit only when it differs from
 * the committed value. commitChange writes the pending edits as an insert or an update and then
 * merges them into the committed map, while reload re-reads the row by id. The nested helper class
 * does the same against a local SQLiteDatabase table.
 */
package cn.sytarex.service.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.support.LangUtils;
import cn.sytarex.support.MoreCloseables;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AbsData implements BaseColumns {

	/**
	 * Stores the row in a local SQLiteDatabase table named by getTableName. Every ContentResolver
	 * or Uri entry point throws UnsupportedOperationException, so commitChange(SQLiteDatabase) is
	 * the only way to persist it.
	 */
	public static abstract class AbsHelperData extends AbsData {

		public AbsHelperData(Cursor cursor, boolean ignoreNotExist,
				Set<String> columnsStr, Set<String> columnsInt, Set<String> columnsLong,
				Set<String> columnsBool) {
			super(cursor, ignoreNotExist, columnsStr, columnsInt, columnsLong, columnsBool);
		}

		public AbsHelperData(Set<String> columnsStr, Set<String> columnsInt,
				Set<String> columnsLong, Set<String> columnsBool) {
			super(columnsStr, columnsInt, columnsLong, columnsBool);
		}

		public AbsHelperData(boolean ignoreNotExist, Set<String> columnsStr,
				Set<String> columnsInt, Set<String> columnsLong, Set<String> columnsBool) {
			super(ignoreNotExist, columnsStr, columnsInt, columnsLong, columnsBool);
		}

		@Override
		public boolean commitChange(ContentResolver resolver) {
			throw new UnsupportedOperationException(
					"AbsHelperData not put in Provider, not support commitChange(ContentResolver).");
		}

		/**
		 * Returns false when nothing is pending, when db is null, when replace gives no positive
		 * row id, or when any exception is thrown; in all of these cases the edits stay pending.
		 * Example: with id 0 and replace returning 17, _ID becomes 17 and all edits move into the
		 * committed values.
		 */
		public boolean commitChange(SQLiteDatabase db) {
			if (!needCommitChange() || db == null) {
				return false;
			}
			int id = getId();
			try {
				if (id <= 0) {
					id = (int) db.replace(getTableName(), null, super.mChangedValues);
					if (id > 0) { // Set Id.
						setInt(_ID, id);
					} else {
						return false;
					}
				} else {
					db.update(getTableName(), super.mChangedValues, _ID + '=' + id, null);
				}
				super.mValues.putAll(super.mChangedValues);
				super.mChangedValues.clear();
			} catch (Exception e) {
				Log.w(LOG_TAG, "Exception in commitChange() for Local DB", e);
				return false;
			}
			return true;
		}

		@Override
		public void delete(ContentResolver resolver) {
			throw new UnsupportedOperationException(
					"AbsHelperData not put in Provider, not support delete(ContentResolver).");
		}

		@Override
		protected Uri getBaseUri() {
			throw new UnsupportedOperationException(
					"AbsHelperData not put in Provider, not support getBaseUri().");
		}

		protected abstract String getTableName();

		@Override
		public Uri getUri() {
			throw new UnsupportedOperationException(
					"AbsHelperData not put in Provider, not support getUri().");
		}

		@Override
		public void reload(ContentResolver resolver, boolean unCommited) {
			throw new UnsupportedOperationException(
					"AbsHelperData not put in Provider, not support reload(ContentResolver, boolean).");
		}

	}

	private static final String LOG_TAG = "AbsData";

	/**
	 * Each column set limits which keys the matching setter accepts and which columns init reads
	 * from a cursor; a null set lets any non-empty key through and reads nothing of that type.
	 */
	private final Set<String> COLUMNS_BOOL;

	private final Set<String> COLUMNS_INT;
	private final Set<String> COLUMNS_LONG;
	private final Set<String> COLUMNS_STR;
	private final boolean mIgnoreNotExist;
	private final ContentValues mValues;

	/**
	 * Pending edits keyed by column; a key stays here only while its value differed from the
	 * committed one when it was set.
	 */
	private final ContentValues mChangedValues;

	protected AbsData(boolean ignoreNotExist,
			Set<String> columnsStr, Set<String> columnsInt, Set<String> columnsLong,
			Set<String> columnsBool) {
		mIgnoreNotExist = ignoreNotExist;
		COLUMNS_INT = columnsInt;
		COLUMNS_LONG = columnsLong;
		COLUMNS_STR = columnsStr;
		COLUMNS_BOOL = columnsBool;
		mValues = new ContentValues();
		mChangedValues = new ContentValues();
	}

	/**
	 * Keeps the given ContentValues object itself as the committed map, so commits and reloads
	 * write into the caller's object.
	 */
	protected AbsData(boolean ignoreNotExist, Set<String> columnsStr, Set<String> columnsInt,
			Set<String> columnsLong, Set<String> columnsBool, ContentValues data) {
		mIgnoreNotExist = ignoreNotExist;
		COLUMNS_INT = columnsInt;
		COLUMNS_LONG = columnsLong;
		COLUMNS_STR = columnsStr;
		COLUMNS_BOOL = columnsBool;
		mValues = data;
		mChangedValues = new ContentValues();
	}

	protected AbsData(Cursor cursor, boolean ignoreNotExist,
			Set<String> columnsStr, Set<String> columnsInt, Set<String> columnsLong,
			Set<String> columnsBool) {
		this(ignoreNotExist, columnsStr, columnsInt, columnsLong, columnsBool);
		init(cursor, ignoreNotExist);
	}

	/**
	 * By default, columns missing from a later cursor are skipped.
	 */
	protected AbsData(Set<String> columnsStr, Set<String> columnsInt, Set<String> columnsLong,
			Set<String> columnsBool) {
		this(true, columnsStr, columnsInt, columnsLong, columnsBool);
	}

	/**
	 * Compares only against the committed value. With committed 5, setting 7 records a pending 7,
	 * and setting 5 again removes that pending edit instead of storing 5.
	 */
	private final void _setInt(String key, int value) {
		if (LangUtils.equals(mValues.getAsInteger(key), value)) {
			mChangedValues.remove(key);
		} else {
			mChangedValues.put(key, value);
		}
	}

	/**
	 * Overwrites committed values from the cursor's current row, type by type in the order string,
	 * long, int, bool. A missing column is skipped only when ignoreNotExist is true. Bool columns
	 * are stored as 0 or 1, so a stored 5 becomes 1.
	 */
	private void init(Cursor cursor, boolean ignoreNotExist) {
		if (cursor == null) {
			return;
		}
		Set<String> cstr = COLUMNS_STR;
		Set<String> cint = COLUMNS_INT;
		Set<String> clong = COLUMNS_LONG;
		Set<String> cbool = COLUMNS_BOOL;
		int coli;
		if (cstr != null) {
			for (String key : cstr) {
				coli = cursor.getColumnIndex(key);
				if (coli < 0 && ignoreNotExist) {
					continue;
				}
				mValues.put(key, cursor.getString(coli));
			}
		}
		if (clong != null) {
			for (String key : clong) {
				coli = cursor.getColumnIndex(key);
				if (coli < 0 && ignoreNotExist) {
					continue;
				}
				mValues.put(key, cursor.getLong(coli));
			}
		}
		if (cint != null) {
			for (String key : cint) {
				coli = cursor.getColumnIndex(key);
				if (coli < 0 && ignoreNotExist) {
					continue;
				}
				mValues.put(key, cursor.getInt(coli));
			}
		}
		if (cbool != null) {
			for (String key : cbool) {
				coli = cursor.getColumnIndex(key);
				if (coli < 0 && ignoreNotExist) {
					continue;
				}
				mValues.put(key, cursor.getInt(coli) == 0 ? 0 : 1);
			}
		}
	}

	/**
	 * Returns false when nothing is pending. A row with a positive id is updated through its item
	 * Uri with only the pending values; after either write the edits become committed and true is
	 * returned.
	 */
	public boolean commitChange(ContentResolver cr) {
		if (!needCommitChange()) {
			return false;
		}
		Uri uri = getUri();
		if (uri == null) {
			// With no positive id the row is inserted, and the id parsed from the returned URI
			// becomes _ID. If insert returns null, the edits stay pending and false is returned.
			uri = cr.insert(getBaseUri(), mChangedValues);
			if (uri != null) {
				setInt(_ID, (int) ContentUris.parseId(uri));
			} else {
				return false;
			}
		} else {
			cr.update(uri, mChangedValues, null, null);
		}
		mValues.putAll(mChangedValues);
		mChangedValues.clear();
		return true;
	}

	/**
	 * Does nothing for a row without a positive id, and leaves the local values unchanged after
	 * deleting.
	 */
	public void delete(ContentResolver resolver) {
		Uri uri = getUri();
		if (uri != null) {
			resolver.delete(uri, null, null);
		}
	}

	/**
	 * A pending edit wins over the committed value. The cast is unchecked, so a mismatched T fails
	 * with ClassCastException where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		if (mChangedValues.containsKey(key)) {
			return (T) mChangedValues.get(key);
		}
		return (T) mValues.get(key);
	}

	public ContentValues getAllValues() {
		return getAllValues(true, false);
	}

	/**
	 * 返回所有的负值，包括修改的数据，可以指定是否包含id和是否提交已修改的数据 比如：当需要使用所有数据创建新的Item时，应该取所有值， 但是忽略id，然后不提交改变的数据，这样就不会更新原有数据了。
	 * 
	 * @param includeId
	 * @param commitChange
	 * @return
	 */
	public ContentValues getAllValues(boolean includeId, boolean commitChange) {
		ContentValues cv = new ContentValues(mValues);
		cv.putAll(mChangedValues);
		if (commitChange) {
			mValues.putAll(mChangedValues);
			mChangedValues.clear();
		}
		if (!includeId) {
			cv.remove(_ID);
		}
		return cv;
	}

	protected abstract Uri getBaseUri();

	/**
	 * A missing key reads as -1 from getInt and so counts as true.
	 */
	public boolean getBoolean(String key) {
		return getInt(key) != 0;
	}

	public int getId() {
		return getInt(_ID);
	}

	public int getInt(String key) {
		Integer value;
		if (mChangedValues.containsKey(key)) {
			value = mChangedValues.getAsInteger(key);
		} else {
			value = mValues.getAsInteger(key);
		}
		// -1 marks a missing or null value; for _ID this makes getUri treat the row as not yet
		// stored.
		return value == null ? -1 : value;
	}

	public long getLong(String key) {
		Long value;
		if (mChangedValues.containsKey(key)) {
			value = mChangedValues.getAsLong(key);
		} else {
			value = mValues.getAsLong(key);
		}
		return value == null ? -1 : value;
	}

	public String getString(String key) {
		if (mChangedValues.containsKey(key)) {
			return mChangedValues.getAsString(key);
		}
		return mValues.getAsString(key);
	}

	/**
	 * 只返回修改的数据
	 * 
	 * @param commit
	 *            是否提交数据
	 */
	public ContentValues getUncommitedValues(boolean commit) {
		// The copy is taken before any commit clears the pending map, so the caller still receives
		// the edits.
		ContentValues cv = new ContentValues(mChangedValues);
		if (commit) {
			mValues.putAll(mChangedValues);
			mChangedValues.clear();
		}
		return cv;
	}

	/**
	 * 当Id因为数据中这个字段而为空的时候，就不会随便获取
	 */
	public Uri getUri() {
		int id = getId();
		return id > 0 ? ContentUris.withAppendedId(getBaseUri(), id) : null;
	}

	public boolean isChanged(String key) {
		return mChangedValues.containsKey(key);
	}

	public boolean needCommitChange() {
		return mChangedValues.size() > 0;
	}

	/**
	 * 刷新数据，但是要注意的是将会清除未提交的数据
	 * 
	 * @param resolver
	 * @param unCommited
	 *            指定是否清除未提交的数据
	 */
	public void reload(ContentResolver resolver, boolean unCommited) {
		Uri uri = getUri();
		// With no stored row there is nothing to query; pending edits are dropped only on request.
		if (uri == null) {
			if (unCommited) {
				mChangedValues.clear();
			}
			return;
		}
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor == null) {
				return;
			}
			if (cursor.moveToFirst()) {
				reload(cursor, unCommited);
			} else {
				// The row no longer exists, so removing the committed _ID makes getId return -1
				// unless a pending _ID remains.
				mValues.remove(_ID);
				if (unCommited) {
					mChangedValues.clear();
				}
			}
		} finally {
			MoreCloseables.closeQuietly(LOG_TAG, cursor);
		}
	}

	/**
	 * 刷新数据，但是要注意的是将会清除未提交的数据
	 * 
	 * @param cursor
	 * @param unCommited
	 *            指定是否清除未提交的数据
	 */
	public void reload(Cursor cursor, boolean unCommited) {
		int id = getId();
		// A cursor row whose _ID differs from this object's positive id is not loaded, and
		// getColumnIndexOrThrow needs _ID in the projection whenever that id is positive. Example:
		// id 17 and a row with _ID 18 leave the values untouched. With no id, any row is taken.
		if (cursor == null || id > 0
				&& id != cursor.getInt(cursor.getColumnIndexOrThrow(_ID))) {
			if (unCommited) {
				mChangedValues.clear();
			}
			return;
		}
		init(cursor, mIgnoreNotExist);
		if (unCommited) {
			mChangedValues.clear();
		} else {
			// Keeps only the edits that still differ from the freshly loaded values. Keys are
			// collected first and removed afterwards, so the entry set is not changed while it is
			// being iterated.
			HashSet<String> tmps = new HashSet<String>();
			String key;
			for (Map.Entry<String, Object> e : mChangedValues.valueSet()) {
				key = e.getKey();
				if (LangUtils.equals(e.getValue(), mValues.get(key))) {
					tmps.add(key);
				}
			}
			for (String key2 : tmps) {
				mChangedValues.remove(key2);
			}
		}
	}

	/**
	 * A null value fails with NullPointerException when unboxed; true and false are stored as 1
	 * and 0 and compared like ints.
	 */
	public void setBoolean(String key, Boolean value) {
		// An empty key is always rejected; a null column set allows any other key.
		if (TextUtils.isEmpty(key) || COLUMNS_BOOL != null && !COLUMNS_BOOL.contains(key)) {
			throw new IllegalArgumentException(key + " is not a bool column.");
		}
		_setInt(key, value ? 1 : 0);
	}

	public void setInt(String key, int value) {
		if (TextUtils.isEmpty(key) || COLUMNS_INT != null && !COLUMNS_INT.contains(key)) {
			throw new IllegalArgumentException(key + " is not a int column.");
		}
		_setInt(key, value);
	}

	public void setLong(String key, long value) {
		if (TextUtils.isEmpty(key) || COLUMNS_LONG != null && !COLUMNS_LONG.contains(key)) {
			throw new IllegalArgumentException(key + " is not a long column.");
		}
		if (LangUtils.equals(mValues.getAsLong(key), value)) {
			mChangedValues.remove(key);
		} else {
			mChangedValues.put(key, value);
		}
	}

	public void setString(String key, String value) {
		if (TextUtils.isEmpty(key) || COLUMNS_STR != null && !COLUMNS_STR.contains(key)) {
			throw new IllegalArgumentException(key + " is not a String column.");
		}
		if (LangUtils.equals(mValues.getAsString(key), value)) {
			mChangedValues.remove(key);
		} else {
			mChangedValues.put(key, value);
		}
	}
}
