package com.ralvarex.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * 本地保存：登录账号、版本、首次登录、验证码时间、微信支付结果、昵称
 */
public class SharedPreferUtils {

	private static final String NAME = "midi_user";

	/** 两次申请验证码的最小间隔 */
	private static final long CODE_INTERVAL = 60 * 1000;

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存的账号密码，键为 userName、userPass
	 */
	public static HashMap<String, String> getUserData(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userName", sp(context).getString("userName", ""));
		map.put("userPass", sp(context).getString("userPass", ""));
		return map;
	}

	/**
	 * 保存账号密码，同时记下保存时的版本
	 */
	public static void putUserData(Context context, String userName, String userPass) {
		sp(context).edit().putString("userName", userName).putString("userPass", userPass)
				.putString("version", versionName(context)).commit();
	}

	/**
	 * 当前版本是否还没有保存过账号（首次安装或升级后第一次使用）
	 */
	public static boolean isFirstToVersion(Context context) {
		return !versionName(context).equals(sp(context).getString("version", null));
	}

	/**
	 * 服务器版本号是否高于安装的版本号
	 */
	public static boolean needUpdate(Context context, String version) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return Integer.parseInt(version.trim()) > info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (RuntimeException e) {
			return false;
		}
	}

	private static String versionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName + "_" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 是否第一次登录（第一次进入首页时选择乐器）
	 */
	public static Boolean SharedGetLogin(Context context) {
		return sp(context).getBoolean("isFirstLogin", true);
	}

	public static void SharedPutLogin(Context context, boolean isFirstLogin) {
		sp(context).edit().putBoolean("isFirstLogin", isFirstLogin).commit();
	}

	/**
	 * 距上次申请验证码是否已超过60秒
	 */
	public static boolean checkTime(Context context) {
		return System.currentTimeMillis() - sp(context).getLong("codeTime", 0) > CODE_INTERVAL;
	}

	public static void saveTime(Context context) {
		sp(context).edit().putLong("codeTime", System.currentTimeMillis()).commit();
	}

	/**
	 * 微信支付结果：0成功，11无待处理结果，其他失败
	 */
	public static int GetWXPay(Context context) {
		return sp(context).getInt("wxPay", 11);
	}

	public static void PutWXPay(Context context, int code) {
		sp(context).edit().putInt("wxPay", code).commit();
	}

	public static void putUserNickName(Context context, String nickName) {
		sp(context).edit().putString("nickName", nickName).commit();
	}
}
