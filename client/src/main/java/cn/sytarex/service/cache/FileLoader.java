package cn.sytarex.service.cache;

import android.content.UriMatcher;

import java.io.File;

/**
 * A loader that delivers its data as a local file.
 */
public interface FileLoader extends ICacheLoader {
    void load(LoadReq req, OnLoadedListener<LoadReq, File> listener);

    /**
     * Registers this loader's paths from code start; returns how many codes it used.
     */
    int registerUri(UriMatcher matcher, int start);

    /**
     * A bitmap the loader builds itself from the file (a video frame, say), or null to decode the
     * file as an image.
     */
    ImageCache.BitmapValueNode supportCreateBitmap(File file, LoadReq req);
}
