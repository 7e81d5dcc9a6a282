/*
 * Shows one saved video from a VideoBean passed in the intent: its name and introduction go into
 * text views, and its video_file URL goes into a WebView. A star icon in the title bar shows, and
 * toggles, whether the video is in the user's collection. getData asks checkCollection under code
 * 102, and an icon click posts deleteCollection (103) or addCollection (104) depending on
 * isCollection. onSuccessHttp then sets isCollection and the icon from the data field of each
 * reply.
 */
package com.ralvarex.client.act.wode;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.VideoBean;
import com.video.CommonVideoView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCollectionContentActivity extends BaseActivity {

	@ViewInject(R.id.act_my_collection_video_view)
	private CommonVideoView act_my_collection_video_view;
	@ViewInject(R.id.act_my_collection_video_name)
	private TextView act_my_collection_video_name;
	@ViewInject(R.id.act_my_collection_video_jianjie)
	private TextView act_my_collection_video_jianjie;
	@ViewInject(R.id.act_my_collection_video)
	private WebView act_my_collection_video;
	private ImageView act_right_bt_img1;
	/**
	 * Starts false until the checkCollection reply arrives, so a click made before then sends an
	 * add request.
	 */
	private boolean isCollection=false;

	/**
	 * Set in initView from the intent extra, and read by getData and the icon click handler, so
	 * initView must run before getData.
	 */
	private VideoBean videoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_my_collection_content);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		x.view().inject(this);
		initView();
		getData();

	}

	@Override
	public void setData() {

	}

	@Override
	public void initView() {
		ImageView act_back=(ImageView)findViewById(R.id.act_back);
		act_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result 101 is returned to MyCollectionActivity, which reloads its list on
				// return.
				setResult(101);
				finish();
			}
		});
		TextView act_title=(TextView)findViewById(R.id.act_title);
		act_title.setText("我的收藏详情");
		act_right_bt_img1=(ImageView)findViewById(R.id.act_right_bt_img1);
		act_right_bt_img1.setImageResource(R.drawable.shoucang_0);
		act_right_bt_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isCollection){
					RequestParams params = new RequestParams("http://api-host.example/index.php/App/MIDIUser/deleteCollection");
					params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
					params.addBodyParameter("type", "1");
					params.addBodyParameter("video_id", videoBean.getVideo_id());
					sendHttpPost(103, params, null);
				}else{
					RequestParams params = new RequestParams("http://api-host.example/index.php/App/MIDIUser/addCollection");
					params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
					params.addBodyParameter("video_id", videoBean.getVideo_id());
					sendHttpPost(104, params, null);
				}
			}
		});


		// The intent must carry a VideoBean under "video", as MyCollectionActivity supplies; if
		// there are no extras, getExtras returns null and this line throws.
		videoBean=(VideoBean)getIntent().getExtras().getSerializable("video");

		act_my_collection_video_name.setText(videoBean.getVideo_name());
		act_my_collection_video_jianjie.setText(videoBean.getVideo_introduction());

		act_my_collection_video.loadUrl(videoBean.getVideo_file());
		WebSettings settings = act_my_collection_video.getSettings();
		// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
		// and goes to the network only otherwise.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		//设置此属性，可任意比例缩放
		settings.setUseWideViewPort(true);
		//设置是执行JavaScript脚本
		settings.setJavaScriptEnabled(true);
		//缩小内容以适应屏幕宽度
		settings.setLoadWithOverviewMode(true);
		act_my_collection_video.setWebViewClient(new WebViewClient(){
			// Loading the URL in the same view and returning true keeps every link the page
			// follows inside this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void getData() {
		RequestParams params1 = new RequestParams("http://api-host.example/index.php/App/MIDIUser/checkCollection");
		params1.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
		params1.addBodyParameter("video_id", videoBean.getVideo_id());
		sendHttpPost(102, params1, null);

	}

	@Override
	public void refreshUI() {

	}

	@Override
	public void onSuccessHttp(int type, String result,
			HashMap<String, Object> excessData) {
		try {
			JSONObject jsonObj = new JSONObject(result);
			// On a failed status only the server message is shown; isCollection and the icon keep
			// their previous values.
			if(jsonObj.getInt("status")!=1){
				ToastUtils.showMessage(mContext, jsonObj.getString("msg"));
				switch (type) {
				case 104:
					break;
				default:
					break;
				}
			}else{
				switch (type) {
				case 102://第一个是是否收藏过一次请求
				case 103://第二个是取消收藏
				case 104://第三个是添加收藏

					// All three calls answer with the current state in data, so one branch serves
					// them. "2" sets isCollection to false and shows shoucang_1; any other value
					// sets it to true and shows shoucang_0. For example, after a 103 reply with
					// data "2", the next click posts addCollection.
					if(jsonObj.getString("data").equals("2")){//没有收藏
						isCollection=false;
						act_right_bt_img1.setImageResource(R.drawable.shoucang_1);
					}else{
						isCollection=true;
						act_right_bt_img1.setImageResource(R.drawable.shoucang_0);
					}
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancelledForHttp(int code, CancelledException exception) {
	}
	@Override
	public void onErrorForHttp(int code, Throwable throwable, boolean isOnCallback) {
	}
	@Override
	public void onFinishedHttp(int code) {
	}



}
