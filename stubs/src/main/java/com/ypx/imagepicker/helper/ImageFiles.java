// Part of the stand-in for YImagePicker (com.ypx.imagepicker): reads images for the crop screen,
// and writes picked / taken / cropped images to files. Own code.
package com.ypx.imagepicker.helper;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageFiles {

    private ImageFiles() {
    }

    /** The picker's own folder in the app's files (sub is "camera" or "crop"). */
    public static File dir(Context context, String sub) throws IOException {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) base = new File(context.getFilesDir(), "Pictures");
        File dir = new File(base, sub);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return dir;
    }

    static InputStream open(Context context, ImageItem item) throws IOException {
        if (item.getUri() != null) {
            InputStream in = context.getContentResolver().openInputStream(item.getUri());
            if (in != null) return in;
        }
        return new FileInputStream(item.getPath());
    }

    /** Decodes item with its longer side at most maxSide px, turned upright from its EXIF data. */
    static Bitmap decode(Context context, ImageItem item, int maxSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, item)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + item.getPath());
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) sample *= 2;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open(context, item)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) throw new IOException("cannot decode " + item.getPath());
        int rotation = 0;
        try (InputStream in = open(context, item)) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: rotation = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: rotation = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: rotation = 270; break;
                default: break;
            }
        } catch (IOException | RuntimeException ignored) {
            // No readable EXIF data: the image stays as decoded.
        }
        if (rotation == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }

    static File write(Bitmap bitmap, File file, boolean png) throws IOException {
        try (OutputStream os = new FileOutputStream(file)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 92, os)) {
                throw new IOException("cannot write " + file);
            }
        }
        return file;
    }

    /** A new entry in the device's pictures (DCIM when inDCIM) that a camera app or a copy can fill. */
    static Uri newMediaEntry(Context context, String name, String mimeType, boolean inDCIM) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                    inDCIM ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES);
        }
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    static void copy(Context context, Uri from, File to) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) throw new IOException("cannot read " + from);
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }

    /** Adds a copy of file to the device's pictures (DCIM). */
    static void addToDCIM(Context context, File file, boolean png) throws IOException {
        Uri uri = newMediaEntry(context, file.getName(), png ? "image/png" : "image/jpeg", true);
        if (uri == null) throw new IOException("media store refused " + file.getName());
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) throw new IOException("cannot write " + uri);
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }
}
