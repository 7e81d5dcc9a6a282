/*
 * Base for one part of a larger content provider. The parent provider hands each request to it
 * with a match code and an SQLiteOpenHelper. The public methods open a database from that helper,
 * readable for query and writable otherwise, and pass it to the protected database-level methods
 * that a subclass implements. Subclasses register their URI patterns and helpers through
 * registerMatch and registerSQLiteOpenHelper. MIME type prefixes are built from the authority.
 */
package cn.sytarex.service.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public abstract class AbsSubProvider<T extends ContentProvider> {
	public static final String PARAM_ACCOUNT = "account";
	public static final String PARAM_UID = "uid";

	/**
	 * Must run after the parent provider is attached, because ContentProvider.getContext returns
	 * null before then and getContentResolver would fail.
	 */
	public AbsSubProvider(T body, String authority) {
		mParent = body;
		mContext = body.getContext();
		mResolver = mContext.getContentResolver();
		mAuthority = authority;
		// For authority a.b this gives vnd.android.cursor.dir/a.b, and the item prefix
		// vnd.android.cursor.item/a.b.
		DIR_BASE_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + '/' + authority;
		ITEM_BASE_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + '/' + authority;
	}

	/**
	 * Fills the caller's results array in place, starting at offset.
	 */
	public void applyBatch(SQLiteOpenHelper helper,
			ArrayList<ContentProviderOperation> operations, ContentProviderResult[] results,
			int offset) throws OperationApplicationException {
		applyBatch(getDatabase(helper, false), operations, results, offset);
	}

	/**
	 * When results is null, a fresh array sized to the operations is used and offset is reset to
	 * 0; otherwise results must hold offset plus the operation count. Example: offset 3 with two
	 * operations fills results[3] and results[4].
	 */
	protected ContentProviderResult[] applyBatch(SQLiteDatabase db,
			ArrayList<ContentProviderOperation> operations, ContentProviderResult[] results,
			int offset) throws OperationApplicationException {
		int len = operations.size();
		if (results == null) {
			results = new ContentProviderResult[len];
			offset = 0;
		}
		for (int i = 0; i < len; i++) {
			// Each operation is applied to the parent provider, not to db. It receives the results
			// array and its own index, so back-references to earlier results resolve.
			results[i + offset] = operations.get(i).apply(mParent, results, i + offset);
		}
		return results;
	}

	/**
	 * 子类可以覆盖此方法，使用传入的数据库批量插入数据；默认不支持。
	 */
	protected int bulkInsert(SQLiteDatabase db, int match, Uri uri, ContentValues[] values) {
		throw new UnsupportedOperationException(getClass().getSimpleName()
				+ " not support bulkInsert");
	}

	public int bulkInsert(SQLiteOpenHelper helper, int match, Uri uri, ContentValues[] values) {
		return bulkInsert(getDatabase(helper, false), match, uri, values);
	}

	public Bundle call(String method, String arg, Bundle extras) {
		return null;
	}

	public int delete(SQLiteOpenHelper helper, int match, Uri uri, String selection, String[] args) {
		return delete(getDatabase(helper, false), match, uri, selection, args);
	}

	protected abstract int delete(SQLiteDatabase db, int match, Uri uri, String selection,
			String[] args);

	/**
	 * 自定义call获取到的特定匹配
	 * 
	 * @return 返回需要匹配的method，null则表示不匹配
	 */
	protected String[] getCallMathed() {
		return null;
	}

	/**
	 * A null helper yields a null database, so database-level overrides must cope with null when
	 * no helper is given.
	 */
	protected SQLiteDatabase getDatabase(SQLiteOpenHelper helper, boolean readOnly) {
		return helper == null ? null : readOnly ? helper.getReadableDatabase() : helper
				.getWritableDatabase();
	}

	protected int[] getMatchForApplyBatch() {
		return null;
	}

	/**
	 * 默认直接返回提供的SQLite。子类可以根据匹配的结果而返回不的SQLiteOpenHelper.
	 * 
	 * @param helper
	 * @param match
	 * @param uri
	 * @return
	 */
	protected SQLiteOpenHelper getRealHelper(SQLiteOpenHelper helper, int match, Uri uri) {
		return helper;
	}

	public abstract String getType(Uri uri, int match);

	public Uri insert(SQLiteOpenHelper helper, int match, Uri uri, ContentValues values) {
		return insert(getDatabase(helper, false), match, uri, values);
	}

	protected abstract Uri insert(SQLiteDatabase db, int match, Uri uri, ContentValues values);

	/**
	 * 是否由本类的bulkInsert处理该匹配的批量插入，默认不支持。
	 * 
	 * @param matchId
	 * @return
	 */
	protected boolean isSupportBulkInsert(int matchId) {
		return false;
	}

	protected void onCreate() {
	}

	/**
	 * Wraps the whole file from openFile, with start 0 and length -1 as the unknown-length marker.
	 * The default openFile throws, so this throws FileNotFoundException unless openFile is
	 * overridden.
	 */
	public AssetFileDescriptor openAssetFile(int match, Uri uri, String mode)
			throws FileNotFoundException {
		ParcelFileDescriptor fd = openFile(match, uri, mode);
		return fd != null ? new AssetFileDescriptor(fd, 0, -1) : null;
	}

	public ParcelFileDescriptor openFile(int match, Uri uri, String mode)
			throws FileNotFoundException {
		throw new FileNotFoundException("No files supported by provider at " + uri);
	}

	public Cursor query(SQLiteOpenHelper helper, int match, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		return query(getDatabase(helper, true), match, uri, projection, selection, selectionArgs,
				sortOrder);
	}

	protected abstract Cursor query(SQLiteDatabase db, int match, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder);

	protected abstract int registerMatch(UriMatcher sUriMatcher, int baseMatch);

	protected abstract void registerSQLiteOpenHelper(SparseArray<SQLiteOpenHelper> helpers);

	protected void shutdown() {
	}

	public int update(SQLiteOpenHelper helper, int match, Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		return update(getDatabase(helper, false), match, uri, values, selection, selectionArgs);
	}

	protected abstract int update(SQLiteDatabase db, int match, Uri uri, ContentValues values,
			String selection, String[] selectionArgs);

	protected final String DIR_BASE_TYPE;
	protected final String ITEM_BASE_TYPE;

	protected final String mAuthority;
	protected final Context mContext;
	protected final T mParent;
	protected final ContentResolver mResolver;

}
