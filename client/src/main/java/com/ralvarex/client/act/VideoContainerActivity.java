/*
 * Hosts an exam video session that swaps between three fragment types: 1 for video chat, 2 for
 * pushing a live stream, and 3 for watching one. onCreate reads the room id, exam id and stream
 * URLs from the intent and asks the room SDK for the room config. When the config arrives it is
 * stored in the intent, a type 1 fragment is added, and the activity subscribes to a message
 * channel. Teacher and student ExamMessages, wrapped in Chat objects, arrive on that channel and
 * trigger the swaps. Each swap disconnects and removes the current fragment, leaves mRtcFragment
 * null, and adds the next fragment 1000 ms later. The back button opens a confirmation dialog that
 * depends on the current type.
 */
package com.ralvarex.client.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytarex.channels.IMessageChannel;
import cn.sytarex.channels.IMessageChannel.IMessageReceiver;
import cn.sytarex.context.ContextManager;
import cn.sytarex.orbit.helper.IOrbitRoomInfoObserver;
import cn.sytarex.orbit.manager.OrbitRoomConfig;
import cn.sytarex.sdk.model.User;
import cn.sytarex.support.GsonHelper;
import cn.sytarex.widget.MaterialDialog;

import com.google.gson.JsonSyntaxException;
import com.ralvarex.client.R;
import com.ralvarex.client.base.BasicActivity;
import com.ralvarex.client.fragment.BaseRtcFragment;
import com.ralvarex.client.fragment.LiveFragment;
import com.ralvarex.client.fragment.PlayerFragment;
import com.ralvarex.client.fragment.VideoFragment;
import com.ralvarex.client.message.Chat;
import com.ralvarex.client.message.ExamMessage;
import com.ralvarex.client.utils.MidiUtils;
import com.ralvarex.client.utils.ModelManager;

import java.util.List;

public class VideoContainerActivity extends BasicActivity implements
		IMessageReceiver, OnClickListener {

	/**
	 * Null before the config loads and during the 1000 ms gap of a swap; initFragment adds a
	 * fragment only while this is null.
	 */
	private BaseRtcFragment mRtcFragment;
	private User mUser;
	private String roomID;
	private String examId;
	private OrbitRoomConfig config;
	/**
	 * Stays null until the room config has loaded, or for good if creating the channel fails.
	 */
	private IMessageChannel<Chat> messageChannel;// 即时通信消息通道对象

	private static final String TAG_RTC = "rtc";
	private static final String TAG_LIVE = "live";
	private static final String TAG_PLAYER = "player";

	/**
	 * onCreate overwrites both URLs with the "push_url" and "player_url" extras, which may be
	 * null; initFragment passes a URL to its fragment only when it is non-empty.
	 */
	private String mPushStreamingUrl = "rtmp://push.bcelive.com/live/YOUR_PUSH_STREAM_KEY";
	private String mWatchStreamingUrl = "rtmp://play.bcelive.com/live/YOUR_PLAY_STREAM_ID";

	/**
	 * Set once a start message has moved a non-teacher to type 2, or a teacher (isWatchBeginExam)
	 * to type 3. Both flags are cleared when the session returns to type 1, so a later start
	 * message switches again.
	 */
	private boolean isBeginExam = false;
	private boolean isWatchBeginExam = false;
	/**
	 * Posts onto the main looper; onDestroy removes its pending runnables so a delayed
	 * initFragment cannot run after the activity is gone.
	 */
	private Handler mUiHander = new Handler(Looper.getMainLooper());
	private MaterialDialog mMaterialDialog;

	private TextView act_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on and shows the activity over the lock screen, turning the display on
		// and dismissing the keyguard.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_videocontainer);
		act_title = (TextView) findViewById(R.id.act_title);
		act_title.setText("考试");
		ImageView act_back = (ImageView) findViewById(R.id.act_back);
		act_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mUser = MidiUtils.getDefaultUser();

		// Stores the user in this activity's own intent so later getIntent() readers find it under
		// "USER".
		getIntent().putExtra("USER", mUser);

		roomID = getIntent().getStringExtra("roomId");
		examId = getIntent().getStringExtra("ExamId");
		mPushStreamingUrl = getIntent().getStringExtra("push_url");
		mWatchStreamingUrl = getIntent().getStringExtra("player_url");

		// Each observer callback moves onto the UI thread before it touches the dialog, views or
		// fragments.
		ContextManager.getContext().getOrbitRoomConfig(roomID, mUser,
				new IOrbitRoomInfoObserver() {

					@Override
					public void getRoomInfoSuccess(final OrbitRoomConfig conf) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								config = conf;
								// The user is attached before the config goes into the intent as
								// "ROOMCONFIG" and before the first fragment is added.
								config.setUser(mUser);
								MidiUtils.i(config.toString());
								getIntent()
										.putExtra("ROOMCONFIG", config);
								initFragment(1);

								// 注冊消息回调
								messageChannel = ContextManager.getContext()
										.createMessageDataChannel(config);
								if (messageChannel != null) {
									messageChannel
											.subscribe(VideoContainerActivity.this);
									messageChannel.connectChannel();
								}
							}
						});

					}

					@Override
					public void getRoomInfoFailed(final int code,
							final String reason) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								// The switch has only a default branch, so every failure shows the
								// reason followed by its code, such as "timeout (3)".
								switch (code) {
								default:
									toast(reason + " (" + code + ")");
								}
							}
						});

					}

					@Override
					public void beginGetRoomInfo() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								showProgressDialog("加载中");
							}
						});
					}
				});
	}

	/**
	 * Codes other than 1, 2 and 3 add nothing. Each type uses its own fragment tag.
	 */
	public void initFragment(int rtcType) {
		if (mRtcFragment == null) {
			switch (rtcType) {
			case 1:// 视频交流
				mRtcFragment = new VideoFragment();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.rtc_container, mRtcFragment, TAG_RTC)
						.commitAllowingStateLoss();
				break;
			case 2:// 推流直播
				mRtcFragment = new LiveFragment();
				if (!TextUtils.isEmpty(mPushStreamingUrl))
					((LiveFragment) mRtcFragment)
							.setStreamUrl(mPushStreamingUrl);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.rtc_container, mRtcFragment, TAG_LIVE)
						.commitAllowingStateLoss();
				break;
			case 3:// 观看直播
				mRtcFragment = new PlayerFragment();
				if (!TextUtils.isEmpty(mWatchStreamingUrl))
					((PlayerFragment) mRtcFragment)
							.setWatchStreamUrl(mWatchStreamingUrl);
				getSupportFragmentManager().beginTransaction()
						.add(R.id.rtc_container, mRtcFragment, TAG_PLAYER)
						.commitAllowingStateLoss();
				break;
			}
		}
	}

	/**
	 * Acts only when a type 1 fragment is attached. Because the work is posted to the main
	 * handler, this can be called from any thread.
	 */
	public void changeRtcToPlayer() {
		mUiHander.post(new Runnable() {

			@Override
			public void run() {
				if (mRtcFragment != null && mRtcFragment.isAdded()
						&& mRtcFragment.getRtcType() == 1) {
					mRtcFragment.disconnect();
					getSupportFragmentManager().beginTransaction()
							.remove(mRtcFragment).commitAllowingStateLoss();
					mRtcFragment = null;
					// During this 1000 ms gap mRtcFragment is null, so a back press only finishes
					// the activity.
					mUiHander.postDelayed(new Runnable() {
						@Override
						public void run() {
							initFragment(3);
						}
					}, 1000);
				}
			}
		});
	}

	/**
	 * Same swap as changeRtcToPlayer, but runOnUiThread runs it at once when the caller is already
	 * on the UI thread.
	 */
	public void changeRtcToLive() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mRtcFragment != null && mRtcFragment.isAdded()
						&& mRtcFragment.getRtcType() == 1) {
					mRtcFragment.disconnect();
					getSupportFragmentManager().beginTransaction()
							.remove(mRtcFragment).commitAllowingStateLoss();
					mRtcFragment = null;
					mUiHander.postDelayed(new Runnable() {
						@Override
						public void run() {
							initFragment(2);
						}
					}, 1000);
				}
			}
		});
	}

	/**
	 * This runs fragment transactions on the calling thread, so callers must be on the UI thread;
	 * both callers shown here are.
	 */
	public void changeLiveToRtc() {
		if (mRtcFragment != null && mRtcFragment.isAdded()
				&& mRtcFragment.getRtcType() == 2) {
			isBeginExam = false;
			isWatchBeginExam = false;
			mRtcFragment.disconnect();
			getSupportFragmentManager().beginTransaction().remove(mRtcFragment)
					.commitAllowingStateLoss();
			mRtcFragment = null;
			mUiHander.postDelayed(new Runnable() {
				@Override
				public void run() {
					initFragment(1);
				}
			}, 1000);
		}
	}

	public void changePlayerToRtc() {
		if (mRtcFragment != null && mRtcFragment.isAdded()
				&& mRtcFragment.getRtcType() == 3) {
			isBeginExam = false;
			isWatchBeginExam = false;
			// The player fragment is disconnected through disconnectOnUi rather than disconnect.
			mRtcFragment.disconnectOnUi();
			getSupportFragmentManager().beginTransaction().remove(mRtcFragment)
					.commitAllowingStateLoss();
			mRtcFragment = null;
			mUiHander.postDelayed(new Runnable() {
				@Override
				public void run() {
					initFragment(1);
				}
			}, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		isBeginExam = false;
		isWatchBeginExam = false;
		if (messageChannel != null) {
			try {
				// The channel reference is cleared whether or not the disconnect throws.
				messageChannel.disconnectChannel();
			} catch (Exception e) {
				messageChannel = null;
			}
			messageChannel = null;

		}
		// Resets the room-entered flag held in ModelManager when the activity is destroyed.
		ModelManager.setHasEnterRoom(false);
		mUiHander.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void sendMessage(ExamMessage message) {
		// The ExamMessage is serialized to JSON and sent as the chat content with this user's
		// name; without a channel the message is dropped.
		Chat chat = new Chat(GsonHelper.getGson().toJson(message),
				mUser.getName());
		if (messageChannel != null) {
			messageChannel.sendMessage(chat);
		}
	}

	public void setExamStatus(int status) {
		// status goes to setText(int), so it must be a string resource id.
		act_title.setText(status);
	}



	@Override
	public void receiveMessage(final String message) {
		// Parsing and handling run on the main looper because the handlers change views and
		// fragments.
		mUiHander.post(new Runnable() {

			@Override
			public void run() {
				Chat chat = GsonHelper.getGson().fromJson(message, Chat.class);
				MidiUtils.i(message);
				if (chat != null && !TextUtils.isEmpty(chat.content)) {
					String name = chat.getName();
					ExamMessage examMessage = null;

					// Content that is not a valid ExamMessage leaves examMessage null, and the
					// message is ignored.
					try {
						examMessage = GsonHelper.getGson().fromJson(
								chat.content, ExamMessage.class);
					} catch (JsonSyntaxException e) {
					}
					if (examMessage != null) {
						MidiUtils.i(GsonHelper.getGson().toJson(
								examMessage));
						if (TextUtils.equals(examMessage.role,
								"teacher")) {

							if (TextUtils.equals(examMessage.action,
									"ACTION_START_EXAM")) {
								// The title changes on every start message, but the flags below
								// let only the first one trigger a swap.
								act_title.setText(R.string.title_on_exam);
								// A start message sends non-teachers to a type 2 live push and
								// teachers to a type 3 player.
								if (!ModelManager.isTeacher()) {
									if (!isBeginExam) {
										toast("正在进入考试页面...");
										changeRtcToLive();
										isBeginExam = true;
									}
								} else {
									if (!isWatchBeginExam) {
										toast("正在进入观看页面...");
										changeRtcToPlayer();
										isWatchBeginExam = true;
									}
								}

							} else if (TextUtils.equals(examMessage.action,
									"ACTION_ALERT")) {

								// An alert takes effect only on a student device that is currently
								// in a type 2 fragment.
								if (ModelManager.isStudent()
										&& mRtcFragment != null
										&& mRtcFragment.getRtcType() == 2) {
									mRtcFragment.redAlertBackground();
								}

							}
							else if (TextUtils
									.equals(examMessage.action,
											"ACTION_STOP_EXAM_BY_TEACHER")) {
								// A teacher-sent stop affects only non-teacher devices, and a
								// student-sent stop only teacher devices.
								if (!ModelManager.isTeacher()) {
									act_title.setText(R.string.title_on_communication);
									toast(name + " 终止了考试");
									changeLiveToRtc();
								}

							}
						}

						else if (TextUtils.equals(examMessage.role,
								"student")) {

							if (TextUtils
									.equals(examMessage.action,
											"ACTION_STOP_EXAM_BY_STUDENT")) {
								if (ModelManager.isTeacher()) {
									act_title
											.setText(R.string.title_on_communication);
									toast(name + " 终止了考试");
									changePlayerToRtc();
								}

							}
						}

					}

				}
			}
		});

	}

	@Override
	public void receiveAllMessage(List<String> messages) {

	}

	@Override
	public void onBackPressed() {
		// With no attached fragment, for example before the config loads or during a swap, back
		// simply finishes the activity.
		if (mRtcFragment != null && mRtcFragment.isAdded()) {
			switch (mRtcFragment.getRtcType()) {
			case 2:// 学生点击切换到交流
				mMaterialDialog = new MaterialDialog(VideoContainerActivity.this);
				mMaterialDialog
						.setTitle(R.string.dialog_title)
						.setMessage(R.string.des_switch_comm)
						.setPositiveButton(R.string.action_sure,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										// 向老师发起请求切换到通信状态的消息
										ExamMessage message = new ExamMessage(
												"student",
												"ACTION_STOP_EXAM_BY_STUDENT");
										// The peer is told to stop before this side leaves live
										// mode, so both ends fall back to type 1.
										sendMessage(message);
										mMaterialDialog.dismiss();
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												changeLiveToRtc();
											}
										});
									}
								})
						.setNegativeButton(R.string.action_no,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mMaterialDialog.dismiss();
									}
								});
				mMaterialDialog.show();

				break;

			case 1:
				mMaterialDialog = new MaterialDialog(VideoContainerActivity.this);
				mMaterialDialog
						.setTitle(R.string.title_exit_exam)
						.setMessage(R.string.des_exit_exam)
						.setPositiveButton(R.string.action_confirm,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mMaterialDialog.dismiss();
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												// The video session is disconnected before the
												// activity finishes.
												mRtcFragment.disconnect();
												mMaterialDialog.dismiss();
												isOver();
											}
										});
									}
								})
						.setNegativeButton(R.string.action_cancel,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mMaterialDialog.dismiss();
									}
								});
				mMaterialDialog.show();

				break;
			case 3:
				mMaterialDialog = new MaterialDialog(VideoContainerActivity.this);
				mMaterialDialog
						.setTitle(R.string.dialog_title)
						.setMessage(R.string.des_switch_comm)
						.setPositiveButton(R.string.action_sure,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										// 向学生发起请求切换到通信状态的消息
										ExamMessage message = new ExamMessage(
												"teacher",
												"ACTION_STOP_EXAM_BY_TEACHER");
										sendMessage(message);
										mMaterialDialog.dismiss();
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												changePlayerToRtc();
											}
										});

									}
								})
						.setNegativeButton(R.string.action_no,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mMaterialDialog.dismiss();
									}
								});
				mMaterialDialog.show();

				break;

			}
		} else {
			finish();
		}

	}

	private void isOver() {
		finish();
	}

	private void startOver(int type) {
	}

	@Override
	public void onClick(View v) {
		// Only act_back is handled; it goes through the same dialog logic as the hardware back
		// key.
		switch (v.getId()) {
		case R.id.act_back:
			onBackPressed();
			break;
		}
	}
}
