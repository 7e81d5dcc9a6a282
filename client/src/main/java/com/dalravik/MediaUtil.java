package com.dalravik;

import java.util.Locale;

/**
 * 播放时间格式化
 */
public class MediaUtil {

	/**
	 * 毫秒转 mm:ss
	 */
	public static String formatTime(int time) {
		if (time < 0) {
			time = 0;
		}
		int seconds = time / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
