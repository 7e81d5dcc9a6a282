/*
 * Serves one SQLite table through a directory URI (CONTENT_NAME) and an item URI (CONTENT_NAME/#).
 * Table, database and schema settings come from constructor arguments or from public static fields
 * of a column class read by reflection. registerMatch must run before registerSQLiteOpenHelper,
 * because the helper is stored under the MATCH_DIR and MATCH_ITEM codes that registerMatch
 * assigns. When write checking is enabled, write entry points reject callers whose Binder pid is
 * neither 0 nor this process's pid. Each write notifies the resolver with the request URI.
 */
package cn.sytarex.service.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.provider.BaseColumns;
import android.util.Log;
import android.util.SparseArray;

import cn.sytarex.support.SQLUtility;

import java.util.ArrayList;

public class SimpleSubProvider<T extends ContentProvider> extends AbsSubProvider<T> {
  private static final String LOG_TAG = "SimpleSubProvider";

  /**
   * When true, applyBatch, bulkInsert, delete, insert, update and write-mode getDatabase throw
   * UnsupportedOperationException for callers that isCallingFromSelf rejects.
   */
  private final boolean WRITE_CHECKING;

  /**
   * Pid of the process that built this object, compared with Binder.getCallingPid in
   * isCallingFromSelf.
   */
  private final int mPid;

  /**
   * Assigned in registerMatch from the start code the host passes; both hold 0 until it runs.
   */
  protected int MATCH_ITEM;
  protected int MATCH_DIR;

  protected final String DATABASE;
  protected final int DATABASE_VERSION;
  protected final String TABLE_NAME;
  protected final String CONTENT_NAME;
  protected final String _ID;
  protected final DatabaseHelper.DBBuilder BUILDER;

  /**
   * When true, query ignores the projection, selection, arguments, sort order and item id, and
   * returns every column of every row of TABLE_NAME.
   */
  public boolean mIsView = false;
  protected DatabaseHelper mOpenHelper;

  /**
   * getField only finds public fields, and get(null) needs them to be static. Any missing field,
   * wrong type or access failure is rethrown as IllegalArgumentException, and the original cause
   * is dropped.
   */
  public SimpleSubProvider(T provider, String authority, Class<? extends BaseColumns> clazz, boolean checkWithItsPid) {
    super(provider, authority);
    try {
      DATABASE = (String) clazz.getField("DATABASE").get(null);
      DATABASE_VERSION = clazz.getField("DATABASE_VERSION").getInt(null);
      TABLE_NAME = (String) clazz.getField("TABLE_NAME").get(null);
      BUILDER = (DatabaseHelper.DBBuilder) clazz.getField("BUILDER").get(null);
      CONTENT_NAME = (String) clazz.getField("CONTENT_NAME").get(null);
      _ID = (String) clazz.getField("_ID").get(null);
      WRITE_CHECKING = checkWithItsPid;
      mPid = android.os.Process.myPid();
    } catch (Exception e) {
      throw new IllegalArgumentException("Target class should define DATABASE, DATABASE_VERSION, "
          + "TABLE_NAME, BUILDER, CONTENT_NAME & _ID");
    }
  }

  public SimpleSubProvider(T provider, String authority, String contentName, String database, int databaseVersion,
      String tableName, DatabaseHelper.DBBuilder builder, String _id, boolean checkWithItsPid) {
    super(provider, authority);
    DATABASE = database;
    DATABASE_VERSION = databaseVersion;
    TABLE_NAME = tableName;
    BUILDER = builder;
    CONTENT_NAME = contentName;
    _ID = _id;
    WRITE_CHECKING = checkWithItsPid;
    mPid = android.os.Process.myPid();
  }

  @Override
  public void applyBatch(SQLiteOpenHelper helper, ArrayList<ContentProviderOperation> operations,
      ContentProviderResult[] results, int start) throws OperationApplicationException {
    if (WRITE_CHECKING && !isCallingFromSelf()) {
      throw new UnsupportedOperationException("Not support applyBatch from other process.");
    }
    super.applyBatch(helper, operations, results, start);
  }

  /**
   * With more than two values, all inserts share one transaction: an SQLException rolls them all
   * back and the result is 0. For example, with 5 values and a failure on the third, the
   * transaction is never marked successful, endTransaction rolls it back, and the list is cleared.
   * With one or two values, rows written before the failure stay and are counted; with two values
   * and a failing second, the result is 1.
   */
  @Override
  protected int bulkInsert(SQLiteDatabase db, int match, Uri uri, ContentValues[] values) {
    if (match == MATCH_ITEM) {
      throw new IllegalArgumentException("Not support insert for URI: " + uri);
    }
    int totalCount = 0;
    if (values != null && values.length > 0) {
      // Larger batches are wrapped in a single transaction.
      boolean useTransaction = (values.length > 2);
      ArrayList<Uri> changed = new ArrayList<Uri>();
      if (useTransaction) {
        db.beginTransaction();
      }
      try {
        for (ContentValues value : values) {
          Uri result = insert(db, match, uri, value);
          if (result != null) {
            // The request URI is recorded, not the new row's URI, so notifyChange fires once per
            // stored row, each time with the same URI.
            changed.add(uri);
          }
        }
        if (useTransaction) {
          db.setTransactionSuccessful();
        }
      } catch (SQLException e) {
        Log.e(LOG_TAG, "Insert DB failed.", e);
        if (useTransaction) {
          changed.clear();
        }
      } finally {
        if (useTransaction) {
          db.endTransaction();
        }
      }
      // Notifications go out only after the transaction has ended, and rolled-back rows have
      // already been removed from the list.
      for (Uri changeUri : changed) {
        mResolver.notifyChange(changeUri, null);
      }
      totalCount = changed.size();
    }
    return totalCount;
  }

  @Override
  public int bulkInsert(SQLiteOpenHelper helper, int match, Uri uri, ContentValues[] values) {
    if (WRITE_CHECKING && !isCallingFromSelf()) {
      throw new UnsupportedOperationException("Not support bulkInsert from other process.");
    }
    return super.bulkInsert(helper, match, uri, values);
  }

  @Override
  public int delete(SQLiteDatabase db, int match, Uri uri, String where, String[] args) {
    if (WRITE_CHECKING && !isCallingFromSelf()) {
      throw new UnsupportedOperationException("Not support delete from other process.");
    }
    // For an item URI, the id parsed from the last path segment is combined with the caller's
    // selection through SQLUtility.and; for example, .../CONTENT_NAME/7 adds the condition _ID=7.
    if (match == MATCH_ITEM) {
      final long id = ContentUris.parseId(uri);
      where = SQLUtility.and(_ID + "=" + id, where);
    }
    int count = db.delete(TABLE_NAME, where, args);
    // Observers are notified even when no row matched.
    mResolver.notifyChange(uri, null);
    return count;
  }

  @Override
  protected SQLiteDatabase getDatabase(SQLiteOpenHelper helper, boolean readOnly) {
    // Only opens in write mode are checked, so read access from other processes is allowed here.
    if (!readOnly && WRITE_CHECKING && !isCallingFromSelf()) {
      throw new UnsupportedOperationException("Not support opration with write from other process.");
    }
    return super.getDatabase(helper, readOnly);
  }

  @Override
  public String getType(Uri uri, int match) {
    // Any code other than MATCH_DIR gets the item MIME type, made from the base type, a dot and
    // CONTENT_NAME.
    return (match == MATCH_DIR) ? (DIR_BASE_TYPE + "." + CONTENT_NAME) : (ITEM_BASE_TYPE + "." + CONTENT_NAME);
  }

  @Override
  public Uri insert(SQLiteDatabase db, int match, Uri uri, ContentValues values) {
    if (match == MATCH_ITEM) {
      throw new IllegalArgumentException("Not support insert for URI: " + uri);
    }
    if (WRITE_CHECKING && !isCallingFromSelf()) {
      throw new UnsupportedOperationException("Not support insert from other process.");
    }
    // replace removes a row that conflicts on a unique key and inserts the new one instead of
    // failing. It returns -1 on error, which gives a null URI, but observers are notified either
    // way.
    final long id = db.replace(TABLE_NAME, null, values);
    Uri result = id > 0 ? ContentUris.withAppendedId(uri, id) : null;
    mResolver.notifyChange(uri, null);
    return result;
  }

  /**
   * A calling pid of 0 is accepted as well as this process's own pid.
   */
  protected boolean isCallingFromSelf() {
    final int callingPid = Binder.getCallingPid();
    return (callingPid == 0 || (callingPid == mPid));
  }

  @Override
  protected boolean isSupportBulkInsert(int match) {
    return true;
  }

  @Override
  public Cursor query(SQLiteDatabase db, int match, Uri uri, String[] projection, String where, String[] args,
      String sortOrder) {
    if (match == MATCH_ITEM) {
      final long id = ContentUris.parseId(uri);
      where = SQLUtility.and(_ID + "=" + id, where);
    }
    Cursor c = null;
    if (!mIsView) {
      SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
      qb.setTables(TABLE_NAME);
      c = qb.query(db, projection, where, args, null, null, sortOrder);
    } else {
      c = db.rawQuery("select * from " + TABLE_NAME, null);
    }
    return c;
  }

  /**
   * Claims two consecutive codes and returns 2, so the host can advance its next start code; with
   * start 1, MATCH_DIR is 1 and MATCH_ITEM is 2.
   */
  @Override
  protected int registerMatch(UriMatcher matcher, int start) {
    MATCH_DIR = start + 0;
    MATCH_ITEM = start + 1;
    matcher.addURI(mAuthority, CONTENT_NAME, MATCH_DIR);
    matcher.addURI(mAuthority, CONTENT_NAME + "/#", MATCH_ITEM);
    return 2;
  }

  /**
   * The helper is created once and reused; both match codes map to the same instance.
   */
  @Override
  protected void registerSQLiteOpenHelper(SparseArray<SQLiteOpenHelper> helpers) {
    if (mOpenHelper == null) {
      mOpenHelper = new DatabaseHelper(mContext, DATABASE, DATABASE_VERSION, BUILDER);
    }
    helpers.put(MATCH_DIR, mOpenHelper);
    helpers.put(MATCH_ITEM, mOpenHelper);
  }

  /**
   * Closes the helper and clears the field, so a later registerSQLiteOpenHelper builds a new one.
   */
  @Override
  protected void shutdown() {
    if (mOpenHelper != null) {
      mOpenHelper.close();
      mOpenHelper = null;
    }
  }

  @Override
  public int update(SQLiteDatabase db, int match, Uri uri, ContentValues values, String where, String[] args) {
    if (WRITE_CHECKING && !isCallingFromSelf()) {
      throw new UnsupportedOperationException("Not support update from other process.");
    }
    // The item id is combined with the selection the same way as in delete and query.
    if (match == MATCH_ITEM) {
      final long id = ContentUris.parseId(uri);
      where = SQLUtility.and(_ID + "=" + id, where);
    }

    int count = db.update(TABLE_NAME, values, where, args);
    mResolver.notifyChange(uri, null);
    return count;
  }

}
