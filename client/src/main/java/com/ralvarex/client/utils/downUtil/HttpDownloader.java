package com.ralvarex.client.utils.downUtil;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到外部存储下的目录（如 "MiDiMusic/"）
 */
public class HttpDownloader {

	/**
	 * 在后台线程下载；结果通过handler的msg.what返回：-1出错，0下载成功，1文件已存在
	 */
	public void downFile(final String urlStr, final String path, final String fileName, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(download(urlStr, path, fileName));
			}
		}).start();
	}

	private int download(String urlStr, String path, String fileName) {
		if (checkFileIsExits(path, fileName) == 1) {
			return 1;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		File file = new File(dir, fileName);
		File temp = new File(dir, fileName + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			dir.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return -1;
			}
			in = conn.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			out = null;
			return temp.renameTo(file) ? 0 : -1;
		} catch (IOException e) {
			e.printStackTrace();
			temp.delete();
			return -1;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文件是否已存在：1存在，0不存在
	 */
	public static int checkFileIsExits(String path, String fileName) {
		File file = new File(new File(Environment.getExternalStorageDirectory(), path), fileName);
		return file.exists() ? 1 : 0;
	}

	public static void deleteFile(String path, String fileName) {
		new File(new File(Environment.getExternalStorageDirectory(), path), fileName).delete();
	}
}
