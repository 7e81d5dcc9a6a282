package com.ralvarex.client.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 进度对话框（转圈）
 */
public class ProgressBarView extends Dialog {

	public ProgressBarView(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}
}
