/*
 * Shows a certificate lookup web page in a WebView under the shared custom title bar, with the
 * title bar's right-hand button hidden. initView does all the setup: it loads the page, keeps link
 * navigation inside the WebView and enables zoom, JavaScript and network images. The back key
 * first walks back through the WebView history and only falls through to the default behaviour
 * when no earlier page is left. getData, getDetailPrice and all HTTP callbacks are empty, so this
 * screen sends no requests through the base class.
 */
package com.ralvarex.client.act.kaoji;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;

import org.xutils.common.Callback.CancelledException;

import java.util.HashMap;

/**
 * 证书查询网页
 */
public class CertificateQueryH5Activity extends BaseActivity {

	// UI
	private ImageView act_back;
	private TextView act_title;
	private LinearLayout act_right_bt_layout;
	private WebView shop_h5_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_certificate_h5_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		initView();
		getData();
		getDetailPrice();
	}

	private void getDetailPrice() {

	}


	@Override
	public void initView() {
		act_back = (ImageView)findViewById(R.id.act_back);
		act_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		act_title = (TextView)findViewById(R.id.act_title);
		act_title.setText("证书查询");

		act_right_bt_layout = (LinearLayout)findViewById(R.id.act_right_bt_layout);
		// GONE rather than INVISIBLE, so the hidden button takes no space in the title bar.
		act_right_bt_layout.setVisibility(View.GONE);

		shop_h5_view = (WebView)findViewById(R.id.shop_h5_view);
		shop_h5_view.loadUrl("http://cert-lookup.example/candidate");
		shop_h5_view.setWebViewClient(new WebViewClient(){
			 @Override  
		        public boolean shouldOverrideUrlLoading(WebView view, String urls) {  
		            // Loading the URL here and returning true keeps every clicked link inside this
		            // WebView instead of handing it to an external browser.
		            view.loadUrl(urls);  
		            return true;  
		        } 
		});
		shop_h5_view.getSettings().setSupportZoom(true);  //支持缩放  
		shop_h5_view.getSettings().setJavaScriptEnabled(true); //支持JS脚本  
		// false lets images referenced by the page be fetched from the network.
		shop_h5_view.getSettings().setBlockNetworkImage(false);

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
	public void onErrorForHttp(int LabelId, Throwable exo, boolean isOnCallback) {

	}

	@Override
	public void onCancelledForHttp(int code, CancelledException exception) {

	}

	@Override
	public void onSuccessHttp(int LabelId, String result, HashMap<String, Object> excessData) {

	}

	@Override
	public void onFinishedHttp(int code) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no history, canGoBack is false and the key goes to super, which finishes the
		// activity as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && shop_h5_view.canGoBack()) {
			shop_h5_view.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
