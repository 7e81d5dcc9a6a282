package com.ralvarex.client.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uri与文件路径的转换
 */
public class UIUtils {

	/**
	 * 相册返回的Uri转成文件路径
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 文件转Uri（Android 7.0起通过FileProvider）
	 */
	public static Uri getUriFromFile(Context context, String authority, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, authority, file);
		}
		return Uri.fromFile(file);
	}
}
