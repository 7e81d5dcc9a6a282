/*
 * Turns a load request into a local file by handing the request's URI string to a thumbnail
 * service and passing the outcome to a listener. load drops requests that have no listener, then
 * loadByInfo waits for the application's ServiceManager to be ready, gets ThumbService from it and
 * gives it a PortraitCallback. That callback checks the service's Result and calls the listener
 * with either the file or null. getKey, getScheme and registerUri describe which URIs the loader
 * accepts and how its results are keyed.
 */
package cn.sytarex.service.thumb;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.util.Log;

import cn.sytarex.service.ICallback;
import cn.sytarex.service.SytarexApplication;
import cn.sytarex.service.Result;
import cn.sytarex.service.ServiceManager;
import cn.sytarex.service.cache.FileLoader;
import cn.sytarex.service.cache.ImageCache;
import cn.sytarex.service.cache.LoadReq;
import cn.sytarex.service.cache.OnLoadedListener;

import java.io.File;

public class VideoThumbLoader implements FileLoader {
    private static final Uri CONTENT_URI = Uri.parse("http://");

    private final static String LOG_TAG = "KscProtraitLoader";

    private final int MATCH_INFO = 0;
    private final int MATCH_ID = 1;

    private Context mContext;

    private final UriMatcher mMatcher;

    public VideoThumbLoader(Context context) {
        mContext = context;
        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    public boolean isLIFO() {
        return false;
    }

    @Override
    public boolean isOrigion(LoadReq r, int width, int height) {
        return false;
    }

    /**
     * A null listener makes this return at once, so the service is never called when no one would
     * receive the result.
     */
    public void load(final LoadReq req, final OnLoadedListener<LoadReq, File> listener) {
        if (listener == null)
            return;

        loadByInfo(req, listener);
    }

    private void loadByInfo(final LoadReq req, final OnLoadedListener<LoadReq, File> listener) {
        // Only exceptions thrown before callAfterReady returns are caught, such as an application
        // that is not an SytarexApplication. In that case the listener is never called.
        try {
            // The URI string is built here, before the asynchronous callback, so a null req.uri
            // throws inside this try block and is only logged.
            final String url = req.uri.toString();
            ((SytarexApplication) mContext.getApplicationContext()).getServiceManager()
                    .callAfterReady(new ServiceManager.Callback() {

                        @Override
                        public void onServiceReady(ServiceManager sm) {
                            ThumbService service = (ThumbService) sm.getService(ThumbService.class);
                            ICallback callback = new PortraitCallback(req, listener);
                            service.loadThumb(
                                    url, callback);
                        }
                    });
        } catch (Exception e) {
            Log.w(LOG_TAG, "Failed call load to service.");
        }
    }

    @Override
    public String getKey(Uri uri) {
        // The whole URI string is the key, so two URIs that differ only in query or fragment get
        // separate keys; a null URI gives a null key.
        return (uri == null) ? null : uri.toString();
    }

    @Override
    public String getScheme() {
        return CONTENT_URI.getScheme();
    }

    @Override
    public int registerUri(UriMatcher matcher, int curCode) {
        int code = curCode;

        final String authority = CONTENT_URI.getAuthority();
        StringBuilder builder = new StringBuilder("*");
        // n=255 nested levels can be used,
        // otherwise it is UriMatcher.NO_MATCH
        for (int i = 0; i <= 255; i++) {
            matcher.addURI(authority, builder.toString(), code + MATCH_INFO);
            builder.append("/*");
        }

        return 1;
    }

    private class PortraitCallback implements ICallback {
        private final LoadReq req;
        private final OnLoadedListener<LoadReq, File> listener;

        public PortraitCallback(LoadReq r, OnLoadedListener<LoadReq, File> listener) {
            req = r;
            this.listener = listener;
        }

        @Override
        public void done(Result result) {
            String video_filename = (String) result.getResult();
            Throwable exception = result.getError();
            // A service error and a missing file name both reach the listener as a null file, so
            // callers see only one form of failure.
            if (exception != null || video_filename == null) {
                Log.w(LOG_TAG, "Exception on call IAccountService.loadPortrait()",
                        exception);
                listener.onLoaded(req, null);
            } else {
                File file = new File(video_filename);
                // The path must name an existing regular file; a directory or a deleted file is
                // reported as null instead of being passed on.
                if (!file.isFile() || !file.exists()) {
                    Log.w(LOG_TAG, "File not exist: " + file);
                    listener.onLoaded(req, null);
                    return;
                }

                listener.onLoaded(req, file);
            }
        }
    }

    @Override
    public ImageCache.BitmapValueNode supportCreateBitmap(File loaded, LoadReq req) {
        return null;
    }

}
