// Part of the stand-in for YImagePicker (com.ypx.imagepicker): reads the device's pictures from the
// media store, newest first, grouped by folder, on a background thread. Own code.
package com.ypx.imagepicker.helper;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class MediaLoader {

    public interface Callback {
        /** folders maps each folder name to its images; error is null when reading worked. */
        void onLoaded(List<ImageItem> all, LinkedHashMap<String, List<ImageItem>> folders, String error);
    }

    private MediaLoader() {
    }

    public static void load(Context context, Set<MimeType> mimeTypes, Callback callback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<ImageItem> all = new ArrayList<>();
            LinkedHashMap<String, List<ImageItem>> folders = new LinkedHashMap<>();
            String error = null;
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            };
            try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String mime = cursor.getString(2);
                    if (!accepted(mimeTypes, mime)) continue;
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    ImageItem item = new ImageItem(cursor.getString(1), uri);
                    all.add(item);
                    String folder = cursor.getString(3) == null ? "" : cursor.getString(3);
                    List<ImageItem> list = folders.get(folder);
                    if (list == null) folders.put(folder, list = new ArrayList<>());
                    list.add(item);
                }
            } catch (RuntimeException e) {
                error = "无法读取相册: " + e.getMessage();
            }
            String result = error;
            main.post(() -> callback.onLoaded(all, folders, result));
        }, "ypx-media-loader").start();
    }

    private static boolean accepted(Set<MimeType> mimeTypes, String mime) {
        if (mime == null) return false;
        for (MimeType type : mimeTypes) {
            if (type.matches(mime)) return true;
        }
        return false;
    }
}
