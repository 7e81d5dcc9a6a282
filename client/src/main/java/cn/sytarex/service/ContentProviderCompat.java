package cn.sytarex.service;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class ContentProviderCompat extends ContentProvider {
    private static final String LOG_TAG = "ContentProviderCompat";

    private static final Method METHOD_CALL;

    static {
        Method method = null;
        try {
            method = ContentResolver.class.getMethod("call", Uri.class, String.class, String.class, Bundle.class);
        } catch (Exception e) {
        }
        METHOD_CALL = method;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        return null;
    }

    public abstract Uri insertRow(Uri uri, ContentValues values);

    /**
     * Final so that tunnelled calls are always routed to call(); subclasses store real rows
     * through insertRow().
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // A tunnelled call carries the method, the arg and a marshalled Bundle in the values. The
        // Bundle returned by call() is dropped and null is returned.
        if (isCall(uri)) {
            String method = values.getAsString(CALL_METHOD);
            String arg = values.getAsString(CALL_ARG);
            Bundle extras = byteToBundle(values.getAsByteArray(CALL_BUNDLE));
            this.call(method, arg, extras);
            return null;
        } else {
            return insertRow(uri, values);
        }
    }

    /**
     * Defaults to false, so tunnelled values reach insertRow() unless a subclass overrides this.
     */
    protected boolean isCall(Uri uri) {
        return false;
    }

    private static final String CALL_METHOD = "call_method";
    private static final String CALL_BUNDLE = "call_bundle";
    private static final String CALL_ARG = "call_arg";

    private static ContentValues transforeToContentValues(String method, String arg, Bundle bundle) {
        ContentValues values = new ContentValues();
        values.put(CALL_METHOD, method);
        values.put(CALL_ARG, arg);
        if (bundle != null) {
            values.put(CALL_BUNDLE, ContentProviderCompat.bundleToByte(bundle));
        }
        return values;
    }

    /**
     * Always returns null, even when the native call produced a Bundle.
     */
    public static Bundle call(ContentResolver resolver, Uri url, String method, String arg, Bundle extras) {
        boolean native_call = false;
        try {
            if (METHOD_CALL != null) {
                METHOD_CALL.invoke(resolver, url, method, arg, extras);
                native_call = true;
            }
        } catch (Throwable e) {
            Log.w(LOG_TAG, "meet exception when provider call()", e);
        }
        // Fall back to insert() when ContentResolver.call is unavailable or failed
        if (!native_call) {
            resolver.insert(url, transforeToContentValues(method, arg, extras));
        }
        return null;
    }

    private static byte[] bundleToByte(Bundle copySettingsBundle) {
        byte[] bytes;
        if (copySettingsBundle == null) {
            bytes = null;
        } else {
            // The parcel is recycled even if writing throws; the bytes are read back by
            // byteToBundle.
            Parcel parcel = Parcel.obtain();
            try {
                copySettingsBundle.writeToParcel(parcel, 0);
                bytes = parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }
        return bytes;
    }

    private static Bundle byteToBundle(byte[] bytes) {
        Bundle sources;
        if (bytes == null) {
            sources = null;
        } else {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                // Rewind after unmarshall; otherwise createFromParcel would start reading at the
                // end of the data.
                parcel.setDataPosition(0);
                sources = (Bundle) Bundle.CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        }
        return sources;
    }

}
