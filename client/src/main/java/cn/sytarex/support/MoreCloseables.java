/*
 * Releases Android, stream and Apache HTTP resources without throwing. Each overload skips a null
 * resource, calls that resource's release method, and logs a failure under the given tag only when
 * the tag is non-empty, so a null or empty tag silences errors entirely. The overloads differ in
 * which exceptions they absorb and in how each resource is released.
 */
package cn.sytarex.support;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.SocketException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpRequestBase;

public class MoreCloseables {

    /**
     * Only IOException is caught here, so unchecked exceptions from close still propagate.
     */
    public static void closeQuietly(final String where, final AssetFileDescriptor closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                if (!TextUtils.isEmpty(where)) {
                    Log.w(where, "Error on close.", ex);
                }
            }
        }
    }

    /**
     * Catches Throwable rather than IOException, so runtime errors from close are swallowed too.
     */
    public static void closeQuietly(final String where, final Cursor closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ex) {
                if (!TextUtils.isEmpty(where)) {
                    Log.w(where, "Error on close.", ex);
                }
            }
        }
    }

    public static void closeQuietly(final String where, final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                if (!TextUtils.isEmpty(where)) {
                    Log.w(where, "Error on close.", ex);
                }
            }
        }
    }

    /**
     * Releases the entity by consuming its remaining content. A SocketException is dropped without
     * logging, and any other failure is logged.
     */
    public static void closeQuietly(final String where, final HttpEntity closeable) {
        if (closeable != null) {
            try {
                closeable.consumeContent();
            } catch (SocketException ex) {
            } catch (Throwable ex) {
                if (!TextUtils.isEmpty(where)) {
                    Log.w(where, "Error on consumeContent.", ex);
                }
            }
        }
    }

    /**
     * Uses abort instead of close, so a request still in progress is cancelled; any Throwable is
     * absorbed.
     */
    public static void closeQuietly(final String where, final HttpRequestBase closeable) {
        if (closeable != null) {
            try {
                closeable.abort();
            } catch (Throwable ex) {
                if (!TextUtils.isEmpty(where)) {
                    Log.w(where, "Error on abort.", ex);
                }
            }
        }
    }
}
