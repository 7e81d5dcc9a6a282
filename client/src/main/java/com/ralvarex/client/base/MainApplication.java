package com.ralvarex.client.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.sytarex.service.SytarexApplication;

import com.dalravik.AudioPlayerService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvarex.client.act.zhibo.MessageChanger;
import com.ralvarex.client.bean.UserBean;
import com.ralvarex.client.pay.wxpay.Constants;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 应用入口：初始化各SDK，保存登录用户与当前乐器，管理打开的界面
 */
public class MainApplication extends SytarexApplication {

	/** 腾讯互动直播的应用号与账号类型（由运营方分配） */
	private static final int ILIVE_SDK_APP_ID = 0;
	private static final int ILIVE_ACCOUNT_TYPE = 0;

	/** 当前登录用户 */
	public static UserBean USERBEAN;

	/** 当前选择的乐器（专业id）：1电吉他 2爵士鼓 3电贝司 5原声吉他 */
	public static int KaoJiType = 1;

	/** 所有打开的界面 */
	private static List<Activity> activities = new ArrayList<Activity>();

	/** 考级报名流程中的界面，支付完成后一起关闭 */
	private static List<Activity> itemActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		x.Ext.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		ILiveSDK.getInstance().initSdk(this, ILIVE_SDK_APP_ID, ILIVE_ACCOUNT_TYPE);
		ILVLiveConfig liveConfig = new ILVLiveConfig();
		liveConfig.setLiveMsgListener(MessageChanger.getInstance());
		ILVLiveManager.getInstance().init(liveConfig);
		WXAPIFactory.createWXAPI(this, null).registerApp(Constants.APP_ID);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
				itemActivities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * 关闭所有界面
	 */
	public static void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	/**
	 * 退出应用：关闭所有界面并停止播放服务
	 */
	public static void exit() {
		finishAll();
		SytarexApplication app = getInstance();
		if (app != null) {
			app.stopService(new Intent(app, AudioPlayerService.class));
		}
	}

	/**
	 * 记录考级报名流程中的界面
	 */
	public static void addItemActivity(Activity activity) {
		itemActivities.add(activity);
	}

	/**
	 * 关闭考级报名流程中的界面
	 */
	public static void exitItemActivity() {
		for (Activity activity : new ArrayList<Activity>(itemActivities)) {
			activity.finish();
		}
		itemActivities.clear();
	}
}
