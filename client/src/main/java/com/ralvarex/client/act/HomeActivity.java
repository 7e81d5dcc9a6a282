/*
 * Hosts a four-tab main screen that swaps the home, exam, discovery and profile fragments inside
 * one container and changes the shared title bar to match the chosen tab. initView builds the
 * title bar, reuses fragments found by tag or creates them, and wires the tab clicks to
 * showFragment. If the launching intent carries a push message, initView then routes by its tag
 * either straight to a screen or to a POST request. Each request goes through sendHttpPost with a
 * numeric code from 101 to 105, and onSuccessHttp switches on that same code to feed banner and
 * search lists to the fragments or to open a detail screen. Discovery searches send the selected
 * city and keep their last filters in fields, so a city change can repeat them.
 */
package com.ralvarex.client.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalbeno.bean.BannerBean;

import com.dalravik.AudioPlayerService;
import com.google.gson.Gson;
import com.ralvarex.client.R;
import com.ralvarex.client.act.kaoji.MyTestActivity;
import com.ralvarex.client.act.kaoji.MyTestInfoActivity;
import com.ralvarex.client.act.kaoji.SelectCityActivity;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.CityBean;
import com.ralvarex.client.bean.ExamOrgBean;
import com.ralvarex.client.bean.JpushMessageBean;
import com.ralvarex.client.bean.MIDIClUBBean;
import com.ralvarex.client.bean.MIDISirBean;
import com.ralvarex.client.bean.MessageCenterBean;
import com.ralvarex.client.fragment.faxian.FaXianFragment;
import com.ralvarex.client.fragment.home.HomeFragment;
import com.ralvarex.client.fragment.kaoji.KaoJiFragment;
import com.ralvarex.client.fragment.wode.WodeFragment;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.ralvarex.client.view.SwitchTypeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements SwitchTypeDialog.onSwitchTypeListener{
	
	@ViewInject(R.id.act_home_RG)
	private RadioGroup act_home_RG;
	@ViewInject(R.id.act_home_home_rb)
	private RadioButton act_home_home_rb;
	@ViewInject(R.id.act_home_kaoji_rb)
	private RadioButton act_home_kaoji_rb;
	@ViewInject(R.id.act_home_faxian_rb)
	private RadioButton act_home_faxian_rb;
	@ViewInject(R.id.act_home_wode_rb)
	private RadioButton act_home_wode_rb;
	
	/**RelativeLayout home_layout*/
	private RelativeLayout home_layout;
	/**TextView home_layout_title*/
	private TextView home_layout_title;
	/**ImageView home_layout_qiehuan*/
	private ImageView home_layout_qiehuan;
	/**ImageView home_news*/
	private ImageView home_news;
	
	/**LinearLayout faxian_layout*/
	private LinearLayout faxian_layout;
	/**TextView faxian_layout_dingwei*/
	private TextView faxian_layout_dingwei;
	/**RadioGroup faxian_layout_radio*/
	private RadioGroup faxian_layout_radio;
	/**RadioButton act_home_midi_sir*/
	private RadioButton act_home_midi_sir;
	/** RadioButton act_home_midi_club */
	private RadioButton act_home_midi_club;
	
	/** 首页Fragment */
	private HomeFragment homeFragment;
	/** 考级Fragment */
	private KaoJiFragment kaoJiFragment;
	/** 发现Fragment */
	private FaXianFragment faXianFragment;
	/** fragment list */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**城市*/
	private CityBean cityBean;
	/**切换导航*/
	private int[] switchTypeIco = new int[] { R.drawable.check_dianjita,
			R.drawable.check_jueshigu, R.drawable.check_dianbeisi, R.drawable.check_mujita };
	/**
	 * Titles are paired by index with switchTypeIco, and onSwitchType reads both arrays with the
	 * same index, so the two must keep the same length and order.
	 */
	private String[] switchTypeText = new String[] { "电吉他", "爵士鼓", "电贝司", "原声吉他" };
	/**底部图标*/
	private int[] checkedIco = new int[] { R.drawable.shouye_s,R.drawable.kaoji_s, R.drawable.faxian_s, R.drawable.wode_s };
	/**
	 * Both icon arrays are indexed by tab position 0 to 3, the same order as fragments and tabs.
	 */
	private int[] unCheckedIco = new int[] { R.drawable.shouye_n, R.drawable.kaoji_n, R.drawable.faxian_n, R.drawable.wode_n };
	private int indext = 0;
	/**
	 * Position of the tab now shown. It starts at 0 to match the home fragment shown in initView,
	 * and showFragment hides this fragment before updating the field.
	 */
	private int oldIndext = 0;
	/**
	 * Time of the last back press in milliseconds. Starting at 0 means the first press always
	 * finds more than 2000 ms elapsed and only shows the hint.
	 */
	private static long exitCTime = 0;
	
	/**
	 * These four hold the last filters passed to getMIDISirData, and onActivityResult sends them
	 * again after a city change.
	 */
	public String sex;
	public String major_id;
	public String level;
	public String userName;
	/**
	 * Last page asked for by getMIDISirData. It stays 0 until that method is first called.
	 */
	private int page;
	
	//拿到传过来的推送信息数据
	private JpushMessageBean messageBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection, because injection looks up the annotated views
		// in it.
		setContentView(R.layout.act_home);
		org.xutils.x.view().inject(this);
		initView();
		// getData runs after initView because its banner reply (code 101) is written into
		// homeFragment and kaoJiFragment, which initView creates.
		getData();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {		
			// 101 is the request code used when the city label opens SelectCityActivity. It is
			// separate from the HTTP code 101 used for banners.
			case 101:
				if (data != null) {
					// The result is expected to carry a CityBean under the key "city", which both
					// search requests then read through cityBean.
					cityBean=(CityBean) data.getExtras().getSerializable("city");
					faxian_layout_dingwei.setText(cityBean.getCity_name());
					
					//当城市切换重新获取发现界面的两组数据;
					getMiDiClUBData(userName, 1);
					getMIDISirData(sex, major_id, level, userName, page);
				}
				break;	
			default:
				break;
			}
	}
	
	@Override
	public void initView() {
		// Default city id "1", shown as "北京", until the user picks another city. Both search
		// requests send this id.
		cityBean=new CityBean();
		cityBean.setCity_id("1");
		cityBean.setCity_name("北京");
		//加载导航栏
		View act_titlebar_home = findViewById(R.id.act_titlebar_home);
		home_layout = (RelativeLayout) act_titlebar_home.findViewById(R.id.home_layout);
		home_layout_title = (TextView) act_titlebar_home.findViewById(R.id.home_layout_title);
		home_layout_qiehuan = (ImageView) act_titlebar_home.findViewById(R.id.home_layout_qiehuan);
		home_layout_qiehuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQieHuanDialog();
			}
		});
		faxian_layout = (LinearLayout) act_titlebar_home.findViewById(R.id.faxian_layout);
		act_home_midi_sir = (RadioButton) act_titlebar_home.findViewById(R.id.act_home_midi_sir);
		act_home_midi_sir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// faXianFragment is assigned further down in initView, before any click can reach
				// this listener.
				faXianFragment.showFragment(0);
			}
		});
		act_home_midi_club= (RadioButton) act_titlebar_home.findViewById(R.id.act_home_midi_club);
		act_home_midi_club.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faXianFragment.showFragment(1);
			}
		});
		faxian_layout_dingwei = (TextView) act_titlebar_home.findViewById(R.id.faxian_layout_dingwei);
		faxian_layout_dingwei.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,SelectCityActivity.class);
				startActivityForResult(intent,101 );
			}
		});
		faxian_layout_radio = (RadioGroup) act_titlebar_home.findViewById(R.id.faxian_layout_radio);
		//消息中心
		home_news=(ImageView) act_titlebar_home.findViewById(R.id.home_news);
		home_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,MessageCenterActivity.class);
				startActivity(intent);
			}
		});
		
		//装载fragment
		homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("homeFragment");
		kaoJiFragment = (KaoJiFragment) getSupportFragmentManager().findFragmentByTag("kaoJiFragment");
		WodeFragment wodeFragment = (WodeFragment) getSupportFragmentManager().findFragmentByTag("wodeFragment");
		faXianFragment = (FaXianFragment) getSupportFragmentManager().findFragmentByTag("faXianFragment");
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
			transaction.add(R.id.home_fragments, homeFragment, "homeFragment");
		}
		if (kaoJiFragment == null) {
			kaoJiFragment = new KaoJiFragment();
			transaction.add(R.id.home_fragments, kaoJiFragment, "kaoJiFragment");
		}
		if (faXianFragment == null) {
			faXianFragment = new FaXianFragment();
			transaction.add(R.id.home_fragments, faXianFragment, "faXianFragment");
		}
		if (wodeFragment == null) {
			wodeFragment = new WodeFragment();
			transaction.add(R.id.home_fragments, wodeFragment, "wodeFragment");
		}
		fragments.add(homeFragment);
		fragments.add(kaoJiFragment);
		fragments.add(faXianFragment);
		fragments.add(wodeFragment);
		// All four fragments are added once (or taken back after a recreation), in tab order, and
		// three are hidden in the same commit, so later tab switches only hide and show.
		transaction.show(fragments.get(0))
				.hide(fragments.get(3))
				.hide(fragments.get(2))
				.hide(fragments.get(1))
				.commit();//隐藏其他fragment 显示首页
		// oldIndext is already 0 here, so this call takes the equal-index branch and only sets the
		// title bar for the home tab.
		showFragment(0);
		//添加监听事件
		act_home_home_rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(0);
			}
		});
		act_home_kaoji_rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(1);
			}
		});
		act_home_faxian_rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(2);
			}
		});
		act_home_wode_rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(3);
			}
		});
		
		// tabs is filled only after the showFragment(0) call above, which returns before touching
		// it. Any earlier call with a different index would find tabs still null.
		tabs = new RadioButton[] { act_home_home_rb, act_home_kaoji_rb, act_home_faxian_rb, act_home_wode_rb };
		
		// The stored flag is written false before the instrument dialog opens, so later reads of
		// it return false.
		Boolean isFirstLogin = SharedPreferUtils.SharedGetLogin(mContext);
		if (isFirstLogin) {
			SharedPreferUtils.SharedPutLogin(mContext, false);
			showQieHuanDialog();
		}
		
		//设置首页导航信息
		home_layout.setBackgroundResource(switchTypeIco[0]);
		home_layout_title.setText(switchTypeText[0]);
		
		//初始化播放器服务
		Intent startIntent = new Intent(this, AudioPlayerService.class);
		startService(startIntent);
		
		Intent intent=getIntent();
		// The push payload travels under the extra "msg". Without it, initView ends here.
		messageBean = (JpushMessageBean) intent.getSerializableExtra("msg");
		if(messageBean==null){
			return;
		}
		
		//跳转详情
		switch (messageBean.getTag()) {
		case 1:
		case 2:
			//调用消息详情接口，成功就跳转到信息详情
			postMessage(messageBean.getId());

			break;
		case 3:
		case 4:
		case 5:
			//调用跳转考级界面的首页事件
			Intent type_intent = new Intent(mContext, MyTestActivity.class);
			startActivity(type_intent);
			
			break;
		case 6:
		case 7:
			//调取考级详情接口，成功跳转到考级详情界面
			postExam(messageBean.getId());
			break;
		}
		
	}
	/**
	 * 点击左上角的选择乐器跳转框
	 */
	private void showQieHuanDialog() {
		// Passing this activity as the listener makes the dialog report the chosen instrument
		// through onSwitchType.
		SwitchTypeDialog typeDialog = new SwitchTypeDialog(mContext, this);
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consuming the first back press, where the repeat count is 0, together with
				// setCanceledOnTouchOutside(false), means neither the back key nor a touch outside
				// closes the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else {
					return false; // 默认返回 false
				}
			}
		};
		typeDialog.setOnKeyListener(keylistener);
		// 点击窗口外的区域 窗口不消失
		typeDialog.setCanceledOnTouchOutside(false);
		typeDialog.show();
	}

	/**
	 * 展示fragment
	 * @param indext
	 */
	@SuppressLint("NewApi")
	private void showFragment(int indext) {
		// Selecting the tab already shown only refreshes the title bar, with no fragment
		// transaction.
		if (indext == oldIndext) {
			showTitle(indext);
			return;
		}
		
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		// initView already adds all four fragments, so this branch only runs for a fragment that
		// is not attached.
		if (!fragments.get(indext).isAdded()) {
			beginTransaction.add(R.id.home_fragments, fragments.get(indext)).commit();
		}
		// The previous fragment is hidden and the new one shown in one commit. Both stay attached,
		// so each keeps its views and state between switches.
		beginTransaction.hide(fragments.get(oldIndext))
						.show(fragments.get(indext))
						.commit();
		
		// Swaps the top drawable of the two tab buttons. For example, going from home to discovery
		// gives tab 0 shouye_n and tab 2 faxian_s.
		tabs[oldIndext].setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(unCheckedIco[oldIndext]),null,null);
		tabs[indext].setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(checkedIco[indext]),null,null);
		showTitle(indext);
		// oldIndext is updated last because the lines above still need the previous index.
		oldIndext = indext;
	}

	private RadioButton[] tabs;
	/**
	 * 切换标题
	 * @param indext
	 */
	private void showTitle(int indext) {
		// Index 0 keeps faxian_layout visible but hides its city label and radio group, and shows
		// the instrument switch and the news icon. Index 2 does the reverse. Indexes 1 and 3 hide
		// both bars, and any other value changes nothing.
		if (indext == 0) {
			faxian_layout.setVisibility(View.VISIBLE);
			faxian_layout_dingwei.setVisibility(View.INVISIBLE);
			faxian_layout_radio.setVisibility(View.INVISIBLE);
			home_layout_qiehuan.setVisibility(View.VISIBLE);
			home_news.setVisibility(View.VISIBLE);
			home_layout.setVisibility(View.VISIBLE);
		} else if (indext == 1) {
			faxian_layout.setVisibility(View.GONE);
			home_layout.setVisibility(View.GONE);
		} else if (indext == 2) {
			faxian_layout.setVisibility(View.VISIBLE);
			faxian_layout_dingwei.setVisibility(View.VISIBLE);
			faxian_layout_radio.setVisibility(View.VISIBLE);
			home_layout_qiehuan.setVisibility(View.INVISIBLE);
			home_news.setVisibility(View.INVISIBLE);
			home_layout.setVisibility(View.GONE);
		} else if(indext == 3) {
			faxian_layout.setVisibility(View.GONE);
			home_layout.setVisibility(View.GONE);			
		}	
	}
	@Override
	public void getData() {
		// Asks for banner position 1. The reply comes back with code 101 and fills the banners of
		// both the home and exam fragments.
		RequestParams banneRequestParams=new RequestParams("http://exam-app.example/index.php/App/MIDIUser/bannerList");
		banneRequestParams.addBodyParameter("banner_position", "1");
		sendHttpPost(101, banneRequestParams, null);
	}

	@Override
	public void setData() {

	}

	@Override
	public void refreshUI() {

	}

	@Override
	public void onCancelledForHttp(int code, org.xutils.common.Callback.CancelledException exception) {
		
	}

	@Override
	public void onErrorForHttp(int code, Throwable throwable, boolean isOnCallback) {
	
	}

	@Override
	public void onFinishedHttp(int code) {
	}
	
	/**
	 * 获取消息中的详情数据
	 * @param id
	 */
	private void postMessage(String id){
		RequestParams params=new RequestParams("http://exam-app.example/index.php/App/MIDIUser/messageInfo");
		params.addBodyParameter("id", id);
		sendHttpPost(104,params,null);
	}
	
	/**
	 * 请求推送过来的考级详情
	 * @param id   ID
	 */
	private void postExam(String id){
		RequestParams params=new RequestParams("http://exam-app.example/index.php/App/MIDIUser/examInfo");
		params.addBodyParameter("id", id);
		sendHttpPost(105,params,null);
	}
	
	@Override
	public void onSuccessHttp(int code, String data,
			HashMap<String, Object> excessData) {
		try {
			Log.e("回调数据", data);
			JSONObject object=new JSONObject(data);
			// A status of 1 means success. Any other value shows the server's "msg" text as a
			// toast.
			int stastu=object.getInt("status");
			if(stastu==1){
				// The code chooses the parser. Codes 101 to 103 parse a list with fastjson, and
				// 104 and 105 parse one object with Gson before opening its detail screen.
				switch (code) {
				case 101:
					List<BannerBean> bannerBeans=com.alibaba.fastjson.JSONObject.parseArray(object.getString("data"),BannerBean.class);
					homeFragment.setBannerImages(bannerBeans);
					kaoJiFragment.setBannerImages(bannerBeans);
					
					break;
				case 102://迷笛先生
					List<MIDISirBean> midiSirBeans=com.alibaba.fastjson.JSONObject.parseArray(object.getString("data"),MIDISirBean.class);
					faXianFragment.setMIDISirData(midiSirBeans);
					
					break;
				
				case 103://迷笛俱乐部
					List<MIDIClUBBean> midiClUBBeans=com.alibaba.fastjson.JSONObject.parseArray(object.getString("data"),MIDIClUBBean.class);
					faXianFragment.setMIDICLUBData(midiClUBBeans);
					
					break;
					//点击跳转推送消息详情
				case 104:
					//获取服务器的json数据
					Log.e("aaa",data);
					MessageCenterBean messageCenterBean = new Gson().fromJson(object.getString("data"), MessageCenterBean.class);
					
					Intent intent=new Intent(mContext,MessageCenterInfoActivity.class);
					intent.putExtra("message", messageCenterBean);
					startActivity(intent);
					break;
					//点击跳转推送考级详情
				case 105:
					ExamOrgBean bean=new Gson().fromJson(object.getString("data"), ExamOrgBean.class);
					Intent examIntent=new Intent(mContext,MyTestInfoActivity.class);
					examIntent.putExtra("data", bean);
					startActivity(examIntent);
					break;
				}
			}else{
				ToastUtils.showMessage(mContext, object.getString("msg"));
			}
		} catch (JSONException e) {
			// A JSONException from a non-JSON body or a missing "status", "data" or "msg" key ends
			// here, and the user gets a generic parse-failure toast.
			e.printStackTrace();
			ToastUtils.showMessage(mContext, "数据解析失败");
		}
		
	}
	
	@Override
	public void onSwitchType(int indext) {
		Log.e("111111111111111===",String.valueOf(indext));
		// indext comes from the dialog and indexes both switchType arrays, so it must be between 0
		// and 3.
		home_layout.setBackgroundResource(switchTypeIco[indext]);
		home_layout_title.setText(switchTypeText[indext]);
	}
	
	/**
	 * 获取迷笛先生列表
	 * @param sex  性别
	 * @param major_id  专业
	 * @param level  证书等级
	 * @param userName  名字
	 * @param page  页码
	 */
	public void getMIDISirData(String sex,String major_id,String level,String userName,int page){
		// The arguments are saved before the request so that onActivityResult can repeat the
		// search with the same filters after a city change.
		this.sex=sex;
		this.major_id=major_id;
		this.level=level;
		this.userName=userName;
		this.page=page;
		RequestParams MIDISirRequestParams=new RequestParams("http://exam-app.example/index.php/App/MIDIUser/search");
		MIDISirRequestParams.addBodyParameter("type", "1");
		// Empty or null filters are left out. For example, sex "" and level "2" send only type,
		// level, user_name, city and p.
		if(sex!=null&&sex.length()!=0){
			MIDISirRequestParams.addBodyParameter("sex", sex);
		}
		if(major_id!=null&&major_id.length()!=0){
			MIDISirRequestParams.addBodyParameter("major_id", major_id);
		}
		if(level!=null&&level.length()!=0){
			MIDISirRequestParams.addBodyParameter("level", level);
		}
		MIDISirRequestParams.addBodyParameter("user_name", userName);
		MIDISirRequestParams.addBodyParameter("city", cityBean.getCity_id());
		MIDISirRequestParams.addBodyParameter("p", page+"");
		sendHttpPost(102,MIDISirRequestParams,null);
		Log.e("迷笛先生请求",MIDISirRequestParams.toString());
	}
	
	/**
	 * 获取迷笛俱乐部列表
	 * @param userName  名称
	 * @param page  页码
	 */
	public void getMiDiClUBData(String userName,int page){
		RequestParams MiDiClUBRequestParams=new RequestParams("http://exam-app.example/index.php/App/MIDIUser/search");
		// The club name is sent only when it is non-empty. type "2" marks a club search on the
		// same endpoint that type "1" uses for MIDI sir.
		if(userName!=null&&userName.length()!=0){
			MiDiClUBRequestParams.addBodyParameter("club_name", userName);
		}
		MiDiClUBRequestParams.addBodyParameter("type", "2");
		MiDiClUBRequestParams.addBodyParameter("city", cityBean.getCity_id());
		MiDiClUBRequestParams.addBodyParameter("p", page+"");
		sendHttpPost(103,MiDiClUBRequestParams,null);
		Log.e("迷笛CLUB请求",MiDiClUBRequestParams.toString());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is consumed here and goes through ExitApp instead of the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitApp(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public static void ExitApp(Context context) {
		// A second press within 2000 ms exits. For example, presses at t and t+1500 exit, while a
		// press at t+2500 shows the hint again and restarts the timer.
		if ((System.currentTimeMillis() - exitCTime) > 2000) {
			ToastUtils.showMessage(context, "再按一次退出程序");
			exitCTime = System.currentTimeMillis();
		} else {
			MainApplication.exit();
		}
	}
}
