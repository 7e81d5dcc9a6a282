package com.ralvarex.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sytarex.service.SytarexApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩小与保存
 */
public class ImageUtils {

	/**
	 * 按目标宽高缩小读取图片
	 */
	public static Bitmap lessenUriImage(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 把图片保存到应用缓存目录，返回文件路径
	 */
	public static String saveImage(Bitmap bitmap) throws IOException {
		SytarexApplication app = SytarexApplication.getInstance();
		File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
		File file = new File(dir, System.currentTimeMillis() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		return file.getPath();
	}
}
