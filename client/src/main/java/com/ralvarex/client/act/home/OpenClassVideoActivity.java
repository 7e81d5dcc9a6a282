/*
 * Shows a pageable, pull-to-refresh list of open-class videos filtered by a major id and a level,
 * with two drop-down popups for changing either filter. Every filter change, refresh or load-more
 * updates `majorid`, `rankBean` or `page` and then calls `getData`, which posts those three values
 * with request code 101. `onSuccessHttp` either replaces or extends `videoBeansAll` depending on
 * `page` and hands it to the adapter, while `onErrorForHttp` rolls a failed load-more page back.
 * Tapping a row opens `OpenClassVideoContentActivity` with the chosen video, the current level and
 * the major id.
 */
package com.ralvarex.client.act.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.adapter.OpenClassVideoAdapter;
import com.ralvarex.client.adapter.PopuChooseRankAdapter;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.RankBean;
import com.ralvarex.client.bean.VideoBean;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.utils.DataCleanManagemer;
import com.ralvarex.client.view.XListView;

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
 * 公开课视频
 */

public class OpenClassVideoActivity extends BaseActivity implements XListView.IXListViewListener {
	@ViewInject(R.id.act_open_class_video_choose_pofessional)
	private TextView act_open_class_video_choose_pofessional;
	@ViewInject(R.id.act_open_class_video_choose_rank)
	private TextView act_open_class_video_choose_rank;
	@ViewInject(R.id.act_open_class_video_list)
	private XListView act_open_class_video_list;
	private OpenClassVideoAdapter openClassVideoAdapter;
	private PopuChooseRankAdapter rankAdapter;
	private PopupWindow choose_layoutWindow, chooseRankWindow;
	/**
	 * Default major id, but `initView` overwrites it from `MainApplication.KaoJiType` before the
	 * first request.
	 */
	private String majorid="1";
	/**
	 * One-based page sent as the "p" parameter; 1 means the next response replaces the list
	 * instead of extending it.
	 */
	private int page = 1;
	private ImageView act_right_bt_img1, act_right_bt_img2;
	private RankBean rankBean;
	/**
	 * Accumulates every page loaded so far; the adapter is always given this whole list, not just
	 * the latest page.
	 */
	private List<VideoBean> videoBeansAll = new ArrayList<VideoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before `setContentView`, otherwise the window rejects the custom title
		// feature.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 一般用于设置自定义标题栏
		setContentView(R.layout.act_open_class_video);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		// Injection fills the `@ViewInject` fields, so it has to run before `initView` touches
		// them.
		x.view().inject(this);
		initView();
		DataCleanManagemer.synchornizeData();
		// Runs after `initView` so the request uses the major id and default level set there.
		getData();
	}

	@Override
	public void initView() {
		act_right_bt_img2 = (ImageView) findViewById(R.id.act_right_bt_img2);
		act_right_bt_img1 = (ImageView) findViewById(R.id.act_right_bt_img1);
		act_right_bt_img2.setVisibility(View.GONE);
		act_right_bt_img1.setVisibility(View.GONE);
		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		TextView act_title = (TextView) findViewById(R.id.act_title);
		act_title.setText("公开课视频");
		
		// Only ids 1, 2, 3 and 5 get a label below; any other id keeps whatever text the layout
		// gives the view.
		majorid = ""+MainApplication.KaoJiType;
		if(majorid.equals("1")){
			act_open_class_video_choose_pofessional.setText("电吉他");
		}else if(majorid.equals("2")){
			act_open_class_video_choose_pofessional.setText("爵士鼓");
		}else if(majorid.equals("3")){
			act_open_class_video_choose_pofessional.setText("电贝司");
		}else if(majorid.equals("5")){
			act_open_class_video_choose_pofessional.setText("原声吉他");
		}
		
		
		// Initial level filter, matching the "1级" text set on the level selector below.
		rankBean = new RankBean("1", "1级");
		act_open_class_video_choose_pofessional.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showChoosePofessionalWindow();
			}
		});
		act_open_class_video_choose_rank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showChooseRankWindow();
			}
		});
		act_open_class_video_choose_rank.setText("1级");
		openClassVideoAdapter = new OpenClassVideoAdapter(mContext);
		// 设置刷新
		act_open_class_video_list.setPullRefreshEnable(true);
		act_open_class_video_list.setPullLoadEnable(true);
		act_open_class_video_list.setXListViewListener(this);
		act_open_class_video_list.setAdapter(openClassVideoAdapter);
		act_open_class_video_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If either playback flag is set, a broadcast with code 3 is sent and both flags
				// plus `currentPo` are cleared before the detail screen opens.
				if (Constants.isPlay || Constants.isLocalPlay) {
					Intent intent = new Intent();
					intent.setAction("SERVICE_CTL_ACTION");
					intent.putExtra("code", 3);
					sendBroadcast(intent);
					Constants.isPlay = false;
					Constants.isLocalPlay = false;
					Constants.currentPo = 0;
				}
				Intent intent = new Intent(mContext, OpenClassVideoContentActivity.class);
				// The adapter index is the list position minus one, so list position 1 maps to the
				// first video.
				VideoBean videoBean = openClassVideoAdapter.getItem(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("video", videoBean);
				bundle.putSerializable("rank", rankBean);
				intent.putExtra("majorid", majorid);
				intent.putExtras(bundle);
				startActivityForResult(intent, 101);
			}
		});
	}

	/**
	 * 选择专业
	 */
	@SuppressLint("ResourceAsColor")
	public void showChoosePofessionalWindow() {
		// Each call inflates a fresh popup and stores it in `choose_layoutWindow`, which the item
		// handlers below dismiss through that field.
		View choose_layout = LinearLayout.inflate(mContext, R.layout.popu_choose_pofessional, null);
		TextView popu_choose_pofessional_dianjita = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_dianjita);
		popu_choose_pofessional_dianjita.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Choosing a major resets to page 1 and reloads, but keeps the current level
				// filter.
				majorid = "1";
				page = 1;
				getData();
				choose_layoutWindow.dismiss();
				act_open_class_video_choose_pofessional.setText("电吉他");
			}
		});
		TextView popu_choose_pofessional_jueshigu = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_jueshigu);
		popu_choose_pofessional_jueshigu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				majorid = "2";
				page = 1;
				getData();
				choose_layoutWindow.dismiss();
				act_open_class_video_choose_pofessional.setText("爵士鼓");
			}
		});
		TextView popu_choose_pofessional_dianbeisi = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_dianbeisi);
		popu_choose_pofessional_dianbeisi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				majorid = "3";
				page = 1;
				getData();
				choose_layoutWindow.dismiss();
				act_open_class_video_choose_pofessional.setText("电贝司");
			}
		});
		TextView popu_choose_pofessional_yuanshengjita = (TextView) choose_layout.findViewById(R.id.popu_choose_pofessional_yuanshengjita);
		popu_choose_pofessional_yuanshengjita.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				majorid = "5";
				page = 1;
				getData();
				choose_layoutWindow.dismiss();
				act_open_class_video_choose_pofessional.setText("原声吉他");
			}
		});
		choose_layoutWindow = new PopupWindow(choose_layout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		choose_layoutWindow.setFocusable(true);
		choose_layoutWindow.setTouchable(true);
		// Unlike the level popup, this one closes when the user touches outside it.
		choose_layoutWindow.setOutsideTouchable(true);
		choose_layoutWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		choose_layoutWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		choose_layoutWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		choose_layoutWindow.showAsDropDown(act_open_class_video_choose_pofessional, 5, 5, Gravity.BOTTOM);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		// Dims the activity to 0.7 while the popup is shown; the dismiss listener restores full
		// opacity, so every way of closing undoes the dim.
		getWindow().setAttributes(lp);
	}

	/**
	 * 选择级别
	 */
	@SuppressLint("ResourceAsColor")
	public void showChooseRankWindow() {
		View popu_choose_rank = LinearLayout.inflate(mContext, R.layout.popu_choose_rank, null);
		GridView popu_choose_rank_gv = (GridView) popu_choose_rank.findViewById(R.id.popu_choose_rank_gv);
		// The adapter receives the current `rankBean` so the grid can start from the level already
		// selected.
		rankAdapter = new PopuChooseRankAdapter(mContext, rankBean);
		popu_choose_rank_gv.setAdapter(rankAdapter);
		popu_choose_rank_gv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped level becomes the filter whether or not the toggle loop below ends up
				// marking it clicked.
				rankBean = rankAdapter.getItem(position);
				List<RankBean> rankBeans = rankAdapter.getData();
				// Each bean whose name matches the tapped one flips the tapped item's click state,
				// and every other bean is cleared. Tapping an unselected level therefore marks
				// only that level, while tapping the already marked one unmarks it.
				for (RankBean rankBeansBean : rankBeans) {
					if (rankBeansBean.getRankName().equals(rankBeans.get(position).getRankName())) {
						if (rankBeans.get(position).isClick()) {
							rankBeans.get(position).setClick(false);
						} else {
							rankBeans.get(position).setClick(true);
						}
					} else {
						rankBeansBean.setClick(false);
					}
				}
				rankAdapter.setData(rankBeans);
				act_open_class_video_choose_rank.setText(rankBean.getRankName());
				chooseRankWindow.dismiss();
				// A new level restarts paging at 1, so the response replaces the list.
				page = 1;
				getData();
			}
		});
		chooseRankWindow = new PopupWindow(popu_choose_rank, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		chooseRankWindow.setFocusable(true);
		chooseRankWindow.setTouchable(true);
		// Outside touches do not close this popup; it closes on a grid selection or through the
		// focusable window's own handling.
		chooseRankWindow.setOutsideTouchable(false);
		chooseRankWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		chooseRankWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		chooseRankWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		chooseRankWindow.showAsDropDown(act_open_class_video_choose_rank, 5, 5, Gravity.BOTTOM);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void getData() {
		RequestParams parms = new RequestParams("http://videoserver.example/index.php/App/MIDIUser/videoList");
		// An empty major id falls back to "1", and a null level falls back to "1", so both filters
		// are always sent.
		if (!TextUtils.isEmpty(majorid)) {
			parms.addBodyParameter("video_major_id", majorid);
		} else {
			parms.addBodyParameter("video_major_id", "1");
		}
		if (rankBean != null)
			parms.addBodyParameter("video_level", rankBean.getId());
		else
			parms.addBodyParameter("video_level","1");
		parms.addBodyParameter("p", page + "");
		// Code 101 is the case `onSuccessHttp` handles; a response under any other code is ignored
		// there.
		sendHttpPost(101, parms, null);
	}

	@Override
	public void setData() {

	}

	@Override
	public void refreshUI() {

	}

	@Override
	public void onSuccessHttp(int c, String result, HashMap<String, Object> data) {
		// Stops both indicators first, so they end even when the JSON below fails to parse.
		stopGetData();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			logI("视频josn", result);
			// Only status 1 updates the list; any other status shows the server's "msg" and leaves
			// the list and page unchanged.
			if (jsonObject.getInt("status") == 1) {
				switch (c) {
				case 101:
					List<VideoBean> videoBeans = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getString("data"), VideoBean.class);
					// Page 1 clears the list before adding, while later pages append; for example,
					// loading page 2 adds its rows after the page 1 rows.
					if (page == 1) {
						videoBeansAll.clear();
					}
					videoBeansAll.addAll((videoBeans));
					openClassVideoAdapter.setData(videoBeansAll);
					break;
				default:
					break;
				}
			} else {
				ToastUtils.showMessage(mContext, jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorForHttp(int c, Throwable ex, boolean isOnCallback) {
		stopGetData();
		// Undoes the increment from `onLoadMore`, so a failed page 3 leaves page at 2 and the next
		// load-more asks for 3 again. Page 1 never drops below 1.
		if (page > 1) {
			page -= 1;
		}
	}

	@Override
	public void onCancelledForHttp(int c, CancelledException cex) {
	}

	@Override
	public void onFinishedHttp(int c) {
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts at the first page, discarding appended pages when the
		// response arrives.
		page = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Advances before requesting; `onErrorForHttp` reverses this if the request fails.
		page += 1;
		getData();
	}

	/**
	 * Stops both the refresh and load-more indicators, since either may be the one running and
	 * both paths end in the same callbacks.
	 */
	public void stopGetData() {
		act_open_class_video_list.stopRefresh();
		act_open_class_video_list.stopLoadMore();
	}
}
