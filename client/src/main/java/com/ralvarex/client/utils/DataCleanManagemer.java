package com.ralvarex.client.utils;

import android.content.Context;
import android.os.Environment;

import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.helper.MusicDb;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * 缓存大小与清理；离线音频记录与本地文件的同步
 */
public class DataCleanManagemer {

	/**
	 * 删除本地文件已不存在的离线音频记录
	 */
	public static void synchornizeData() {
		MusicDb db = MusicDb.getIntance();
		List<AudioBean> list = db.loadAudioBean();
		if (list == null) {
			return;
		}
		for (AudioBean bean : list) {
			String file = bean.getAudio_file1();
			if (file != null && !new File(Environment.getExternalStorageDirectory(), file).exists()) {
				db.deleteMusic(bean);
			}
		}
	}

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteDir(file);
			}
			file.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	private static String getFormatSize(double size) {
		double kb = size / 1024;
		if (kb < 1) {
			return "0K";
		}
		double mb = kb / 1024;
		if (mb < 1) {
			return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
