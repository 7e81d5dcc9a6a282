package com.ralvarex.client.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralvarex.client.bean.ChooseTimeBean;
import com.ralvarex.client.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具：手机号校验、存储、图片压缩、日期
 */
public class BaseUtils {

	/**
	 * 是否为手机号（1开头的11位数字）
	 */
	public static boolean isMobile(String phone) {
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 外部存储是否可用
	 */
	public static boolean getSDCardWorking(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 应用的缓存目录（优先外部存储）
	 */
	public static File getAPPChaCheFile(Context context) {
		File dir = context.getExternalCacheDir();
		return dir != null ? dir : context.getCacheDir();
	}

	/**
	 * 压缩图片，返回压缩后副本的路径；压缩失败返回原路径
	 */
	public static String getImage(String path) {
		Bitmap bitmap = ImageUtils.lessenUriImage(path, 800, 800);
		if (bitmap == null) {
			return path;
		}
		try {
			return ImageUtils.saveImage(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return path;
		}
	}

	/**
	 * 当前时间（毫秒）
	 */
	public static long getDate() {
		return System.currentTimeMillis();
	}

	/**
	 * 毫秒转 yyyy-MM-dd
	 */
	public static String times(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 毫秒转当月的日（dd）
	 */
	public static String timesOfDay(long time) {
		return new SimpleDateFormat("dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 秒级时间戳转 yyyy-MM-dd
	 */
	public static String timesYMD(String seconds) {
		try {
			return times(Long.parseLong(seconds) * 1000L);
		} catch (NumberFormatException e) {
			return seconds;
		}
	}

	/**
	 * 从本周日起连续三周（21天）的日期
	 */
	public static List<ChooseTimeBean> getTimeOFThreeWeek() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		List<ChooseTimeBean> list = new ArrayList<ChooseTimeBean>();
		for (int i = 0; i < 21; i++) {
			ChooseTimeBean bean = new ChooseTimeBean();
			bean.setDate(times(calendar.getTimeInMillis()));
			bean.setTime(timesOfDay(calendar.getTimeInMillis()));
			list.add(bean);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return list;
	}

	/**
	 * 按所有条目的高度设置ListView的高度（嵌套在ScrollView中时使用）
	 */
	public static void getListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
