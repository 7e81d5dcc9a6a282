/*
 * Plays a locally cached audio item and its alternate versions by remote-controlling a playback
 * service through broadcasts, rather than playing media here. initView reads the passed AudioBean
 * and list, builds storage paths and tab labels, then registers PlayerReceiver and starts or
 * resumes playback. Every command goes out as a "SERVICE_CTL_ACTION" broadcast whose "code" extra
 * selects it: 0 loop toggle, 1 play from start, 3 pause, 4 play from a position, 5 seek. Playback
 * state (playFlag, currentPo, curLongTime, isPlay, isLocalPlay) lives in static Constants fields,
 * so it survives this screen and is shared with other code. The receiver must stay registered
 * until onDestroy, because progress, duration and finish events arrive only through it.
 */
package com.ralvarex.client.act.wode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.dalravik.MediaUtil;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BaseActivity;
import com.ralvarex.client.act.zhibo.ToastUtils;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.pay.wxpay.Constants;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OfflineViewingContentActivity extends BaseActivity implements OnClickListener{
	public static final String CTL_ACTION = "VIEW_CTL_ACTION";
	public static final String MUSIC_CURRENT = "VIEW_MUSIC_CURRENT";
	public static final String MUSIC_DURATION = "VIEW_MUSIC_DURATION";
	public static final String MUSIC_FINISH = "VIEW_MUSIC_FINISH";
	/**
	 * Local only: the service learns of each change through the code 0 broadcast in onClick, not
	 * by reading this field.
	 */
	private boolean isSingle = false;// 单曲循环

	@ViewInject(R.id.audio_seek_bar)
	private SeekBar audio_seek_bar;

	@ViewInject(R.id.audio_download)
	private ImageView audio_download;
	@ViewInject(R.id.audio_play)
	private ImageView audio_play;

	@ViewInject(R.id.audio_start_time)
	private TextView audio_start_time;

	@ViewInject(R.id.audio_end_time)
	private TextView audio_end_time;

	@ViewInject(R.id.audio_single)
	private ImageView audio_single;

	@ViewInject(R.id.play_tv1)
	private TextView play_tv1;
	@ViewInject(R.id.play_tv2)
	private TextView play_tv2;
	@ViewInject(R.id.play_tv3)
	private TextView play_tv3;

	/*音频详情页*/
	@ViewInject(R.id.act_offline_viewing_name)
	private TextView act_offline_viewing_name;//音频名字
	@ViewInject(R.id.act_offline_viewing_jianjie)
	private TextView act_offline_viewing_jianjie;//音频介绍
	/*路径处理*/
	private String playPath,audio_path,audio_path1,audio_path2;
	/*音频播放同步操作*/
	private PlayerReceiver playerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//使用自定义标题布局
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.act_offline_viewing_content);
        getWindow().setFeatureInt(
				Window.FEATURE_CUSTOM_TITLE, R.layout.act_titlebar_base);
		x.view().inject(OfflineViewingContentActivity.this);
		initView();
	}

	@Override
	public void initView() {
		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OfflineViewingContentActivity.this.finish();
			}
		});
		// Tab 1 is the default selection, so its label starts highlighted and the others plain.
		Constants.playFlag=1;
		play_tv1.setTextColor(getResources().getColor(R.color.bg_green));
		play_tv2.setTextColor(getResources().getColor(R.color.black));
		play_tv3.setTextColor(getResources().getColor(R.color.black));
		audio_download.setVisibility(View.GONE);
		TextView act_title = (TextView) findViewById(R.id.act_title);
		
		/*获取传递过来的音频信息*/
		Intent intent = getIntent();
        if(intent != null){
        	AudioBean audioBean = (AudioBean) intent.getSerializableExtra("audioData");
        	logI("离线缓存信息", audioBean.toString());
			// Tab visibility: with file1 present but file2 empty, only tab 2 is hidden; with file1
			// empty, tab 1 is hidden whatever file2 holds.
			if(audioBean.getAudio_file1()!=null&&!"".equals(audioBean.getAudio_file1())){
				if(audioBean.getAudio_file2()==null||"".equals(audioBean.getAudio_file2())){
					play_tv2.setVisibility(View.GONE);
				}
			}else{
				play_tv1.setVisibility(View.GONE);
			}
			Constants.playFileId=audioBean.getAudio_name();
        	List<AudioBean> audioLists=(List<AudioBean>) intent.getSerializableExtra("audioList");
        	act_offline_viewing_name.setText(audioBean.getAudio_name());
        	act_title.setText(audioBean.getAudio_name());
    		act_offline_viewing_jianjie.setText(audioBean.getAudio_introduction());
    		// The initial path is the external storage root joined to the bean's relative file1,
    		// e.g. root "/storage/emulated/0" and "a/b.mp3" give "/storage/emulated/0/a/b.mp3".
    		playPath=Environment.getExternalStorageDirectory()+"/"+audioBean.getAudio_file1();
    		if(audioLists!=null){
    			 String yuanName=audioBean.getYuanFileName();
            	 for(int i=0;i<audioLists.size();i++){
            		 AudioBean audioBe= audioLists.get(i);
                	 // A list entry matches when its name contains the bean's source file name; if
                	 // several match, the last one in the list sets each path it has.
                	 if(audioBe.getAudio_name().contains(yuanName)){
        				if(audioBe.getAudio_file1()!=null&&!"".equals(audioBe.getAudio_file1())){
        					audio_path=Environment.getExternalStorageDirectory()+"/"+audioBe.getAudio_file1();
        				}
        				if(audioBe.getAudio_file2()!=null&&!"".equals(audioBe.getAudio_file2())){
        					audio_path1=Environment.getExternalStorageDirectory()+"/"+audioBe.getAudio_file2();
        				}
        				if(audioBe.getAudio_file3()!=null&&!"".equals(audioBe.getAudio_file3())){
        					audio_path2=Environment.getExternalStorageDirectory()+"/"+audioBe.getAudio_file3();
        				}
                	}
            	}
    			
    		}
        	String path2=audioBean.getAudio_file2();
			String path3=audioBean.getAudio_file3();
			// Labels: file2 present makes tab 2 the accompaniment; file3 present overrides that,
			// tab 2 becoming with metronome and tab 3, now shown, without metronome.
			if(path2!=null&&!"".equals(path2)){
				play_tv2.setText("伴奏");
			}
			if(path3!=null&&!"".equals(path3)){
				play_tv2.setText("有节拍器");
				play_tv3.setText("无节拍器");
				play_tv3.setVisibility(View.VISIBLE);
			}
        }
        /*单曲循环点击事件*/
        audio_single.setOnClickListener(this);
        audio_play.setOnClickListener(this);
        // Each tab listener acts only when its tab is not already selected and its path is set; it
        // resets the position to 0 so changePlayTv ends by sending a play-from-start command.
        play_tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					if(Constants.playFlag!=1){
						if(audio_path!=null&&!audio_path.equals("")){
							playPath=audio_path;
							Constants.playFlag=1;
							Constants.currentPo=0;
							changePlayTv();
						}else{
							ToastUtils.showMessage(mContext, "暂无播放资源");
						}
					}
				}
		});
        play_tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constants.playFlag!=2){
					if(audio_path1!=null&&!audio_path1.equals("")){
						playPath=audio_path1;
						Constants.playFlag=2;
						Constants.currentPo=0;
						changePlayTv();
					}else{
						ToastUtils.showMessage(mContext, "暂无播放资源");
					}
				}
			}
		});
        play_tv3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constants.playFlag!=3){
					if(audio_path2!=null&&!audio_path2.equals("")){
						playPath=audio_path2;
						Constants.playFlag=3;
						Constants.currentPo=0;
						changePlayTv();
					}else{
						ToastUtils.showMessage(mContext, "暂无播放资源");
					}
				}
			}
		});
        // Only releasing the thumb sends a seek (code 5), so dragging does not flood the service
        // with broadcasts.
        audio_seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Intent intent = new Intent();
		        intent.setAction("SERVICE_CTL_ACTION");
		        intent.putExtra("currentTime", seekBar.getProgress());
		        intent.putExtra("code", 5);
		        mContext.sendBroadcast(intent);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
			}
		});
        // Registered here and unregistered in onDestroy; without it the seek bar, times and play
        // icon would never update.
        playerReceiver = new PlayerReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(MUSIC_CURRENT);
        filter2.addAction(MUSIC_DURATION);
        filter2.addAction(MUSIC_FINISH);
        registerReceiver(playerReceiver, filter2);
        // The first entry into local playback resets the saved position and plays from 0 (code 1);
        // a later entry restores the icon from isPlay and resumes at curLongTime, which sends code
        // 4 when it is non-zero.
        if(!Constants.isLocalPlay){
        	Constants.curLongTime=0;
        	Constants.isLocalPlay=true;
        	Constants.isPlay=false;
        	play(Constants.curLongTime, playPath,true);
        }else{
        	if(!Constants.isPlay){
                audio_play.setImageResource(R.drawable.bofang);
            }else{
                audio_play.setImageResource(R.drawable.zanting);
            }
        	play(Constants.curLongTime, playPath,true);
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
	public void onFinishedHttp(int requestCode) {
	}

	@Override
	public void onSuccessHttp(int requestCode, String result, HashMap<String, Object> excessInfo) {
	}

	@Override
	public void onErrorForHttp(int requestCode, Throwable arg0, boolean arg1) {
	}

	@Override
	public void onCancelledForHttp(int requestCode, CancelledException arg0) {
	}

	/**
	 * Both branches send their broadcast before updating local state, and any exception thrown
	 * here is swallowed.
	 */
	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.audio_single:
				Intent intent1 = new Intent();
				intent1.setAction("SERVICE_CTL_ACTION");
				// The extra carries the negated value, so the service gets the new loop state
				// before the field flips on the next line.
				intent1.putExtra("isSingle", !isSingle);
				intent1.putExtra("code", 0);
				mContext.sendBroadcast(intent1);
				isSingle = !isSingle ? true : false;
				if (isSingle) {
					audio_single.setImageResource(R.drawable.danquxunhuan);
				}else{
					audio_single.setImageResource(R.drawable.danquxunhuan_0);
				}
				break;
			/*处理播放*/
			case R.id.audio_play:
				// A non-zero position means something has played, so the button toggles: pause
				// (code 3) when playing, resume (code 4) when paused; at position 0 it starts the
				// current path from the beginning.
				if(Constants.currentPo!=0){
					if(Constants.isPlay==true){
						pausePlay();
					}else{
						Intent intent = new Intent();
						intent.setAction("SERVICE_CTL_ACTION");
						intent.putExtra("code", 4);
						mContext.sendBroadcast(intent);
						Constants.isPlay = Constants.isPlay ? false : true;
						if(!Constants.isPlay){
			                audio_play.setImageResource(R.drawable.bofang);
			            }else{
			                audio_play.setImageResource(R.drawable.zanting);
			            }
					}
				}else{
					play(Constants.currentPo, playPath, false);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Sends pause (code 3) and flips isPlay, so calling it while paused flips the flag back to
	 * playing.
	 */
	private void pausePlay(){
		Intent intent = new Intent();
        intent.setAction("SERVICE_CTL_ACTION");
        intent.putExtra("code", 3);
        mContext.sendBroadcast(intent);
        Constants.isPlay = !Constants.isPlay;
        if(!Constants.isPlay){
            audio_play.setImageResource(R.drawable.bofang);
        }else{
            audio_play.setImageResource(R.drawable.zanting);
        }
	}
	
	/*改变播放TextView样式*/
	private void changePlayTv(){
		if(Constants.isPlay){
			Constants.curLongTime = 0;
			pausePlay();
			play(Constants.curLongTime, playPath,false);
		}
		Constants.curLongTime = 0;
		if(Constants.playFlag==1){
			play_tv1.setTextColor(getResources().getColor(R.color.bg_green));
			play_tv2.setTextColor(getResources().getColor(R.color.black));
			play_tv3.setTextColor(getResources().getColor(R.color.black));
			// Callers set playPath before calling, so this check only stops the final play when
			// that path is null.
			if(playPath==null){
				ToastUtils.showMessage(mContext, "暂无播放资源");
				return;
			}
		}else if(Constants.playFlag==2){
			play_tv1.setTextColor(getResources().getColor(R.color.black));
			play_tv2.setTextColor(getResources().getColor(R.color.bg_green));
			play_tv3.setTextColor(getResources().getColor(R.color.black));
			if(playPath==null){
				ToastUtils.showMessage(mContext, "暂无播放资源");
				return;
			}
		}else if(Constants.playFlag==3){
			play_tv1.setTextColor(getResources().getColor(R.color.black));
			play_tv2.setTextColor(getResources().getColor(R.color.black));
			play_tv3.setTextColor(getResources().getColor(R.color.bg_green));
			if(playPath==null){
				ToastUtils.showMessage(mContext, "暂无播放资源");
				return;
			}
		}
		play(Constants.currentPo, playPath,false);
	}
	
	/**
	 * 播放音乐
	 *
	 * @param currentTime
	 * @param path
	 * @param isIntent
	 */
	public void play(int currentTime,String path,boolean isIntent) {
		/*发送广播*/
		Intent intent = new Intent();
		intent.setAction("SERVICE_CTL_ACTION");
		// Position 0 selects code 1 and also passes the current isPlay; any other position selects
		// code 4, so play(0, p, x) restarts while play(5000, p, x) resumes at 5000.
		if(currentTime==0){
			intent.putExtra("code", 1);
			intent.putExtra("isPlay", Constants.isPlay);
		}else{
			intent.putExtra("code", 4);
		}
		intent.putExtra("currentTime", currentTime);
		intent.putExtra("audio_path",path);
		mContext.sendBroadcast(intent);
		// Whatever isIntent is, the flag ends true and the icon shows the playing state after this
		// method.
		if(isIntent&&!Constants.isPlay){
			Constants.isPlay=!Constants.isPlay;
		}
		Constants.isPlay=true;
		audio_play.setImageResource(R.drawable.zanting);
	}
	
	/**
	* 广播接收器
	*/
	public class PlayerReceiver extends BroadcastReceiver {
		@Override
	    public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(MUSIC_CURRENT)){
		    	//currentTime 当前播放的时间
		        Constants.currentPo = intent.getIntExtra("currentTime", -1);
		        audio_seek_bar.setMax(Constants.curLongTime);
		        audio_start_time.setText(MediaUtil.formatTime(Constants.currentPo));
		        audio_seek_bar.setProgress(Constants.currentPo);
		        audio_end_time.setText(MediaUtil.formatTime(Constants.curLongTime));
		    }else if(action.equals(MUSIC_DURATION)){
		    	//duration 音乐总时间
		    	int duration = intent.getIntExtra("duration", -1);
		        // The duration event sets the same seek bar maximum, so whichever event arrives
		        // last sets the range.
		        audio_seek_bar.setMax(duration);
		        audio_end_time.setText(MediaUtil.formatTime(duration));
		    }else if(action.equals(MUSIC_FINISH)){
		    	Log.e("LocalMusic", "结束信息"+Constants.isPlay);
		    	// Finish toggles isPlay instead of forcing it false, so the icon follows whatever
		    	// the flag held before.
		    	Constants.isPlay=!Constants.isPlay;
	            if(!Constants.isPlay){
	                audio_play.setImageResource(R.drawable.bofang);
	            }else{
	                audio_play.setImageResource(R.drawable.zanting);
	            }
		    }
		}
	}
	/**
	 * 注销本地接收者
	 */
	public void  unregisterReceiver(){
		mContext.unregisterReceiver(playerReceiver);
	}
	@Override
	protected void onDestroy() {
		// Unregisters after the base class teardown; the receiver was registered once in initView,
		// so it is released exactly once here.
		super.onDestroy();
		unregisterReceiver();
	}
}
