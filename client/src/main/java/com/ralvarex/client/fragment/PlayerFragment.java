/*
 * Plays a live watch stream in a video view and hosts a child CallFragment whose call events it
 * answers. onCreateView builds the player, a background handler thread and the child fragment only
 * if a stream URL was set beforehand through setWatchStreamUrl. onResume then either resumes a
 * paused player or posts a play request to that thread. The play request waits on SYNC_Playing
 * until the completion or error listener resets the status to idle, then sets the path, seeks to
 * any saved position and starts. Pause and stop save the position, and disconnect stops playback
 * and quits the thread once.
 */
package com.ralvarex.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.ralvarex.client.R;
import com.ralvarex.client.act.VideoContainerActivity;
import com.ralvarex.client.message.ExamMessage;

public class PlayerFragment extends BaseRtcFragment implements CallFragment
		.OnCallEvents   {
	// const
	private static final String POWER_LOCK = "VideoViewPlayingActivity";

	/**
	 * Status becomes PREPARING when the event thread issues start, PREPARED in onPrepared, and
	 * IDLE again on completion or error.
	 */
	private enum PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED,
	}

	/**
	 * UI_EVENT_PLAY is handled by EventHandler on the background thread, while
	 * UI_EVENT_UPDATE_CURRPOSITION is sent to mUIHandler.
	 */
	private static final int UI_EVENT_PLAY = 0;
	private static final int UI_EVENT_UPDATE_CURRPOSITION = 1;
	private static final int UI_TOAST_NETWORK = 10;
	private static final int UI_TOAST_VV_START = 11;


	// Context
	private String AK = "YOUR_BAIDU_AK";

	// Settings
	private String mVideoSource = null;

	// UI
	private FrameLayout mViewHolder = null;

	// Play & Pause
	private final Object SYNC_Playing = new Object();
	/**
	 * Created in onCreateView, acquired in onResume and released in onPause, so the screen stays
	 * on only while the fragment is in the foreground.
	 */
	private PowerManager.WakeLock mWakeLock = null;
	private boolean isStart = true;
	/**
	 * Guards disconnect so its teardown runs a single time even though both onDestroy and
	 * disconnectOnUi reach it.
	 */
	private boolean mHasFinished = false;

	// 视频画面及播控
	private BVideoView mVV = null;
	private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
	private EventHandler mEventHandler;
	/**
	 * Position saved by pause, stop or disconnect; the next play request seeks to it and then
	 * resets it to 0.
	 */
	private int mLastPos = 0;


	private CallFragment mCallFragment;
	private ProgressBar mProgressBar;
	private HandlerThread mHandlerThread;
	private long mTouchTime;


	/**
	 * Casts the host to VideoContainerActivity to send the alert, so this fragment must be hosted
	 * by that activity.
	 */
	@Override
	public void onRedAlert() {
		ExamMessage examMessage = new ExamMessage("teacher", "ACTION_ALERT");
		((VideoContainerActivity)getHostActivity()).sendMessage(examMessage);
	}

	@Override
	public void onToExam() {

	}

	@Override
	public void onCameraSwitch(boolean isFront) {

	}

	@Override
	public void onStopVideo(boolean mute) {

	}

	@Override
	public void onStopAudio(boolean mute) {

	}

	/**
	 * Must be called before onCreateView; with a null or empty URL the player, event thread and
	 * child fragment are never created, and mVV stays null.
	 */
	public void setWatchStreamUrl(String watchStreamUrl) {
		this.mWatchStreamUrl = watchStreamUrl;
	}

	// 监听handler
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UI_EVENT_UPDATE_CURRPOSITION:
					break;
			}
		}
	};
	private String mWatchStreamUrl;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_player, container, false);
		setRtcType(3);

		// 播放时保持屏幕常亮
		PowerManager pm = (PowerManager) getHostActivity().getSystemService(Context.POWER_SERVICE);
		// FULL_WAKE_LOCK keeps the screen bright while held; ON_AFTER_RELEASE keeps it on a little
		// longer after release.
		mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
				POWER_LOCK);
		if(!TextUtils.isEmpty(mWatchStreamUrl)){
			mVideoSource = mWatchStreamUrl;
			initView(root);
			// The play request can block waiting on SYNC_Playing, so it runs on this background
			// thread rather than the main thread.
			mHandlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
			mHandlerThread.start();
			mEventHandler = new EventHandler(mHandlerThread.getLooper());
		}

		return root;
	}

	private void initView(View root) {
		// 注意：请务必填写该鉴权字符串！
		mViewHolder = (FrameLayout) root.findViewById(R.id.view_holder);
		// 设置ak
		BVideoView.setAK(AK);

		// 1 view init
		mVV = (BVideoView) root.findViewById(R.id.bvideoView);

		// 2 listener init
		mVV.setLogLevel(4);

		// 3 media info
		final Thread mInfoThread = new Thread(new Runnable() {
			public void run() {
				// Gives this one-off worker thread a Looper before the media info query runs on
				// it.
				Looper.prepare();
				BVideoView.getMediaInfo(getHostActivity(), mVideoSource);
			}
		});
		mInfoThread.start();

		// 准备监听
		mVV.setOnPreparedListener(new BVideoView.OnPreparedListener() {
			public void onPrepared() {
				// 准备成功
				mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
				mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
			}
		});

		// 播完监听
		mVV.setOnCompletionListener(new BVideoView.OnCompletionListener() {
			public void onCompletion() {
				// Notify wakes a play request in EventHandler that is waiting for the player to
				// become idle.
				synchronized (SYNC_Playing) {
					mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
					SYNC_Playing.notify();
				}
				mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
			}
		});

		// 播完或失败回调
		mVV.setOnCompletionWithParamListener(new BVideoView.OnCompletionWithParamListener() {
			public void OnCompletionWithParam(int what) {
			}
		});

		// 失败监听
		mVV.setOnErrorListener(new BVideoView.OnErrorListener() {
			public boolean onError(int what, int extra) {
				synchronized (SYNC_Playing) {
					mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
					SYNC_Playing.notify();
				}
				// Returning true reports the error as handled after the status is reset and any
				// waiting play request is woken.
				return true;
			}
		});

		//信息监听
		mVV.setOnInfoListener(new BVideoView.OnInfoListener() {
			public boolean onInfo(int what, int extra) {
				switch (what) {
					default:
						break;
				}
				return false;
			}
		});
		mVV.setOnNetworkSpeedListener(new BVideoView.OnNetworkSpeedListener() {
			@Override
			public void onNetworkSpeedUpdate(int kbps) {
				// Speed is forwarded only while the child fragment is attached, since it is added
				// through an asynchronous transaction.
				if(mCallFragment != null
						&& mCallFragment.isAdded()){
					mCallFragment.updateNetWorkSpeed(kbps);
				}
			}
		});

		mVV.setDecodeMode(1);
		mVV.selectResolutionType(-1);
		mVV.setVideoScalingMode(2);
		// 初始化监听时间
		initListener();


		// The child fragment gets the host intent's extras as arguments and reports its button
		// events back to this fragment.
		mCallFragment = new CallFragment();
		mCallFragment.setOnCallEvents(this);
		mCallFragment.setType(1);
		Bundle extras = getHostActivity().getIntent().getExtras();
		mCallFragment.setArguments(extras);
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.callfragment, mCallFragment);
		fragmentTransaction.commit();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		disconnect();
	}


	@Override
    public void disconnect() {
		if (!mHasFinished) {
			// The position is saved and playback stopped only if a start was issued; an idle
			// player has nothing to stop.
			if (mVV != null && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
				mLastPos = mVV.getCurrentPosition();
				mVV.stopPlayback();
			}
			if (mHandlerThread != null) {
				mHandlerThread.quit();
			}
			mHasFinished = true;
		}
	}

	@Override
	public void disconnectOnUi() {
		disconnect();
	}

	private void initListener() {
		mVV.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
	}

	public void updateControlBar(boolean visible) {

	}


	@Override
	public void onResume() {
		super.onResume();
		// 加锁
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
		if (mVV != null) {
			// A paused player that is not idle is resumed in place; otherwise a play request is
			// posted. For example, the first resume has status IDLE and posts UI_EVENT_PLAY, while
			// a resume after onPause with status PREPARED calls resume.
			if (!mVV.isPlaying()
					&& mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
				mVV.resume();
			} else {
				mEventHandler.sendEmptyMessage(UI_EVENT_PLAY);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Same save-and-pause as onPause; after onPause has paused the player isPlaying is false
		// here, so the position is not overwritten.
		if (mVV != null && mVV.isPlaying() && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mLastPos = mVV.getCurrentPosition();
			mVV.pause();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		if (mVV != null && mVV.isPlaying() && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mLastPos = mVV.getCurrentPosition();
			mVV.pause();
		}
	}

	/**
	 * Splits seconds into hours, minutes and seconds and drops the hour field when it is zero. For
	 * example, 3725 gives 01:02:05 and 125 gives 02:05.
	 */
	private void updateTextViewWithTimeFormat(TextView view, int second) {
		int hh = second / 3600;
		int mm = second % 3600 / 60;
		int ss = second % 60;
		String strTemp = null;
		if (0 != hh) {
			strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
		} else {
			strTemp = String.format("%02d:%02d", mm, ss);
		}
		view.setText(strTemp);
	}

	private class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UI_EVENT_PLAY:
					synchronized (SYNC_Playing) {
						// Waits until the completion or error listener sets IDLE and notifies; if
						// interrupted, it logs and goes on to start anyway.
						if (mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
							try {
								SYNC_Playing.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					mVV.setVideoPath(mVideoSource);
					// 如果是拖动至某位置播放
					if (mLastPos > 0) {
						mVV.seekTo(mLastPos);
						mLastPos = 0;
					}
					mVV.showCacheInfo(true);
					mVV.start();
					// Status is set only after start, so a new request arriving now will wait for
					// this playback to complete or fail.
					mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
					break;
				default:
					break;
			}
		}
	}
}
