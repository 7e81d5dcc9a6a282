// Stand-in for XPopup's SmartGlideImageLoader (com.lxj.xpopup.util). This one needs no Glide: it
// reads the image itself (http(s) address, content/file uri, File or file path) on a background
// thread, decodes it at about screen size and puts it into the ImageView.
// Own code, written from the app's callers.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartGlideImageLoader implements XPopupImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "xpopup-image-loader");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The latest request per view (touched on the main thread only): a late older load is dropped. */
    private static final Map<ImageView, Object> REQUESTS = new WeakHashMap<>();

    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        if (url == null) return;
        Context context = imageView.getContext().getApplicationContext();
        int maxSide = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        Object key = new Object();
        REQUESTS.put(imageView, key);
        EXECUTOR.execute(() -> {
            try {
                byte[] bytes = read(context, url);
                Bitmap bitmap = decode(bytes, maxSide);
                if (bitmap == null) throw new IOException("not an image: " + url);
                MAIN.post(() -> {
                    if (REQUESTS.get(imageView) == key) imageView.setImageBitmap(bitmap);
                });
            } catch (Exception e) {
                Log.w("SmartGlideImageLoader", "cannot load " + url, e);
            }
        });
    }

    private static byte[] read(Context context, Object url) throws IOException {
        InputStream in;
        if (url instanceof File) {
            in = new FileInputStream((File) url);
        } else if (url instanceof Uri) {
            in = context.getContentResolver().openInputStream((Uri) url);
        } else {
            String s = url.toString();
            if (s.startsWith("http://") || s.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(s).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + s);
                }
                in = connection.getInputStream();
            } else if (s.contains("://") || s.startsWith("content:") || s.startsWith("file:")) {
                in = context.getContentResolver().openInputStream(Uri.parse(s));
            } else {
                in = new FileInputStream(s);
            }
        }
        if (in == null) throw new IOException("cannot open " + url);
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = input.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static Bitmap decode(byte[] bytes, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
