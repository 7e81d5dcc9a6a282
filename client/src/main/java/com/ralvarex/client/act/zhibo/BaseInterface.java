/*
 * Declares the setup and HTTP callback methods a screen implements: view setup, data loading and
 * refresh, plus success, finish, error and cancel handlers that each receive the integer code
 * naming the request they answer.
 */
package com.ralvarex.client.act.zhibo;

import java.util.HashMap;

import org.xutils.common.Callback;

public interface BaseInterface {

	/**
	 * 初始化控件
	 */
	public abstract void initView();

	/**
	 * 初始化数据
	 */
	public abstract void setData();

	/**
	 * 刷新UI
	 */
	public abstract void refreshUI();

	/**
	 * 获取数据 （主动获取）
	 */
	public abstract void getData();

	/***
	 * http请求成功回调信息
	 * 
	 * @param code
	 * @param data
	 */
	public void onSuccessHttp(int code, String data, HashMap<String, Object> excessData);

	/**
	 * 
	 * http结束方法
	 */
	public void onFinishedHttp(int code);

	/**
	 * 
	 * http请求异常返回方法
	 */
	public void onErrorForHttp(int code, Throwable ex, boolean arg2);

	/**
	 * 
	 * 取消方法
	 * 
	 */
	public void onCancelledForHttp(int code, Callback.CancelledException arg1);
}
