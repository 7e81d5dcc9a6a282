/*
 * Shows an open-class video detail screen. It reads a VideoBean, a RankBean and a major id from
 * the launching intent, plays the video's file URL in a WebView, and fills three lists (related
 * videos, one tutorial goods item, practice audio) from a details request. Every server call goes
 * through sendHttpPost with an integer request ID: 101 details, 102 check favorite, 103 remove
 * favorite, 104 add favorite, 105 add to cart. onSuccessHttp then handles the JSON by that ID.
 * initView must run before getData, because getData reads the videoBean, rankBean and majorid that
 * initView takes from the intent.
 */
package com.ralvarex.client.act.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.act.shop.ShopDetailActivity;
import com.ralvarex.client.adapter.AudioTestAdapter;
import com.ralvarex.client.adapter.GoodsAdapter;
import com.ralvarex.client.adapter.VideoAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.bean.GoodsBean;
import com.ralvarex.client.bean.RankBean;
import com.ralvarex.client.bean.VideoBean;
import com.ralvarex.client.bean.shop.WaitPayBean;
import com.ralvarex.client.helper.MusicDb;
import com.ralvarex.client.interf.OnAdapterButtonClickListener;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.utils.downUtil.HttpDownloader;
import com.ralvarex.client.view.HorizonTalListView;
import com.ralvarex.client.view.NoScrollListView;
import com.ralvarex.client.view.ProgressBarView;
import com.video.CommonVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements GoodsAdapter.onGoodsJoinListener so the GoodsAdapter built in initView, which is
 * given this activity, can call onGoodsJoinListener with a row position.
 */
public class OpenClassVideoContentActivity extends BaseActivity implements GoodsAdapter.onGoodsJoinListener {

	@ViewInject(R.id.act_open_class_video_view)
	private CommonVideoView act_open_class_video_view;
	@ViewInject(R.id.act_open_class_video_name)
	private TextView act_open_class_video_name;
	@ViewInject(R.id.act_open_class_video_jianjie)
	private TextView act_open_class_video_jianjie;
	@ViewInject(R.id.act_open_class_video_chakangengduo)
	private TextView act_open_class_video_chakangengduo;
	@ViewInject(R.id.act_open_class_video_related_video_list)
	private HorizonTalListView act_open_class_video_related_video_list;
	@ViewInject(R.id.act_open_class_video_related_tutorial_list)
	private HorizonTalListView act_open_class_video_related_tutorial_list;
	@ViewInject(R.id.act_open_class_video_related_audio_list)
	private NoScrollListView act_open_class_video_related_audio_list;
	@ViewInject(R.id.act_open_class_video)
	private WebView act_open_class_video;
	@ViewInject(R.id.about_video)
	private TextView about_video;
	@ViewInject(R.id.about_book)
	private TextView about_book;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, while setFeatureInt for the
		// custom title layout has to come after it; swapping these calls breaks the title bar.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_open_class_video_content);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		// Injection runs after setContentView so the ids resolve against the inflated layout, and
		// before initView, which uses the injected views.
		x.view().inject(this);
		initView();
		getData();
	}

	@Override
	public void initView() {
		//返回按钮
		ImageView act_back = (ImageView) this.findViewById(R.id.act_back);
		act_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 101 is handed back to whichever activity started this one for a
				// result.
				OpenClassVideoContentActivity.this.setResult(101);
				OpenClassVideoContentActivity.this.finish();
			}
		});
		TextView act_title = (TextView) this.findViewById(R.id.act_title);
		act_title.setText("公开课视频详情");
		
		//右侧图标按钮
		act_right_bt_img1 = (ImageView) this.findViewById(R.id.act_right_bt_img1);
		act_right_bt_img1.setImageResource(R.drawable.shoucang_1);
		act_right_bt_img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isCollection picks between removing (103) and adding (104). It starts false and
				// the responses to 102 (checkCollection), 103 and 104 set it.
				if(isCollection){
					//一般点击事件
					String url = "http://api.example/index.php/App/MIDIUser/deleteCollection";
					RequestParams params = new RequestParams(url);
					params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
					params.addBodyParameter("type", "1");
					params.addBodyParameter("video_id", videoBean.getVideo_id());
					sendHttpPost(103, params, null);
				} else{
					//一般点击事件
					String url = "http://api.example/index.php/App/MIDIUser/addCollection";
					RequestParams params = new RequestParams(url);
					params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
					params.addBodyParameter("video_id", videoBean.getVideo_id());
					sendHttpPost(104, params, null);
				}
			}
		});
		
		// Precondition: the intent extras must hold a serializable "video" VideoBean and a "rank"
		// RankBean, because both are dereferenced here and again in getData.
		Bundle bundle = getIntent().getExtras();
		videoBean = (VideoBean) bundle.getSerializable("video");
		//初始化标题和简介
		act_open_class_video_name.setText(videoBean.getVideo_name());
		act_open_class_video_jianjie.setText(videoBean.getVideo_introduction());
		//视频网址
		act_open_class_video.loadUrl(videoBean.getVideo_file());
		WebSettings webSettings = act_open_class_video.getSettings();  
		     webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存里面的数据  
		     webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小  
		     webSettings.setJavaScriptEnabled(true);  
		     webSettings.setLoadWithOverviewMode(true);//调整到适合webview的大小  
		     act_open_class_video.setWebViewClient(new WebViewClient() {  
	
		      // Loading the URL into the same view and returning true keeps link navigation inside
		      // this WebView instead of handing it to another app.
		      public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		    	  view.loadUrl(url);  
		          return true;  
		      }  
		        
		     });  
		//等级
		rankBean = (RankBean) bundle.getSerializable("rank");
		//专业id
		majorid = getIntent().getStringExtra("majorid");
		//更多简介更新
		act_open_class_video_chakangengduo.setOnClickListener(new OnClickListener() {
			// flag belongs to this listener only and is true while the intro is collapsed. Each
			// click flips it and passes the new value to setSingleLine, so the first click expands
			// the text and the second restores the three-line ellipsized form.
			Boolean flag= true;
			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					act_open_class_video_jianjie.setEllipsize(null);
					act_open_class_video_jianjie.setSingleLine(flag);
					act_open_class_video_chakangengduo.setText("收起");
				} else {
					flag = true;
					act_open_class_video_jianjie.setEllipsize(TextUtils.TruncateAt.END);
					act_open_class_video_jianjie.setSingleLine(flag);
					act_open_class_video_jianjie.setMaxLines(3);
					act_open_class_video_chakangengduo.setText("查看更多");
				}
				
			}
		});
		//　相关视频列表
		videoAdapter = new VideoAdapter(mContext);
		act_open_class_video_related_video_list.setAdapter(videoAdapter);
		
		//相关教程列表
		goodsAdapter = new GoodsAdapter(mContext ,this);
		act_open_class_video_related_tutorial_list.setAdapter(goodsAdapter);
		//相关教程列表点击事件
		act_open_class_video_related_tutorial_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsBean goodsBean = goodsAdapter.getItem(position);
				// WaitPayBean.shopType is a static value set just before ShopDetailActivity opens.
				// The category, major id and level strings must be decimal integers (for example
				// "3" becomes 3), or Integer.valueOf throws.
				WaitPayBean.shopType = Integer.valueOf(goodsBean.getGoods_category());
				Intent intent = new Intent(OpenClassVideoContentActivity.this, ShopDetailActivity.class);
				intent.putExtra("major_id", Integer.valueOf(goodsBean.getGoods_major_id()));
				intent.putExtra("level", Integer.valueOf(goodsBean.getGoods_level()));
				startActivity(intent);
			}
		});
		//相关练习列表
		audioTestAdapter = new AudioTestAdapter(mContext, new OnAdapterButtonClickListener() {
			@Override
			public void adapterButtonClickListener(int position) {
				AudioBean audioBean = 	audioTestAdapter.getItem(position);
				if(audioBean != null){
					// The download URL is the fixed host prefix plus the relative path held in
					// audio_file1.
					String url ="http://music.example"+audioBean.getAudio_file1();
					HttpDownloader httpDownloader = new HttpDownloader();
					final ProgressBarView  mProgressBarView=new ProgressBarView(mContext, R.style.progressDialog);
					
					// The local name is the audio name plus a suffix. For example, name "A"
					// becomes "A-原曲.mp3", stored under "MiDiMusic/".
					final String fileName = audioBean.getAudio_name()+"-原曲.mp3";
					mProgressBarView.show();
					httpDownloader.downFile(url, "MiDiMusic/", fileName,
				 new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						int mRt=msg.what;
						switch (mRt) {
						case -1:
							//下载错误
							break;
						// When the download succeeds, a new AudioBean is written to MusicDb. Its
						// audio_name becomes the file name, its file path becomes the local
						// relative path, and the original name is kept in yuanFileName.
						case 0:
							MusicDb musicDb = MusicDb.getIntance();
							AudioBean audiobean = new AudioBean();
							audiobean.setAudio_file1("MiDiMusic/"+fileName);
							audiobean.setAudio_introduction(audioBean.getAudio_introduction());
							audiobean.setYuanFileName(audioBean.getAudio_name());
							audiobean.setAudio_name(fileName);
							musicDb.saveMusic(audiobean);
							ToastUtils.showMessage(mContext, "下载成功");
							break;
						case 1:
							ToastUtils.showMessage(mContext, "已存在");
							break;
						}
						// The progress dialog is dismissed whatever the outcome code, including -1
						// and any value the switch does not list.
						mProgressBarView.dismiss();
						Log.i("===下载文件结果===", ""+mRt+"名称:");
					}
				});
				}
			}
		});
		act_open_class_video_related_audio_list.setAdapter(audioTestAdapter);
		//相关练习列表点击事件
		act_open_class_video_related_audio_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AudioBean audioBean = audioTestAdapter.getItem(position);
				if (audioBean != null) {
					Intent intent  = new Intent(mContext, AudioTestContentActivity.class);
					Bundle bundle = new Bundle();
					// The practice screen always gets a fixed rank "1" and Constants.majorid
					// rather than this screen's rank and major id, and isFromOpen marks where it
					// was opened from.
					bundle.putSerializable("rank", new RankBean("1", "一级"));
					intent.putExtra("majorid", Constants.majorid);
					bundle.putSerializable("audio", audioBean);
					intent.putExtra("isFromOpen", true);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// This callback fires only if the activity handles orientation changes itself; otherwise
		// Android recreates the activity and this code is not reached.
		if(newConfig.orientation ==Configuration.ORIENTATION_LANDSCAPE){
			act_open_class_video_view.setFullScreen();
		} else {
			act_open_class_video_view.setNormalScreen();
		}
	
	}

	@Override
	public void getData() {
		//视频详情
		String url = "http://api.example/index.php/App/MIDIUser/videoDetails";
		RequestParams params = new RequestParams(url);
		// The details request sends the video id, the major id taken from the intent and the rank
		// id. Its response is handled as case 101.
		params.addBodyParameter("video_id", videoBean.getVideo_id());
		params.addBodyParameter("major_id", majorid);
		params.addBodyParameter("level", rankBean.getId());
		sendHttpPost(101, params, null);
		//是否收藏
		url = "http://api.example/index.php/App/MIDIUser/checkCollection";
		params = new RequestParams(url);
		// MainApplication.USERBEAN has to be set here, since its user id goes into the favorite
		// check and into every favorite and cart request.
		params.addBodyParameter("user_id", MainApplication.USERBEAN.getUser_id());
		params.addBodyParameter("video_id", videoBean.getVideo_id());
		sendHttpPost(102, params, null);
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void refreshUI() {
		
	}

	@Override
	public void onCancelledForHttp(int requestID, CancelledException cex) {
		
	}

	/**
	 * HTTP errors and cancellations do nothing, so the lists and the favorite icon stay as they
	 * were last drawn.
	 */
	@Override
	public void onErrorForHttp(int requestID, Throwable ex, boolean isOnCallback) {
		
	}

	@Override
	public void onFinishedHttp(int requestID) {
		
	}

	@Override
	public void onSuccessHttp(int requestID, String result, HashMap<String, Object> exObjects) {
		logI("视频详情页json", result);
		try {
			JSONObject obj = new JSONObject(result);
			// Any status other than 1 only shows the server's msg, so no list is filled and
			// isCollection keeps its previous value.
			if (obj.getInt("status") != 1) {
				ToastUtils.showMessage(mContext, obj.getString("msg"));
				switch (requestID) {
				}
			} else {
				switch (requestID) {
				case 101:
					//相关视频
					List<VideoBean> videoDataList = JSON.parseArray(obj.getJSONObject("data").getString("video"), VideoBean.class);
					videoAdapter.setData(videoDataList);
					Gson gson = new Gson();
					//相关教程
					GoodsBean goodsBean = gson.fromJson(obj.getJSONObject("data").getString("goods"), GoodsBean.class);
					List<GoodsBean> goodsDataList = new ArrayList<GoodsBean>();
					if (goodsBean != null) goodsDataList.add(goodsBean);
					goodsAdapter.setData(goodsDataList);
					//相关练习
					List<AudioBean> audioDataList = JSON.parseArray(obj.getJSONObject("data").getString("audio"), AudioBean.class);
					audioTestAdapter.setData(audioDataList);
					// The "related" headers are hidden only for empty video or goods lists; the
					// audio list has no header toggle here.
					if (videoDataList == null || videoDataList.size() == 0) {
						about_video.setVisibility(View.GONE);
					}
					if (goodsDataList == null || goodsDataList.size() == 0) {
						about_book.setVisibility(View.GONE);
					}
					break;
				// A successful removal marks the video as not a favorite without reading data.
				case 103:
					//取消收藏
					isCollection = false;
					act_right_bt_img1.setImageResource(R.drawable.shoucang_1);
					break;
				// 102 and 104 share one rule: data "2" means not a favorite, and any other value
				// means it is one. For example, if checkCollection returns "2", the icon shows
				// shoucang_1 and the next tap sends 104.
				case 102://是否收藏过
				case 104:
					//收藏
					if (obj.getString("data").equals("2")) {
						isCollection = false;
						act_right_bt_img1.setImageResource(R.drawable.shoucang_1);
					} else {
						isCollection = true;
						act_right_bt_img1.setImageResource(R.drawable.shoucang_0);
					}
					break;
				case 105:
					ToastUtils.showMessage(mContext, obj.getString("msg"));
					break;
				}
			}
		} catch (JSONException e) {
			// A malformed or missing JSON field is only printed, which leaves the screen unchanged
			// for that response.
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed explicitly to release its page and playback resources along
		// with the activity.
		act_open_class_video.destroy();
	}
	
	@Override
	public void onGoodsJoinListener(int position) {
		GoodsBean goodsBean = goodsAdapter.getItem(position);
		// If the adapter has no item at this position, the user sees the addCarFail toast and no
		// request is sent.
		if (goodsBean == null) {
			ToastUtils.showMessage(mContext, getString(R.string.addCarFail));
			return;
		}
		String url = "http://api.example/index.php/App/MIDIUser/addShoppingcart";
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("shoppingcart_user_id", MainApplication.USERBEAN.getUser_id() + "");
		params.addBodyParameter("shoppingcart_goods_id", goodsBean.getGoods_id());
		params.addBodyParameter("shoppingcart_quantity", "1");
		sendHttpPost(105, params, null);
	}
	
	private ImageView act_right_bt_img1;
	/**
	 * Kept in step with the title icon: shoucang_0 when true and shoucang_1 when false. Only HTTP
	 * responses change it.
	 */
	private boolean isCollection = false;
	
	private VideoBean videoBean;
	private RankBean rankBean;
	/**
	 * Read from the "majorid" string extra, which gives null if the extra is absent, and used only
	 * in the details request.
	 */
	private String majorid;	
	private AudioTestAdapter audioTestAdapter;
	private VideoAdapter videoAdapter;
	private GoodsAdapter goodsAdapter;
}
