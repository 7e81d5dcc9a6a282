package com.caltabex.midi.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.dorvilin.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Files of the ID-card photos: each shot gets a new file in the cache folder "certification".
 * clearCache, called when the camera screen closes, deletes the raw shots; the adjusted copies
 * handed back to the caller stay for its upload.
 */
public class CertificationUtils {
    // The longer side of an adjusted photo is at most this many pixels.
    private static final int MAX_SIDE = 1920;
    private static final Set<File> SHOTS = new HashSet<>();

    private static File cacheDir() {
        File dir = new File(BaseApp.getApp().getCacheDir(), "certification");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File createFile() {
        return new File(cacheDir(), System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
    }

    /**
     * Turns the photo upright by its EXIF orientation and scales it down to MAX_SIDE, into a new
     * file. The original file is returned when it can't be read.
     */
    public static File adjustImage(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        int degree = 0;
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        Bitmap adjusted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File out = createFile();
        try (OutputStream stream = new FileOutputStream(out)) {
            adjusted.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return file;
        }
        synchronized (SHOTS) {
            SHOTS.add(file);
        }
        return out;
    }

    public static void clearCache() {
        synchronized (SHOTS) {
            for (File f : SHOTS) {
                f.delete();
            }
            SHOTS.clear();
        }
    }
}
