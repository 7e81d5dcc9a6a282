/*
 * Base activity for screens that inflate a layout, bind views with xUtils and route xUtils POST
 * results to hook methods. onCreate sets the layout from getLayoutId, injects views, then calls
 * initView. sendHttpPost passes each callback's request code on so one subclass can tell several
 * requests apart. A single loading dialog is shared, replaced on each show and dismissed when the
 * activity is destroyed.
 */
package com.ralvarex.client.act.zhibo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BaseActivity extends FragmentActivity implements BaseInterface {
	/**
	 * 上下文
	 */
	public Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		this.setContentView(getLayoutId());
		// Injection runs after setContentView so annotated views can be found, and before initView
		// so its fields are already bound.
		x.view().inject(this);
		initView();
		
	}

	/**
	 * 获取说有布局的layoutId
	 * 
	 * @return
	 */
	public abstract int getLayoutId();

	public void sendHttpPost(final int code, RequestParams rp, final HashMap<String, Object> excessData) {
		// Every callback forwards the caller's code, and onSuccessHttp also gets excessData.
		x.http().post(rp, new Callback.CommonCallback<String>() {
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

	/**
	 * 
	 * 功能描述：分段输出log，每段最多500个字符
	 * 
	 * @param msg
	 *            参数
	 */
	public void logI(String msg) {
		String title = this.getLocalClassName();
		if (msg == null) {
			return;
		}
		// Long text is logged in 500-character pieces by recursion; for example, 1200 characters
		// log as 500, 500, then 200.
		if (msg.length() < 500) {
			Log.i(title, msg);
		} else {
			Log.i(title, msg.substring(0, 500));
			// 剩余部分
			logI(msg.substring(500));
		}

	}

	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 判断是否刷新
	 */
	public void isRefresh() {
	}

	@Override
	protected void onDestroy() {
		// Dismisses before destruction so the dialog is not left attached to a finished window.
		dismissLoadingDialog();
		loadingDialog = null;
		super.onDestroy();

	}

	private LoadingDialog loadingDialog;

	/**
	 * 显示加载Dialog
	 */
	public void showLoadingDialog() {
		// Dismisses any earlier dialog so only one stays showing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

		loadingDialog = new LoadingDialog(this);
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 屏蔽掉返回键
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else
					return false;
			}
		};
		loadingDialog.setOnKeyListener(keylistener);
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

}
