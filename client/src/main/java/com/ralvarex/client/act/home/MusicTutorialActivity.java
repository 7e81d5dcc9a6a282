/*
 * Shows a screen with the custom title bar, a fixed title and a back button that finishes the
 * activity. It reuses an existing layout resource and sends no requests, so getData and all HTTP
 * callbacks are left empty.
 */
package com.ralvarex.client.act.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;

import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 主页中的曲谱教程
 */
public class MusicTutorialActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView; setFeatureInt can only set the
		// title layout afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_bind_wechat);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		// Injection runs before initView, which looks up the title bar views by id.
		x.view().inject(this);
		initView();
	}

	@Override
	public void initView() {
		ImageView backBtn = (ImageView)findViewById(R.id.act_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleTxt = (TextView)findViewById(R.id.act_title);
		titleTxt.setText("曲谱教程");
	}

	@Override
	public void getData() {

	}

	
	@Override
	public void setData() {

	}

	@Override
	public void refreshUI() {

	}
	
	
	@Override
	public void onCancelledForHttp(int requestId,
			Callback.CancelledException cex) {

	}

	@Override
	public void onErrorForHttp(int requestId, Throwable ex, boolean noHttpCode) {

	}

	@Override
	public void onFinishedHttp(int requestId) {

	}

	@Override
	public void onSuccessHttp(int requestId, String result,
			HashMap<String, Object> excessData) {

	}

}
