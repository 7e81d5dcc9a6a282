package com.ralvarex.client.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;

import org.xutils.common.Callback.CancelledException;

import java.util.HashMap;

/**
 * 通用网页：显示 extra "title" 为标题，加载 extra "url"
 */
public class BaseWebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_certificate_h5_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		initView();
	}

	@Override
	public void initView() {
		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView act_title = (TextView) findViewById(R.id.act_title);
		act_title.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.act_right_bt_layout).setVisibility(View.GONE);

		webView = (WebView) findViewById(R.id.shop_h5_view);
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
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
	public void onSuccessHttp(int code, String result, HashMap<String, Object> excessData) {
	}

	@Override
	public void onErrorForHttp(int code, Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelledForHttp(int code, CancelledException exception) {
	}

	@Override
	public void onFinishedHttp(int code) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
