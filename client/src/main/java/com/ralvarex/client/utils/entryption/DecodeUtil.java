package com.ralvarex.client.utils.entryption;

import android.content.Context;

import org.xutils.http.RequestParams;

/**
 * 需要身份校验的请求：参数里附上用户的token；服务器直接返回JSON文本
 */
public class DecodeUtil {

	public static RequestParams decodeParams(RequestParams params, Context context, String userToken) {
		params.addBodyParameter("user_token", userToken);
		return params;
	}

	public static String getDecodeJson(String result) {
		return result == null ? null : result.trim();
	}
}
