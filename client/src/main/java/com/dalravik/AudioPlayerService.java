package com.dalravik;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ralvarex.client.pay.wxpay.Constants;

/**
 * 音频播放服务。接收广播 "SERVICE_CTL_ACTION"，按 code 控制播放：
 * 0 单曲循环开关(isSingle)，1 从currentTime开始播放audio_path，3 暂停，4 从currentTime继续，5 跳到currentTime；
 * 播放时发出 VIEW_MUSIC_CURRENT(currentTime)、VIEW_MUSIC_DURATION(duration)、VIEW_MUSIC_FINISH。
 */
public class AudioPlayerService extends Service {

	public static final String SERVICE_CTL_ACTION = "SERVICE_CTL_ACTION";

	private MediaPlayer mediaPlayer;
	private String path;
	private boolean isSingle = false;
	private final Handler handler = new Handler();

	/** 播放中每秒通知一次当前进度 */
	private final Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				Intent intent = new Intent(AudioPlayerView.MUSIC_CURRENT);
				intent.putExtra("currentTime", mediaPlayer.getCurrentPosition());
				sendBroadcast(intent);
				handler.postDelayed(this, 1000);
			}
		}
	};

	private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int currentTime = intent.getIntExtra("currentTime", 0);
			String audioPath = intent.getStringExtra("audio_path");
			switch (intent.getIntExtra("code", -1)) {
			case 0:
				isSingle = intent.getBooleanExtra("isSingle", false);
				mediaPlayer.setLooping(isSingle);
				break;
			case 1:
				play(audioPath, currentTime);
				break;
			case 3:
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				}
				break;
			case 4:
				if (audioPath != null && !audioPath.equals(path)) {
					play(audioPath, currentTime);
				} else if (path != null) {
					if (intent.hasExtra("currentTime")) {
						mediaPlayer.seekTo(currentTime);
					}
					mediaPlayer.start();
					startProgress();
				}
				break;
			case 5:
				if (path != null) {
					mediaPlayer.seekTo(currentTime);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (!isSingle) {
					sendBroadcast(new Intent(AudioPlayerView.MUSIC_FINISH));
				}
			}
		});
		IntentFilter filter = new IntentFilter(SERVICE_CTL_ACTION);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(controlReceiver, filter);
		}
	}

	/**
	 * 播放网络地址或本地文件
	 */
	private void play(String audioPath, final int currentTime) {
		if (audioPath == null) {
			return;
		}
		path = audioPath;
		try {
			mediaPlayer.reset();
			mediaPlayer.setLooping(isSingle);
			mediaPlayer.setDataSource(audioPath);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					Constants.curLongTime = mp.getDuration();
					Intent intent = new Intent(AudioPlayerView.MUSIC_DURATION);
					intent.putExtra("duration", mp.getDuration());
					sendBroadcast(intent);
					if (currentTime > 0) {
						mp.seekTo(currentTime);
					}
					mp.start();
					startProgress();
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e("AudioPlayerService", "无法播放 " + audioPath, e);
			path = null;
		}
	}

	private void startProgress() {
		handler.removeCallbacks(progressRunnable);
		handler.post(progressRunnable);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(progressRunnable);
		unregisterReceiver(controlReceiver);
		mediaPlayer.release();
		mediaPlayer = null;
		super.onDestroy();
	}
}
