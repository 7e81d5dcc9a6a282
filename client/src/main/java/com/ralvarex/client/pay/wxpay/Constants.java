/*
 * Holds the app ID plus mutable static fields that screens share as global state: an exam log, the
 * current audio item with its playback flags and position, a rank entry and a major id.
 */
package com.ralvarex.client.pay.wxpay;

import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.bean.ExamLogBean;
import com.ralvarex.client.bean.RankBean;

public class Constants {

	// APP_ID APPID
	public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

	public static ExamLogBean examLogBean;

	public static AudioBean item;

	/**
	 * These codes are not final, so any code may reassign them at run time.
	 */
	public static int ResultCode = 0x300;

	public static int IntentCode = 0x000;


	/**
	 * 返回成功
	 */
	public static int SUCCESSCODE  = 1;

	public static boolean isPlay = false;

	public static int currentPo = 0;

	public static int curLongTime = 0;

	public static int playFlag = 1;

	public static String playFileId = "app";

	//是否是本地播放
	public static boolean isLocalPlay = false;

	//是否在播放中
	public static boolean appIsPlay = false;

	public static RankBean rankBean;

	public static String majorid;

}
