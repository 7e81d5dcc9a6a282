/*
 * Content provider that sends each request to one of several sub providers gathered from
 * SytarexService for the required service sets. onCreate builds a UriMatcher in which code 0 is
 * the call path and each sub provider gets a consecutive block of codes. It then fills per-code
 * tables of sub providers and SQLiteOpenHelpers, and a table that maps method names for call.
 * Query, insert, update, delete, getType and bulkInsert all match the URI, look up the owning sub
 * provider and hand the request to it; the data operations first let the sub provider choose the
 * helper through getRealHelper. Unknown codes raise IllegalArgumentException, or
 * FileNotFoundException for openAssetFile.
 */
package cn.sytarex.service.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import cn.sytarex.service.SytarexService;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class SytarexProvider extends AbsContentProvider {
  private static final String LOG_TAG = "SytarexProvider";

  private static final int BASE_MATCH = 0;
  private static final String URI_PATH_CALL = "call";
  /**
   * Code 0 is reserved for the call path; onCreate starts sub provider codes at 1.
   */
  private static final int CALL_MATCH = BASE_MATCH;

  /**
   * Built on first use and cached in static fields for the life of the process.
   */
  private static Uri sContentUri = null;
  private static Uri sCallUri = null;

  protected UriMatcher mURIMatcher;
  private SparseArray<SQLiteOpenHelper> mOpenHelpers;
  /**
   * Maps each match code to the sub provider that registered it.
   */
  private SparseArray<AbsSubProvider<SytarexProvider>> mMatchProviders;
  /**
   * Filled from getMatchForApplyBatch; applyBatch only checks whether it is empty.
   */
  private SparseArray<AbsSubProvider<SytarexProvider>> mBatchProviders;
  private HashMap<String, AbsSubProvider<SytarexProvider>> mCallProviders;

  private AbsSubProvider<SytarexProvider>[] mProviders;

  public static Uri getCallUri() {
    if (sCallUri == null) {
      sCallUri = Uri.withAppendedPath(getContentUri(), URI_PATH_CALL);
    }
    return sCallUri;
  }

  public static Uri getContentUri() {
    if (sContentUri == null) {
      sContentUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + getAuthority());
    }
    return sContentUri;
  }

  /**
   * The first call builds the sub providers and calls onCreate on each. Later calls return the
   * same array, whatever authority they pass.
   */
  @SuppressWarnings("unchecked")
  private AbsSubProvider<SytarexProvider>[] getProviders(String authority) {
    if (mProviders == null) {
      mProviders = getRequiredSubProvider(authority);
      for (AbsSubProvider<SytarexProvider> provider : mProviders) {
        provider.onCreate();
      }
    }
    return mProviders;
  }

  /**
   * Sub providers are collected in the order getRequireServices gives, and null collections are
   * skipped. That order decides which match codes onCreate assigns to each sub provider.
   */
  @SuppressWarnings("unchecked")
  private AbsSubProvider<SytarexProvider>[] getRequiredSubProvider(String authority) {
    ArrayList<AbsSubProvider<SytarexProvider>> subProviders = new ArrayList<AbsSubProvider<SytarexProvider>>();
    String[] providerSets = SytarexService.getRequireServices(getContext()).toArray(new String[0]);
    for (String providerSet : providerSets) {
      Collection<AbsSubProvider<SytarexProvider>> subProvider = (Collection<AbsSubProvider<SytarexProvider>>) SytarexService
          .getSubProvider(providerSet, this, authority);
      if (subProvider != null) {
        subProviders.addAll(subProvider);
      }
    }
    return subProviders.toArray((AbsSubProvider<SytarexProvider>[]) new AbsSubProvider[subProviders.size()]);
  }

  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
      throws OperationApplicationException {
    ContentProviderResult[] results = null;
    // If no sub provider asked for batch handling, the inherited applyBatch processes the
    // operations.
    if (mBatchProviders.size() <= 0) {
      results = super.applyBatch(operations);
    } else {
      int operationCount = operations.size();
      results = new ContentProviderResult[operationCount];
      ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>(operationCount);

      // Consecutive operations with the same sub provider and helper are applied as one batch.
      int startResultIndex = 0;
      SQLiteOpenHelper openHelper = null;
      AbsSubProvider<SytarexProvider> subProvider = null;
      for (int index = 0; index < operationCount; ++index) {
        ContentProviderOperation operation = operations.get(index);

        final Uri uri = operation.getUri();
        final int match = mURIMatcher.match(uri);
        AbsSubProvider<SytarexProvider> provider = mMatchProviders.get(match);
        if (provider == null) {
          throw new IllegalArgumentException("Unknown URI: " + uri + " from (" + getContext().getPackageName()
              + ":" + LOG_TAG + ")");
        }
        // A sub provider may substitute its own helper for a URI, and grouping compares the
        // returned helper by identity.
        SQLiteOpenHelper helper = provider.getRealHelper(mOpenHelpers.get(match), match, uri);
        if (subProvider == provider && openHelper == helper) {
          openHelper = helper;
          subProvider = provider;
        } else {
          // When the sub provider or the helper changes, the finished group is flushed with
          // startResultIndex, so results land at the same positions as their operations. For
          // operations A,A,B,A, the groups are [A,A] at 0, [B] at 2 and [A] at 3.
          if (!operationList.isEmpty()) {
            subProvider.applyBatch(openHelper, operationList, results, startResultIndex);
            startResultIndex += operationList.size();
            operationList.clear();
          }
        }
        operationList.add(operation);
        openHelper = helper;
        subProvider = provider;
      }
      // Flushes the last group. An empty operation list yields an empty results array.
      if (!operationList.isEmpty()) {
        subProvider.applyBatch(openHelper, operationList, results, startResultIndex);
      }
    }
    return results;
  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    int match = mURIMatcher.match(uri);
    AbsSubProvider<SytarexProvider> provider = mMatchProviders.get(match);
    if (provider == null) {
      throw new IllegalArgumentException("Unknown URI: " + uri + " from (" + getContext().getPackageName()
          + ":" + LOG_TAG + ")");
    }
    int rowCount = 0;
    // Sub providers that do not support bulk insert for this code fall back to the inherited
    // bulkInsert.
    if (!provider.isSupportBulkInsert(match)) {
      rowCount = super.bulkInsert(uri, values);
    } else {
      SQLiteOpenHelper helper = provider.getRealHelper(mOpenHelpers.get(match), match, uri);
      rowCount = provider.bulkInsert(helper, match, uri, values);
    }
    return rowCount;
  }

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    // Methods are looked up by name in the table built in onCreate.
    AbsSubProvider<SytarexProvider> provider = mCallProviders.get(method);
    if (provider == null) {
      throw new IllegalArgumentException("Unknown method: " + method);
    }
    return provider.call(method, arg, extras);
  }

  @Override
  public int delete(Uri uri, String where, String[] whereArgs) {
    final int match = mURIMatcher.match(uri);
    AbsSubProvider<SytarexProvider> provider = mMatchProviders.get(match);
    if (provider == null) {
      throw new IllegalArgumentException("Unknown URI: " + uri + " from (" + getContext().getPackageName()
          + ":" + LOG_TAG + ")");
    }
    SQLiteOpenHelper helper = provider.getRealHelper(mOpenHelpers.get(match), match, uri);
    return provider.delete(helper, match, uri, where, whereArgs);
  }

  @Override
  protected void finalize() throws Throwable {
    // shutdown nulls each field it releases, so running it again here after an explicit shutdown
    // does nothing more.
    shutdown();
    super.finalize();
  }

  public SQLiteOpenHelper getOpenHelper(int match) {
    // Returns null for a code that has no registered helper.
    return mOpenHelpers.get(match);
  }

  @Override
  public String getType(Uri uri) {
    final int match = mURIMatcher.match(uri);
    AbsSubProvider<SytarexProvider> provider = mMatchProviders.get(match);
    if (provider == null) {
      throw new IllegalArgumentException("Unknown URI: " + uri + " from (" + getContext().getPackageName()
          + ":" + LOG_TAG + ")");
    }
    return provider.getType(uri, match);
  }

  @Override
  public Uri insertRow(Uri uri, ContentValues values) {
    int match = mURIMatcher.match(uri);
    AbsSubProvider<SytarexProvider> provider = mMatchProviders.get(match);
    if (provider == null) {
      throw new IllegalArgumentException("Unknown URI: " + uri + " from (" + getContext().getPackageName()
          + ":" + LOG_TAG + ")");
    }
    SQLiteOpenHelper helper = provider.getRealHelper(mOpenHelpers.get(match), match, uri);
    return provider.insert(helper, match, uri, values);
  }

  @Override
  protected boolean isCall(Uri uri) {
    return (mURIMatcher.match(uri) == CALL_MATCH);
  }

  @Override
  public boolean onCreate() {
    // The lookup tables are recreated on every call, but the matcher is built only when it does
    // not exist yet.
    mMatchProviders = new SparseArray<AbsSubProvider<SytarexProvider>>();
    mBatchProviders = new SparseArray<AbsSubProvider<SytarexProvider>>();
    mOpenHelpers = new SparseArray<SQLiteOpenHelper>();
    mCallProviders = new HashMap<String, AbsSubProvider<SytarexProvider>>();
    final String authority = getAuthority();

    AbsSubProvider<SytarexProvider>[] providers = getProviders(authority);
    if (mURIMatcher == null) {
      mURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
      mURIMatcher.addURI(authority, URI_PATH_CALL, CALL_MATCH);
      // Each sub provider gets a consecutive range of match codes after the call match.
      int baseCode = BASE_MATCH + 1;
      // Each sub provider's block starts where the previous one ended. If the call path is 0, A
      // returns 2 and B returns 3, then A owns 1 and 2, B owns 3 to 5, and the next block starts
      // at 6. A count of 0 or less assigns nothing and does not advance the base.
      for (AbsSubProvider<SytarexProvider> provider : providers) {
        final int count = provider.registerMatch(mURIMatcher, baseCode);
        if (count > 0) {
          final int end = baseCode + count;
          for (int index = baseCode; index < end; ++index) {
            mMatchProviders.put(index, provider);
          }
          baseCode = end;
        }
      }
    }
    String[] providerMethods = null;
    for (AbsSubProvider<SytarexProvider> provider : providers) {
      // Helpers are registered after the matcher codes exist, since SimpleSubProvider keys its
      // helper by the codes from registerMatch.
      provider.registerSQLiteOpenHelper(mOpenHelpers);
      providerMethods = provider.getCallMathed();
      if (providerMethods != null) {
        for (String method : providerMethods) {
          // A method name offered by several sub providers ends up with the last one in provider
          // order.
          mCallProviders.put(method, provider);
        }
      }
      int[] matchForApplyBatch = provider.getMatchForApplyBatch();
      if (matchForApplyBatch != null) {
        for (int match : matchForApplyBatch) {
          mBatchProviders.put(match, provider);
        }
      }
    }
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    final int match = mURIMatcher.match(uri);
    AbsSubProvider<SytarexProvider> provider = mMatchProviders.get(match);
    if (provider == null) {
      throw new FileNotFoundException("Unknown URI: " + uri + " from (" + getContext().getPackageName()
          + ":" + LOG_TAG + ")");
    }
    return provider.openAssetFile(match, uri, mode);
  }

  @Override
  public Cursor query(Uri uri, String[] columns, String where, String[] whereArgs, String sortOrder) {
    final int match = mURIMatcher.match(uri);
    AbsSubProvider<SytarexProvider> provider = mMatchProviders.get(match);
    if (provider == null) {
      throw new IllegalArgumentException("Unknown URI: " + uri + " from (" + getContext().getPackageName()
          + ":" + LOG_TAG + ")");
    }
    SQLiteOpenHelper helper = provider.getRealHelper(mOpenHelpers.get(match), match, uri);
    return provider.query(helper, match, uri, columns, where, whereArgs, sortOrder);
  }

  @Override
  public void shutdown() {
    if (mProviders != null) {
      for (AbsSubProvider<SytarexProvider> provider : mProviders) {
        provider.shutdown();
      }
      mProviders = null;
    }

    if (mOpenHelpers != null) {
      int size = mOpenHelpers.size();
      for (int index = 0; index < size; ++index) {
        mOpenHelpers.valueAt(index).close();
      }
      mOpenHelpers.clear();
      mOpenHelpers = null;
    }

    if (mCallProviders != null) {
      mCallProviders.clear();
      mCallProviders = null;
    }
  }

  @Override
  public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
    final int match = mURIMatcher.match(uri);
    AbsSubProvider<SytarexProvider> provider = mMatchProviders.get(match);
    if (provider == null) {
      throw new IllegalArgumentException("Unknown URI: " + uri + " from (" + getContext().getPackageName()
          + ":" + LOG_TAG + ")");
    }
    SQLiteOpenHelper helper = provider.getRealHelper(mOpenHelpers.get(match), match, uri);
    return provider.update(helper, match, uri, values, where, whereArgs);
  }

}
