package com.ralvarex.client.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.ralvarex.client.act.zhibo.BaseInterface;
import com.ralvarex.client.act.zhibo.LoadingDialog;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 界面基类：子类自己设置布局、注入控件并调用initView
 */
public abstract class BaseActivity extends FragmentActivity implements BaseInterface {
	/**
	 * 上下文
	 */
	public Context mContext;

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
	}

	/**
	 * 发送POST请求，结果带着请求码和附加数据回调到onSuccessHttp等方法
	 */
	public void sendHttpPost(final int code, RequestParams params, final HashMap<String, Object> excessData) {
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				onSuccessHttp(code, result, excessData);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				onErrorForHttp(code, ex, isOnCallback);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				onCancelledForHttp(code, cex);
			}

			@Override
			public void onFinished() {
				onFinishedHttp(code);
			}
		});
	}

	public void logI(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * 显示加载Dialog
	 */
	public void showLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 屏蔽掉返回键
				return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
			}
		});
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	/**
	 * 取消加载Dialog
	 */
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		super.onDestroy();
	}
}
