/*
 * Opens an SQLite database whose schema is delegated to a list of DBBuilder objects, one per
 * table. Creation calls each builder in order. On a version change, each builder is first asked to
 * migrate inside a transaction; unless all of them report success, every builder's table is
 * dropped and the schema is recreated, so the stored data is lost.
 */
package cn.sytarex.service.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String LOG_TAG = "DatabaseHelper";

	public interface DBBuilder {

		/**
		 * create table.
		 * 
		 * @param context
		 * @param db
		 * @see android.database.sqlite.SQLiteOpenHelper#onCreate
		 */
		void createTable(Context context, SQLiteDatabase db);

		/**
		 * 数据库版本降级时调用这个方法来降级表。
		 * 
		 * @param db
		 * @param oldVersion
		 * @param newVersion
		 * @return 是否降级成功
		 * @see android.database.sqlite.SQLiteOpenHelper#onDowngrade
		 */
		boolean downgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);

		/**
		 * Delete table.
		 * 
		 * @param db
		 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade
		 */
		void dropTable(SQLiteDatabase db);

		/**
		 * @return 表名
		 */
		String getTableName();

		/**
		 * update table.
		 * 
		 * @param db
		 * @param oldVersion
		 * @param newVersion
		 * @return 是否更新成功
		 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade
		 */
		boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	/**
	 * Builders extending this have no migrations: downgradeTable and updateTable both return
	 * false, so any version change drops and recreates their table.
	 */
	public static abstract class AbsDBBuilder implements DBBuilder {

		private final String TABLE_NAME;

		protected AbsDBBuilder(String tableName) {
			TABLE_NAME = tableName;
		}

		/** 不支持降级 */
		@Override
		public boolean downgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			return false;
		}

		@Override
		public void dropTable(SQLiteDatabase db) {
			// IF EXISTS keeps the drop from failing for a table that was never created.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		@Override
		public String getTableName() {
			return TABLE_NAME;
		}

		/** 不支持升级，默认直接删除之前的表，创建新表。 */
		@Override
		public boolean updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
			return false;
		}
	}

	private final DBBuilder[] mBuilders;

	private final Context mContext;

	private final String mDbName;

	private final int mDbVersion;

	public DatabaseHelper(Context context, String name, int dbVersion, DBBuilder... builders) {
		super(context, name, null, dbVersion);
		mContext = context;
		mDbName = name;
		mDbVersion = dbVersion;
		mBuilders = builders;
	}

	/**
	 * Closes the helper's database when the object is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (mBuilders != null) {
			for (DBBuilder builder : mBuilders) {
				builder.createTable(mContext, db);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * 如果DB支持降级，那么builder必须添加降级功能，而创建新表需要调用{
	 * {@link DBBuilder#createTable(Context, SQLiteDatabase)}
	 * 如果不支持降级，那就直接删除老表，创建新表。
	 * </p>
	 * 
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion > mDbVersion) { // 降级数据库
			db.beginTransaction();
			try {
				boolean geted = true;
				for (DBBuilder builder : mBuilders) {
					// && short-circuits, so once one builder returns false the later builders are
					// not asked. Example: with builders A and B, A returning false skips B, and
					// every table is then dropped and recreated below.
					geted = geted && builder.downgradeTable(db, oldVersion, newVersion);
				}
				if (geted) {
					oldVersion = mDbVersion;
				}
				// Committed whenever no SQLException escapes, even if a builder reported failure.
				// On SQLException the transaction rolls back, oldVersion stays unchanged and the
				// fallback below runs.
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e(LOG_TAG, "Update DB failed.", e);
			} finally {
				db.endTransaction();
			}
		}
		// Any migration that did not reach mDbVersion ends here: every builder's table is dropped
		// and onCreate rebuilds them, and the old rows are lost.
		if (oldVersion != mDbVersion) {
			if (mBuilders != null) {
				Log.w(LOG_TAG, "Destroying all old data.");
				for (DBBuilder builder : mBuilders) {
					builder.dropTable(db);
				}
				onCreate(db);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * 如果DB支持升级，那么builder必须添加升级功能，而创建新表需要调用{
	 * {@link DBBuilder#createTable(Context, SQLiteDatabase)}
	 * 如果不支持升级，那就直接删除老表，创建新表。
	 * </p>
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// mDbVersion is the version given to the superclass, so this holds on every upgrade call.
		if (oldVersion < mDbVersion) { // 升级数据库
			db.beginTransaction();
			try {
				boolean geted = true;
				for (DBBuilder builder : mBuilders) {
					// Same short-circuit rule as the downgrade: the first false stops the
					// remaining builders from being asked.
					geted = geted && builder.updateTable(db, oldVersion, newVersion);
				}
				if (geted) {
					oldVersion = mDbVersion;
				}
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e(LOG_TAG, "Update DB failed.", e);
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion != mDbVersion) {
			if (mBuilders != null) {
				Log.w(LOG_TAG, "Destroying all old data.");
				for (DBBuilder builder : mBuilders) {
					builder.dropTable(db);
				}
				onCreate(db);
			}
		}
	}

}
