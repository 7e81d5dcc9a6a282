/*
 * Resolves file URIs to local files and, for video files, builds a thumbnail bitmap sized to the
 * request. load checks that the path names an existing regular file and hands that file, or null,
 * to the listener. supportCreateBitmap then takes such a file, rejects names without a video
 * extension through a shared matcher, and gets a picture from MediaMetadataRetriever, which it
 * reaches by reflection. registerUri claims every file path of up to 256 segments under one match
 * code. getKey drops the query and fragment, so variants of one path share a cache key.
 */
package cn.sytarex.service.cache;

import android.content.UriMatcher;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileThumbLoader implements FileLoader {

    private static final String LOG_TAG = "FileThumbLoader";
    /**
     * Built from the root directory so that its scheme and authority are the ones every file URI
     * carries.
     */
    private static final Uri CONTENT_URI = Uri.fromFile(new File("/"));
    /**
     * One Matcher is shared by all callers, so each use must hold its lock. Because matches()
     * needs the whole name to fit, "clip.MP4" passes but "clip.mp4.txt" does not.
     */
    public static final Matcher VIDEO_EXT_MATCHER =
            Pattern.compile("^.*\\.(3g2|3gp|3gpp|3gpp2|asf|asx|avi|dif|dl|dv|fli|lsf|lsx|m4v|mkv|mng|mov|movie|mp4|mpe|mpeg|mpg|mxu|qt|ts|vob|vod|webm|wm|wmv|wmx|wvx)",
                    Pattern.CASE_INSENSITIVE).matcher("");

    @Override
    public String getKey(Uri uri) {
        return null != uri ? uri.buildUpon().query(null).fragment(null).build().toString() : null;
    }

    @Override
    public String getScheme() {
        return CONTENT_URI.getScheme();
    }

    @Override
    public boolean isLIFO() {
        return false;
    }

    @Override
    public boolean isOrigion(LoadReq req, int width, int height) {
        return true;
    }

    @Override
    public void load(LoadReq req, OnLoadedListener<LoadReq, File> listener) {
        if (listener != null) {
            // A null at any step leaves file null, and the listener is still called, with null.
            Uri uri = (req == null ? null : req.uri);
            String path = (uri == null ? null : uri.getPath());
            File file = (path == null ? null : new File(path));
            if (file != null && file.isFile() && file.exists()) {
                listener.onLoaded(req, file);
            } else {
                Log.w(LOG_TAG, "File not exist: " + file);
                listener.onLoaded(req, null);
            }
        }
    }

    @Override
    public int registerUri(UriMatcher matcher, int start) {
        final int base = start + 0;
        final String authority = CONTENT_URI.getAuthority();
        final StringBuilder sb = new StringBuilder("*");
        // register path patterns of depth 1 to 256: "*", "*/*", "*/*/*", ...
        for (int i = 0; i <= 255; ++i) {
            // Every depth maps to the same code, base, so a path of any length up to 256 segments
            // resolves to this loader.
            matcher.addURI(authority, sb.toString(), base);
            sb.append("/*");
        }
        // Only the one code base was registered, so 1 is returned.
        return 1;
    }

    @Override
    public ImageCache.BitmapValueNode supportCreateBitmap(File file, LoadReq req) {
        // check file type
        synchronized (VIDEO_EXT_MATCHER) {
            // A null argument or a name that is not a video returns null, so no node is made.
            if (null == file || null == req
                    || !VIDEO_EXT_MATCHER.reset(file.getName()).matches()) {
                return null;
            }
        }

        ImageCache.BitmapValueNode node = new ImageCache.BitmapValueNode();
        // If extraction fails, the node is still returned, with no value set.
        Bitmap video = getVideoThumbnail(file.getAbsolutePath());
        if (null != video) {
            int scaleW = video.getWidth();
            int scaleH = video.getHeight();
            // When neither dimension is requested the scale is 1; otherwise the best scale is
            // rounded by getPowerSize. Example: a scale of 4 on a 640x480 frame gives 160x120.
            int scale = ImageCache.getPowerSize(req.width <= 0 && req.height <= 0 ? 1 : ImageCache
                    .computeBestScale(scaleW, scaleH, req.width, req.height, req.type));
            Bitmap dst = scale > 1 ? Bitmap.createScaledBitmap(video, scaleW / scale, scaleH
                    / scale, true) : video;
            // The source is recycled only when a separate scaled copy exists; at scale 1, dst is
            // the same object and must stay usable.
            if (scale > 1) {
                video.recycle();
            }

            // set bitmap value
            node.setValue(dst);
            node.width = dst.getWidth();
            node.height = dst.getHeight();
            node.inNative = false;
            node.isOrigion = scale <= 1;
            node.scale = scale;
        }

        return node;
    }

    private Bitmap getVideoThumbnail(String fn) {
        Object retriever = null;
        Method setDataSource = null;
        Method release = null;
        Method getFrameAtTime = null;
        Method captureFrame = null;
        Method getEmbeddedPicture = null;
        Bitmap bitmap = null;
        Class<?> c = null;
        try {
            // Reflection leaves the class to the runtime; a failed lookup or call lands in the
            // catch blocks and yields null.
            c = Class.forName("android.media.MediaMetadataRetriever");
            retriever = c.newInstance();

            // do the work
            setDataSource = c.getMethod("setDataSource", String.class);
            setDataSource.invoke(retriever, fn);
            // Above SDK 9 an embedded picture is decoded first, and the default frame is used only
            // if there is none or it won't decode; older levels use captureFrame.
            if (Build.VERSION.SDK_INT > 9) {
                getEmbeddedPicture = c.getMethod("getEmbeddedPicture");
                byte[] raw = (byte[]) getEmbeddedPicture.invoke(retriever);
                if (null != raw) {
                    bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
                    if (null != bitmap) {
                        // Returning here still runs the finally block, so once created the
                        // retriever is released on every path.
                        return bitmap;
                    }
                }
                getFrameAtTime = c.getMethod("getFrameAtTime");
                return (Bitmap) getFrameAtTime.invoke(retriever);
            } else {
                captureFrame = c.getMethod("captureFrame");
                return (Bitmap) captureFrame.invoke(retriever);
            }
        } catch (InstantiationException ex) {
            // retriever could not be created, no thumbnail
        } catch (Exception ex) {
            Log.w(LOG_TAG, "getVideoThumbnail", ex);
        } finally {
            try {
                if (retriever != null) {
                    release = c.getMethod("release");
                    release.invoke(retriever);
                }
            } catch (Exception ignored) {
                // release failures are ignored
            }
        }
        // Reached only after an exception has been caught.
        return null;
    }

}
