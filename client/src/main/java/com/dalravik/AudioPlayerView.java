/*
 * A LinearLayout that shows an audio player with play/pause, a single-loop toggle, a seek bar, up
 * to three track choices and a download button for the current piece. It controls playback only by
 * broadcasting "SERVICE_CTL_ACTION" intents whose int "code" extra selects the command (0 loop
 * toggle, 1 start, 3 pause, 4 resume, 5 seek). It receives MUSIC_CURRENT, MUSIC_DURATION and
 * MUSIC_FINISH broadcasts to update the time labels, seek bar and play icon. Play state, position
 * and the selected track live in static fields of Constants, which other code shares. setPlayData
 * must run before a track switch or download, and the owner must call unregisterReceiver because
 * construction registers a receiver.
 */
package com.dalravik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.helper.MusicDb;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.utils.downUtil.HttpDownloader;
import com.ralvarex.client.view.ProgressBarView;

public class AudioPlayerView extends LinearLayout {

	/**
	 * Action strings this view's receiver is registered for; the sending side has to use the same
	 * values for updates to arrive.
	 */
	public static final String CTL_ACTION = "VIEW_CTL_ACTION";
	public static final String MUSIC_CURRENT = "VIEW_MUSIC_CURRENT";
	public static final String MUSIC_DURATION = "VIEW_MUSIC_DURATION";
	public static final String MUSIC_FINISH = "VIEW_MUSIC_FINISH";
	private TextView audio_start_time;// 当前播放时间
	private TextView audio_end_time;// 终止播放时间
	private SeekBar audio_seek_bar;// 播放进度条
	private ImageView audio_single;// 单曲按钮
	private ImageView audio_download;// 下载按钮
	private ImageView audio_play;// 播放/暂停按钮
	private TextView play_tv1;// 原曲
	private TextView play_tv2;// 伴奏
	private TextView play_tv3;// 无节拍器

	private Context mContext;
	private int duration;// 音频时间
	private String audio_path;// 音频路径

	private PlayerReceiver playerReceiver;// 广播接收者

	private String fileName;// 播放/下载文件名称
	/**
	 * Local mirror of the loop state; the service is told the new value before this field flips.
	 */
	private boolean isSingle = false;// 单曲按钮是否点击 true为点击 false为未点击，默认为false
	private boolean isDownload = false;// 是否点击下载，true下载，false不下载，默认为false
	private String typeSD = "";// 判断是什么类型文件
	/**
	 * Null until setPlayData; checkDown skips its work while null, but the download and
	 * track-switch handlers read it directly, so setPlayData has to come first.
	 */
	private AudioBean playBean;// 当前播放bean
	
	public AudioPlayerView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public AudioPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
	}

	/**
	 * Each constructor ends here: inflate the layout into this view, wire every listener, register
	 * the receiver on mContext, then paint the track buttons from Constants.playFlag.
	 */
	private void initView(Context context) {
		View view = View.inflate(context, R.layout.view_audio_player, this);
		audio_start_time = (TextView) view.findViewById(R.id.audio_start_time);
		audio_end_time = (TextView) view.findViewById(R.id.audio_end_time);
		audio_seek_bar = (SeekBar) view.findViewById(R.id.audio_seek_bar);
		play_tv1 = (TextView) view.findViewById(R.id.play_tv1);
		play_tv2 = (TextView) view.findViewById(R.id.play_tv2);
		play_tv3 = (TextView) view.findViewById(R.id.play_tv3);
		play_tv1.setTextColor(getResources().getColor(R.color.bg_green));
		// 单曲循环监听
		audio_single = (ImageView) view.findViewById(R.id.audio_single);
		audio_single.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 通知服务切换单曲循环
				Intent intent = new Intent();
				intent.setAction("SERVICE_CTL_ACTION");
				intent.putExtra("isSingle", !isSingle);
				intent.putExtra("code", 0);
				mContext.sendBroadcast(intent);

				isSingle = !isSingle;// 取反单曲循环状态
				if (isSingle) {
					audio_single.setImageResource(R.drawable.danqu_s);
				} else {
					audio_single.setImageResource(R.drawable.danqu_n);
				}

			}
		});
		// 开始/暂停播放
		audio_play = (ImageView) findViewById(R.id.audio_play);
		audio_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playBtn();
			}

		});
		
		// 原曲伴奏无拍器监听
		play_tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on the track that is already selected does nothing; otherwise the shared
				// flag changes first, because changePlayTv reads it to choose the path.
				if(Constants.playFlag != 1){
					Constants.playFlag = 1;
					changePlayTv();
				}
			}
		});
		play_tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constants.playFlag != 2){
					Constants.playFlag = 2;
					changePlayTv();
				}
			}
		});
		play_tv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constants.playFlag != 3){
					Constants.playFlag = 3;
					changePlayTv();
				}
			}
		});

		audio_download = (ImageView) findViewById(R.id.audio_download);
		audio_download.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final HttpDownloader downloader = new HttpDownloader();
				final ProgressBarView progressDialogCommon = new ProgressBarView(mContext,
						R.style.progressDialog);
				progressDialogCommon.show();
				
				// The same localName transform is used in checkDown, so the names written here
				// match the names checked for the download icon.
				final String audioName = localName(playBean.getAudio_name());
				String name = audioName+"-原曲.mp3";
				// Collects the local path of each file as it finishes and is saved once, at the
				// end of the chain.
				final AudioBean bean = new AudioBean();
				final MusicDb db = MusicDb.getIntance();

				ToastUtils.showMessage(mContext, "正在下载原曲");
				// 依次下载原曲、伴奏(有节拍器)、无节拍器
				downAfile(downloader,"http://music.example"+playBean.getAudio_file1(),"MiDiMusic/",name,"原曲",bean,new OnDownLoadListener() {
					@Override
					public void onComplete() {
						String audio_file2 = playBean.getAudio_file2();
						final String audio_file3 = playBean.getAudio_file3();
						// When file3 also exists the second file is labelled 有节拍器 instead of 伴奏,
						// the same label setPlayData puts on play_tv2, so checkDown looks for the
						// same name.
						if(audio_file2 != null && !"".equals(audio_file2)){
							String type = "伴奏";
							if(audio_file3 != null && !"".equals(audio_file3)){
								type = "有节拍器";
							}
							ToastUtils.showMessage(mContext, "正在下载"+type);
							downAfile(downloader,"http://music.example"+audio_file2,"MiDiMusic/",
									audioName+"-"+type+".mp3",type,bean,new OnDownLoadListener() {
										
										@Override
										public void onComplete() {
											if(audio_file3 != null && !"".equals(audio_file3)){
												ToastUtils.showMessage(mContext, "正在下载无节拍器");
												downAfile(downloader,"http://music.example"+audio_file3,"MiDiMusic/",
														audioName+"-无节拍器.mp3","无节拍器",bean,new OnDownLoadListener() {
															
															@Override
															public void onComplete() {
																progressDialogCommon.dismiss();
																db.saveMusic(bean);
															}
														});
											}else{
												progressDialogCommon.dismiss();
												db.saveMusic(bean);
											}
										}
									});
						}else{
							progressDialogCommon.dismiss();
							db.saveMusic(bean);
						}
					}
				});
			}

		});

		// 监听player进度变化
		audio_seek_bar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					// The position is sent only when the finger lifts, with code 5; progress is in
					// the same units as the currentTime that MUSIC_CURRENT writes into the bar.
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// 设置播放位置
						Intent intent = new Intent();
						intent.setAction("SERVICE_CTL_ACTION");
						intent.putExtra("currentTime", seekBar.getProgress());
						intent.putExtra("code", 5);
						mContext.sendBroadcast(intent);

					}
				});

		// 实例化广播接收者
		playerReceiver = new PlayerReceiver();
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(MUSIC_CURRENT);
		filter.addAction(MUSIC_DURATION);
		filter.addAction(MUSIC_FINISH);
		// Registered on mContext, not on the view, so it stays registered until unregisterReceiver
		// is called.
		mContext.registerReceiver(playerReceiver, filter);
		
		initChange();
	}
	
	/**
	 * Null stays null; otherwise both slash kinds become underscores so a name cannot add
	 * directory levels, e.g. "a/b\c" becomes "a_b_c".
	 */
	private static String localName(String name){
		if(name == null){
			return null;
		}
		return name.replace('/', '_').replace('\\', '_');
	}
	
	/**
	 * The Handler is built with no Looper argument, so results are handled on the thread that
	 * called this, here the click handler's thread. The type label decides which bean field gets
	 * the path.
	 */
	private void downAfile(final HttpDownloader downloader,String urlStr,String path,final String name,final String type,final AudioBean bean,final OnDownLoadListener listener){
		downloader.downFile(urlStr, path, name,
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						int code = msg.what;
						// A file that is already there is saved with its path, like a new download.
						if (code == 0 || code == 1) {// 下载成功或已存在
							MusicDb.getIntance();
							// The stored path is always "MiDiMusic/" plus the file name, the same
							// folder passed to the downloader.
							if(type.equals("原曲")){
								bean.setAudio_file1("MiDiMusic/"+name);
							}else if(type.equals("伴奏") || type.equals("有节拍器")){
								bean.setAudio_file2("MiDiMusic/"+name);
							}else if(type.equals("无节拍器")){
								bean.setAudio_file3("MiDiMusic/"+name);
							}
							bean.setAudio_introduction(playBean.getAudio_introduction());
							// Each file overwrites the name, so the saved bean keeps the file name
							// of the last download that succeeded or already existed.
							bean.setAudio_name(name);
							bean.setYuanFileName(playBean.getAudio_name());
							ToastUtils
									.showMessage(mContext, type+(code == 0 ? "下载成功" : "已存在"));
							// Refreshes the download icon after each finished file, not only at
							// the end of the chain.
							checkDown();
						}
						Log.i("===下载文件结果===", code + "名称:");
						// This runs for every result code, success, already existing or any other,
						// so a failed file never stops the chain from reaching the save; its field
						// stays empty.
						listener.onComplete();
					}
				});
	}
	
	/**
	 * Bounds are set on every drawable because setCompoundDrawables draws a drawable with its
	 * given bounds. Flag 3 changes only text colours, and any other flag value changes no button.
	 */
	private void initChange(){
		Drawable yuanqu_p = getResources().getDrawable(R.drawable.yuanqu_p);
		yuanqu_p.setBounds(0,0,yuanqu_p.getMinimumWidth(),yuanqu_p.getMinimumHeight());
		Drawable yuanqu_n = getResources().getDrawable(R.drawable.yuanqu_n);
		yuanqu_n.setBounds(0,0,yuanqu_n.getMinimumWidth(),yuanqu_n.getMinimumHeight());
		Drawable banzou_p = getResources().getDrawable(R.drawable.banzou_p);
		banzou_p.setBounds(0,0,banzou_p.getMinimumWidth(),banzou_p.getMinimumHeight());
		Drawable banzou_n = getResources().getDrawable(R.drawable.banzou_n);
		banzou_n.setBounds(0,0,banzou_n.getMinimumWidth(),banzou_n.getMinimumHeight());
		Drawable yourenshengbanzou_p = getResources().getDrawable(R.drawable.yourenshengbanzou_p);
		yourenshengbanzou_p.setBounds(0,0,yourenshengbanzou_p.getMinimumWidth(),yourenshengbanzou_p.getMinimumHeight());
		Drawable yourenshengbanzou_n = getResources().getDrawable(R.drawable.yourenshengbanzou_n);
		yourenshengbanzou_n.setBounds(0,0,yourenshengbanzou_n.getMinimumWidth(),yourenshengbanzou_n.getMinimumHeight());
		Drawable youjiepaiqibanzou_p = getResources().getDrawable(R.drawable.youjiepaiqibanzou_p);
		youjiepaiqibanzou_p.setBounds(0,0,youjiepaiqibanzou_p.getMinimumWidth(),youjiepaiqibanzou_p.getMinimumHeight());
		Drawable youjiepaiqibanzou_n = getResources().getDrawable(R.drawable.youjiepaiqibanzou_n);
		youjiepaiqibanzou_n.setBounds(0,0,youjiepaiqibanzou_n.getMinimumWidth(),youjiepaiqibanzou_n.getMinimumHeight());
		if(Constants.playFlag == 1){
			play_tv1.setTextColor(getResources().getColor(R.color.textColor_audio_p));
			play_tv1.setCompoundDrawables(null, yuanqu_p, null, null);
			play_tv2.setTextColor(getResources().getColor(R.color.textColor_audio_n));
			play_tv2.setCompoundDrawables(null, banzou_n, null, null);
			play_tv3.setTextColor(getResources().getColor(R.color.textColor_audio_n));
		}else if(Constants.playFlag == 2){
			play_tv1.setTextColor(getResources().getColor(R.color.textColor_audio_n));
			play_tv1.setCompoundDrawables(null,yuanqu_n, null, null);
			play_tv2.setTextColor(getResources().getColor(R.color.textColor_audio_p));
			play_tv2.setCompoundDrawables(null,banzou_p, null, null);
			play_tv3.setTextColor(getResources().getColor(R.color.textColor_audio_n));
		}else if(Constants.playFlag == 3){
			play_tv1.setTextColor(getResources().getColor(R.color.textColor_audio_n));
			play_tv2.setTextColor(getResources().getColor(R.color.textColor_audio_n));
			play_tv3.setTextColor(getResources().getColor(R.color.textColor_audio_p));
		}
		// Ends with checkDown so the download icon follows the newly selected track.
		checkDown();
	}
	
	/**
	 * 检验当前文件是否下载
	 * */
	public void checkDown(){
		// Reads nothing and leaves the icon as is while no bean has been set.
		if(playBean != null){
			if(Constants.playFlag == 1){
				fileName = playBean.getAudio_file1();
			}else if(Constants.playFlag == 2){
				fileName = playBean.getAudio_file2();
			}else if(Constants.playFlag == 3){
				fileName = playBean.getAudio_file3();
			}
			
			//截取后缀名
			if(fileName != null && fileName.length() >= 4){
				fileName = fileName.substring(0,fileName.length()-4);
			}
			
			String pageFileName = "";
			if(Constants.playFlag == 1){
				pageFileName = "原曲";
			}else if(Constants.playFlag == 2){
				pageFileName = "伴奏";
				// Uses the button's current label so the name matches the one the download chain
				// wrote when a third file exists.
				if(play_tv2.getText().toString().equals("有节拍器")){
					pageFileName = play_tv2.getText().toString();
				}
			}else if(Constants.playFlag == 3){
				pageFileName = "无节拍器";
			}
			// Example: audio name "A/B", flag 2 and label 伴奏 give "A_B-伴奏.mp3".
			pageFileName = localName(playBean.getAudio_name())+"-"+pageFileName+".mp3";
			
			// Only state 1 shows the finished icon; any other value shows the download icon.
			int state = HttpDownloader.checkFileIsExits("MiDiMusic/",pageFileName);
			if (state == 1) {
				audio_download.setImageResource(R.drawable.xiazaiwancheng);
			}else{
				audio_download.setImageResource(R.drawable.xiazai);
			}
		}
	}
	
	
	/**
	 * 检验当前文件是否下载
	 * */
	public void checkDown(String fileName,String type){
		if(playBean != null){
			// Checks the given name as is, with no suffix or prefix added.
			int state = HttpDownloader.checkFileIsExits("MiDiMusic/",fileName);
			if (state == 1) {
				audio_download.setImageResource(R.drawable.xiazaiwancheng);
			}else{
				audio_download.setImageResource(R.drawable.xiazai);
			}
		}
	}
	
	/**
	 * A nonzero position means a track is loaded, so the click toggles pause (code 3) or resume
	 * (code 4); a zero position starts the track through play with isIntent true.
	 */
	public void playBtn(){
		if(Constants.currentPo != 0){
			if (Constants.isPlay) {// 正在播放点击暂停播放
				Intent intent = new Intent();
				intent.setAction("SERVICE_CTL_ACTION");
				intent.putExtra("code", 3);
				mContext.sendBroadcast(intent);
				// Since this branch runs only while playing, the flip always gives false, so the
				// play icon is shown.
				Constants.isPlay = !Constants.isPlay;// 取反暂停状态
				if(!Constants.isPlay){
					audio_play
					.setImageResource(R.drawable.bofang);
				}else{
					audio_play
					.setImageResource(R.drawable.zanting);
				}
			}else{
				// 继续播放
				Intent intent = new Intent();
				intent.setAction("SERVICE_CTL_ACTION");
				intent.putExtra("code", 4);
				mContext.sendBroadcast(intent);
				// Likewise this flip always gives true here, so the pause icon is shown.
				Constants.isPlay = !Constants.isPlay;// 取反暂停状态
				if(!Constants.isPlay){
					audio_play
					.setImageResource(R.drawable.bofang);
				}else{
					audio_play
					.setImageResource(R.drawable.zanting);
				}
			}
		}else{
			// 从头播放
			play(Constants.currentPo, audio_path, fileName, true);// 播放音乐
		}
	}

	/**
	 * 设置播放数据
	 * */
	public void setPlayData(AudioBean bean){
		// Each track button is shown only when its file field is non-empty, and play_tv2 is
		// relabelled according to whether a third file exists.
		playBean = bean;
		
		String audio_file2 = playBean.getAudio_file2();
		String audio_file3 = playBean.getAudio_file3();
		
		if(audio_file2 != null && !"".equals(audio_file2)){
			play_tv2.setVisibility(View.VISIBLE);
		}else{
			play_tv2.setVisibility(View.GONE);
		}
		if(audio_file3 != null && !"".equals(audio_file3)){
			play_tv3.setVisibility(View.VISIBLE);
			play_tv2.setText("有节拍器");
			play_tv3.setText("无节拍器");
		}else{
			play_tv3.setVisibility(View.GONE);
			play_tv2.setText("伴奏");
		}
		checkDown();
	}
	
	//切换播放列表
	private void changePlayTv(){
		
		// When paused, the position resets to 0 so the switched track starts from its beginning.
		if(!Constants.isPlay){
			Constants.currentPo = 0;
			Log.e("===进入暂停", Constants.currentPo  + "路径" +audio_path);
		}
		
		String newPath = null;
		if(Constants.playFlag == 1){
			newPath = playBean.getAudio_file1();
		}else if(Constants.playFlag == 2){
			newPath = playBean.getAudio_file2();
		}else if(Constants.playFlag == 3){
			newPath = playBean.getAudio_file3();
		}
		
		// A null or empty path only shows a toast; nothing is sent to the service and the buttons
		// are not repainted.
		if(newPath != null && !newPath.equals("")){
			initChange();
			// The same value is passed as path and name, so fileName becomes the track's path.
			changePlay(newPath,newPath);// 播放音乐
		}else{
			ToastUtils.showMessage(mContext, "暂无播放地址");
		}
	}
	
	/**
	 * 播放音频
	 * */
	public void changePlay(String path,String name) {// 播放音乐

		// 设置播放状态发生改变，发送通知SERVICE
		Constants.isPlay = false;
		Constants.currentPo = 0;
		// Relative paths get the host prefix; a path already starting with "http:" is used as is.
		if (!path.startsWith("http:")) {
			audio_path = "http://music.example" + path;
		} else {
			audio_path = path;
		}
		fileName = name;
		Intent intent = new Intent();
		intent.setAction("SERVICE_CTL_ACTION");
		intent.putExtra("code", 1);
		intent.putExtra("isPlay", Constants.isPlay);
		intent.putExtra("currentTime", Constants.currentPo);
		intent.putExtra("audio_path", audio_path);// 添加播放路径
		mContext.sendBroadcast(intent);
		Constants.isPlay = !Constants.isPlay;// 取反暂停状态
		if(!Constants.isPlay){
			audio_play
			.setImageResource(R.drawable.bofang);
		}else{
			audio_play
			.setImageResource(R.drawable.zanting);
		}
	}
	

	/**
	 * 播放音频
	 * */
	public void play(int currentTime,String path,String name,boolean isIntent) {// 播放音乐

		// 设置播放状态发生改变，发送通知SERVICE
		if (!path.startsWith("http:")) {
			audio_path = "http://music.example" + path;
		} else {
			audio_path = path;
		}
		fileName = name;
		// Position 0 sends code 1 with the current isPlay; any other position sends code 4 without
		// it. Both carry currentTime and audio_path. playBtn only calls this with position 0, so
		// its calls always send code 1.
		Intent intent = new Intent();
		intent.setAction("SERVICE_CTL_ACTION");
		if(currentTime == 0){
			intent.putExtra("code", 1);
			intent.putExtra("isPlay", Constants.isPlay);
		}else{
			intent.putExtra("code", 4);
		}
		intent.putExtra("currentTime", currentTime);
		intent.putExtra("audio_path", audio_path);// 添加播放路径
		mContext.sendBroadcast(intent);
		// With isIntent true the state is forced to playing, so the pause icon shows; with false
		// the state is left as it is.
		if(isIntent){
			if(!Constants.isPlay){
				Constants.isPlay = !Constants.isPlay;// 取反暂停状态
			}
		}
		if(!Constants.isPlay){
			audio_play
			.setImageResource(R.drawable.bofang);
		}else{
			audio_play
			.setImageResource(R.drawable.zanting);
		}
		Log.e("当前音频资源",audio_path+"迷笛音乐");
	}
	
	/**
	 * 取消注册广播
	 * */
	public void unregisterReceiver(){
		// Pairs with the registration in initView; calling it twice or without that registration
		// throws from Android.
		mContext.unregisterReceiver(playerReceiver);
	}

	/**
	 * 广播接收器
	 */
	public class PlayerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs on the thread the receiver was registered for, so the view updates here need no
			// extra posting.
			String action = intent.getAction();
			if (action.equals(MUSIC_CURRENT)) {
				// The shared position is overwritten on each tick, -1 if the extra is missing;
				// playBtn reads it to choose between resuming and starting over.
				Constants.currentPo = intent.getIntExtra("currentTime", -1);
				// The bar's maximum comes from the shared Constants.curLongTime, not from the last
				// MUSIC_DURATION broadcast.
				audio_seek_bar.setMax(Constants.curLongTime);
				audio_start_time.setText(MediaUtil
						.formatTime(Constants.currentPo));
				audio_seek_bar.setProgress(Constants.currentPo);
				audio_end_time.setText(MediaUtil.formatTime(Constants.curLongTime));
			} else if (action.equals(MUSIC_DURATION)) {
				// A missing extra gives -1, which is set as the bar's maximum as is.
				int duration = intent.getIntExtra("duration", -1);
				audio_seek_bar.setMax(duration);
				audio_end_time.setText(MediaUtil.formatTime(duration));
			} else if (action.equals(MUSIC_FINISH)) {
				// 播放结束，切换播放按钮状态
				Log.e("LineMusic","结束信息"+Constants.isPlay);
				// Flips rather than sets the state, so a finish that arrives while isPlay is true
				// leaves it false and shows the play icon.
				Constants.isPlay = !Constants.isPlay;
				if(!Constants.isPlay){
					audio_play
					.setImageResource(R.drawable.bofang);
				}else{
					audio_play
					.setImageResource(R.drawable.zanting);
				}
			}
		}
	}
	
	/**
	 * Called after every download result, whatever its code, which is what lets the chain in
	 * initView move on to the next file.
	 */
	public interface OnDownLoadListener{
		public void onComplete();
	}

}
