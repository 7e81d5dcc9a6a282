/*
 * Shows local and remote video tiles for a room and forwards call controls to the room manager.
 * onCreateView reads the room id, user and room config from the host intent, initializes
 * OrbitManager with video off for teachers, builds the local tile and the child CallFragment, and
 * enters the room with this fragment as the event listener. Remote-user callbacks are posted to a
 * main-looper handler; a remote renderer becomes a VideoViewHolder in otherUsersHolder, and
 * updateVideoView places the tiles by percentage. disconnect exits all rooms and drops the
 * handler, so callbacks that arrive afterwards are ignored.
 */
package com.ralvarex.client.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytarex.connect.model.ConnectMessage;
import cn.sytarex.connect.model.Message;
import cn.sytarex.orbit.manager.IOrbitEvent;
import cn.sytarex.orbit.manager.OrbitManager;
import cn.sytarex.orbit.manager.OrbitManagerConfig;
import cn.sytarex.orbit.manager.OrbitRoomConfig;
import cn.sytarex.sdk.model.User;
import cn.sytarex.widget.MaterialDialog;

import com.ralvarex.client.R;
import com.ralvarex.client.act.VideoContainerActivity;
import com.ralvarex.client.message.ExamMessage;
import com.ralvarex.client.utils.ModelManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bradarex.apprtc.PercentFrameLayout;
import org.webrtc.RendererCommon;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;

public class VideoFragment extends BaseRtcFragment implements CallFragment
		.OnCallEvents, IOrbitEvent {

	/**
	 * Remote tiles; a holder counts as joined only while its user is non-null.
	 */
	private List<VideoViewHolder> otherUsersHolder = new ArrayList<>();
	private FrameLayout mVideoContainer;
	private CallFragment mCallFragment;
	private OrbitManager orbitManager;
	private VideoViewHolder mLocalHolder;
	/**
	 * Main-looper handler; disconnect sets it to null, and every poster checks for null so work
	 * arriving after teardown is dropped.
	 */
	private Handler mUIHandler;
	private String mRoomID;
	private User mUser;
	private View mRootView;
	private TextView promptWaiting;
	/**
	 * Set when the teacher starts the exam, after which a departing student no longer switches the
	 * screen back to the waiting state.
	 */
	private boolean mExamWillBegin;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
			container, @Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_video, null);
		mRoomID = getHostActivity().getIntent().getStringExtra("roomId");
		mUser = (User) getHostActivity().getIntent().getSerializableExtra("USER");
		OrbitRoomConfig config = (OrbitRoomConfig) getHostActivity()
				.getIntent().getSerializableExtra("ROOMCONFIG");

		orbitManager = OrbitManager.getInstance();
		OrbitManagerConfig orbitManagerConfig = new OrbitManagerConfig();
		mUIHandler = new Handler(Looper.getMainLooper());
		// A teacher enters the room with local video disabled.
		if (ModelManager.isTeacher()) {
			orbitManagerConfig.setVideoEnable(false);
		}
		orbitManager.initAVManager(getHostActivity(), orbitManagerConfig);
		initView(mRootView);

		// The local renderer is made after initView because mLocalHolder is created there; the
		// room is entered last so callbacks find the views ready.
		SurfaceViewRenderer localRendererView = orbitManager
				.createLocalRendererView(mRoomID);
		mLocalHolder.setUseVideo(localRendererView);
		localRendererView.setMirror(true);
		orbitManager.enterRoom(config, this);
		return mRootView;
	}

	@NonNull
	private View initView(View root) {
		promptWaiting = (TextView) root.findViewById(R.id.prompt_waiting);
		mVideoContainer = (FrameLayout) root.findViewById(R.id.videos_container);
		mLocalHolder = VideoViewHolder.createVideoViewHolder(root);
		// The local tile uses connectId 0 and carries the current user from the intent.
		mLocalHolder.connectId = 0;
		// 本地holder
		mLocalHolder.user = mUser;
		// Students show their own tile; teachers do not add the local tile and see a waiting
		// prompt instead, worded by whether a student has entered before.
		if (ModelManager.isStudent()) {
			mVideoContainer.addView(mLocalHolder.userLayout);
		} else {
			promptWaiting.setVisibility(View.VISIBLE);
			if(ModelManager.getHasEnterRoom()){
				promptWaiting.setText(R.string.prompt_waiting_student_return);
			}else{
				promptWaiting.setText(R.string.prompt_waiting_student);
			}
		}
		mCallFragment = new CallFragment();
		mCallFragment.setOnCallEvents(this);
		mCallFragment.setArguments(getHostActivity().getIntent().getExtras());
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.call_fragment_container, mCallFragment);
		fragmentTransaction.commit();
		return root;
	}

	@Override
	public void onRedAlert() {

	}

	@Override
	public void onToExam() {
		mExamWillBegin = true;
		ExamMessage examMessage = new ExamMessage("teacher",
				"ACTION_START_EXAM");
		((VideoContainerActivity) getHostActivity()).sendMessage(examMessage);
	}

	@Override
	public void onCameraSwitch(boolean isFront) {
		if (orbitManager != null) {
			orbitManager.switchCamera();
		}
	}

	@Override
	public void onStopVideo(boolean on) {
		// Updates the local tile's picture state first, then passes the same flag to the manager
		// for this room.
		mLocalHolder.setUserImageState(on);
		if (orbitManager != null) {
			orbitManager.setVideoEnable(mRoomID, on);
		}
	}

	@Override
	public void onStopAudio(boolean stopped) {
		if (orbitManager != null) {
			// The flag is passed on unchanged as the audio enable value for this room.
			orbitManager.setAudioEnable(mRoomID, stopped);
		}
	}

	@Override
	public void onError(int errorCode, String msg) {

	}

	@Override
	public void onUserJoined(User newUser) {

	}

	@Override
	public void onUserLeave(final User leaveUser) {
		if (mUIHandler != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// The flag is set to true just before it is read, so after any departure the
					// prompt always shows the return wording.
					ModelManager.setHasEnterRoom(true);
					if(ModelManager.getHasEnterRoom()){
						promptWaiting.setText(R.string.prompt_waiting_student_return);
					}else{
						promptWaiting.setText(R.string.prompt_waiting_student);
					}
					releaseHolder(leaveUser);
				}
			});
		}
	}

	@Override
	public void onChangeMuteStatus(String uuid, boolean audioMute, boolean
			videoActive) {
		updateUseInfoView(uuid, audioMute, videoActive);
	}

	@Override
	public void onConnectStateChange(ConnectMessage message) {

	}

	@Override
	public void onEnterRoomSuccess(String roomId) {

	}

	@Override
	public void onShareScreen(OrbitRoomConfig config) {

	}

	@Override
	public void onRoomUserList(List<User> users) {

	}

	@Override
	public void onMuteAll(String isMuteAll) {

	}

	/**
	 * Counts remote holders that still have a user.
	 */
	private int getJoinedCount() {
		int joined = 0;
		for (VideoViewHolder holder : otherUsersHolder) {
			if (holder.user != null) {
				joined++;
			}
		}
		return joined;
	}

	@Override
	public void onRemoteRenderView(final User remoteUser, final
	SurfaceViewRenderer view) {

		if (mUIHandler != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// Only the first remote view is handled, so once a teacher has a joined holder
					// later renderers are ignored. Students never add a holder here, so the count
					// stays 0 and each call only updates the exam status.
					if (getJoinedCount() == 0) {
						ModelManager.setHasEnterRoom(true);
						if (ModelManager.isTeacher()) {
							promptWaiting.setVisibility(View.GONE);
							view.setScalingType(RendererCommon.ScalingType
									.SCALE_ASPECT_FILL);
							OrbitRoomConfig orbitRoomConfig = orbitManager
									.getRoomConfig(mRoomID);
							// The remote tile takes the renderer, shows its info panel according
							// to the room type when a config exists, and is laid out by
							// updateVideoView.
							final VideoViewHolder otherUserHolder =
									VideoViewHolder.createVideoViewHolder
											(mRootView);
							otherUserHolder.user = remoteUser;
							otherUserHolder.setUseVideo(view);
							if (orbitRoomConfig != null) {
								otherUserHolder.setRoomType(orbitRoomConfig
										.getRoomType());
							}
							otherUsersHolder.add(otherUserHolder);
							mVideoContainer.addView(otherUserHolder.userLayout);
							updateVideoView();
						}
						((VideoContainerActivity) getHostActivity())
								.setExamStatus(R.string.title_on_communication);
					}
				}
			});
		}
	}

	/**
	 * The dialog cannot be cancelled; only its close button dismisses it, disconnects and finishes
	 * the host activity.
	 */
	private void disconnectWithErrorMessage(final String errorMessage) {
		// 异常退出
		final MaterialDialog dialog = new MaterialDialog(getHostActivity());
		dialog.setTitle(R.string.dialog_title_exceed_error).setMessage
				(errorMessage).setCancelable(false);
		dialog.setNegativeButton("关闭", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				disconnect();
				getHostActivity().finish();
			}
		});
		dialog.show();
	}

	@Override
	public void onRemoteUserDisconnected(User remoteUser) {

	}

	@Override
	public void onRemoteUserConnected(User remoteUser) {

	}

	@Override
	public void onRemoteUserFailed(User remoteUser) {

	}

	@Override
	public void onRemoteUserLoading(User user) {

	}


	@Override
	public void onDisconnectFromRoom(String roomId) {
		// A lost room connection ends the session through the blocking error dialog.
		disconnectWithErrorMessage("因网络问题，已断开连接");
	}

	@Override
	public void onOtherUserComingRoom(String msgKey, Message.UserInfo userInfo) {

	}

	@Override
	public void onStatesReport(StatsReport[] reports) {

	}

	@Override
	public void onGetMessageFromRoom(String roomId, String msg) {

	}

	@Override
	public void disconnect() {
		if (orbitManager != null) {
			orbitManager.exitAllRoom();
		}
		if (mUIHandler != null) {
			// Removes pending posts; the null value then marks the fragment as torn down for every
			// later poster.
			mUIHandler.removeCallbacksAndMessages(null);
			mUIHandler = null;
		}
	}


	@Override
	public void onDestroy() {
		// Both onDestroy and onDestroyView call disconnect; the handler part runs only the first
		// time because it is set to null.
		disconnect();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		disconnect();
		super.onDestroyView();
	}

	public void updateUseInfoView(String uuid, boolean audioMute, boolean
			videoActive) {
		for (VideoViewHolder holder : otherUsersHolder) {
			// Matches by uuid and updates every matching tile's mute icon and picture state.
			if (holder.user != null && TextUtils.equals(holder.user.getUuid(),
					uuid)) {
				holder.setMuteState(audioMute);
				holder.setUserImageState(videoActive);
			}
		}
	}

	private void updateVideoView() {
		if (mUIHandler != null) {
			mUIHandler.post(new Runnable() {
				@Override
				public void run() {
					// Joined tiles are shown and empty ones hidden; the count decides the layout
					// below.
					int otherUsers = 0;
					for (VideoViewHolder msg : otherUsersHolder) {
						if (msg.user != null) {
							otherUsers++;
							msg.userLayout.setVisibility(View.VISIBLE);
						} else {
							msg.userLayout.setVisibility(View.GONE);
						}
					}

					int nodify_l = 0, nodify_r = 0, nodify_w = 0;
					int nodify_h = 0;
					// Values go to setPosition as left, top, width and height percentages. With no
					// remote users the local tile fills 0,0,100,100; with one it becomes a 25 by
					// 25 tile at 73,12; any other count leaves all four at 0.
					switch (otherUsers) {
						case 0:
							nodify_l = 0;
							nodify_r = 0;
							nodify_w = 100;
							nodify_h = 100;
							break;
						case 1:
							nodify_l = 73;
							nodify_r = 12;
							nodify_w = 25;
							nodify_h = 25;
							break;
					}
					mLocalHolder.userLayout.setPosition(nodify_l, nodify_r,
							nodify_w, nodify_h);
					// Brought to front so the small local tile draws over a full-screen remote
					// tile.
					mLocalHolder.userLayout.bringToFront();
					mLocalHolder.userLayout.requestLayout();

					int remoteLeft = 0;
					int remoteTop = 0;
					int remoteWidth = 0;
					int remoteHeight = 0;

					// 只有一个远端用户时全屏显示
					switch (otherUsers) {
						// A single remote user fills the whole container at 0,0,100,100.
						case 1:
							remoteLeft = 0;
							remoteTop = 0;
							remoteWidth = 100;
							remoteHeight = 100;
							for (VideoViewHolder msg : otherUsersHolder) {
								if (msg.user != null) {
									msg.userLayout.setPosition(remoteLeft, remoteTop, remoteWidth, remoteHeight);
									msg.userLayout.requestLayout();
								}
							}
							break;
					}
				}
			});
		}
	}

	public void releaseHolder(User leaveUser) {
		// The explicit iterator allows removing matched holders during the traversal.
		Iterator iterator = otherUsersHolder.iterator();
		while (iterator.hasNext()) {
			VideoViewHolder holder = (VideoViewHolder) iterator.next();
			if (holder.user != null && TextUtils.equals(holder.user.getUuid()
					, leaveUser.getUuid())) {
				// The tile leaves the container before its views and renderer are released.
				mVideoContainer.removeView(holder.userLayout);
				holder.releaseHolder();
				iterator.remove();
			}
		}
		updateVideoView();
		/**
		 * 考试后，学生离开，不用等考试
		 */
		if(!mExamWillBegin && getHolderSizeWithUser() == 0){
			if(ModelManager.isTeacher()){
				promptWaiting.setVisibility(View.VISIBLE);
			}
			((VideoContainerActivity)getHostActivity()).setExamStatus(R.string.title_on_waiting);
		}
	}

	/**
	 * Counts holders that have a user, treating a null list as empty.
	 */
	private int getHolderSizeWithUser() {
		int sizeWithUser = 0;
		if(otherUsersHolder != null){
			for(VideoViewHolder holder : otherUsersHolder){
				if(holder.user != null){
					sizeWithUser++;
				}
			}
		}
		return sizeWithUser;
	}

	/**
	 * Wraps one inflated tile; userLayout is the view that gets added to and removed from the
	 * video container.
	 */
	public static class VideoViewHolder {
		public User user;
		public String videoId;
		public int connectId;
		private SurfaceViewRenderer userVideo;
		private FrameLayout userVideContainer;
		private PercentFrameLayout userLayout;
		private ImageView userMute;
		private ImageView userHead;
		private View userInfo;

		public static VideoViewHolder createVideoViewHolder(View root) {
			return new VideoViewHolder(root);
		}

		/**
		 * Inflated without a parent; the info panel starts hidden until setRoomType decides.
		 */
		public VideoViewHolder(View root) {
			View view = View.inflate(root.getContext(), R.layout
					.item_videoscontainer, null);
			userVideContainer = (FrameLayout) view.findViewById(R.id.user_video);
			userLayout = (PercentFrameLayout) view.findViewById(R.id.user_layout);
			userHead = (ImageView) view.findViewById(R.id.user_head);
			userMute = (ImageView) view.findViewById(R.id.user_mute);
			userInfo = view.findViewById(R.id.user_info);
			userInfo.setVisibility(View.GONE);
		}

		public void setRoomType(int roomType) {
			// Room type 3 keeps the info panel hidden; any other type shows it.
			if (roomType == 3) {
				userInfo.setVisibility(View.GONE);
			} else {
				userInfo.setVisibility(View.VISIBLE);
			}
		}

		public void setMuteState(boolean mute) {
			if (mute) {
				userMute.setImageResource(R.mipmap.ic_audio_mute);
			} else {
				userMute.setImageResource(R.mipmap.ic_audio_speak);
			}
		}

		/**
		 * Requires setUseVideo to have been called first, since userVideo is used in both
		 * branches.
		 */
		public void setUserImageState(boolean on) {
			if (on) {
				userHead.setVisibility(View.GONE);
				userVideContainer.setVisibility(View.VISIBLE);
				userVideo.setVisibility(View.VISIBLE);
			} else {
				userHead.setVisibility(View.VISIBLE);
				userVideContainer.setVisibility(View.GONE);
				userVideo.setVisibility(View.GONE);
				if (user != null) {
				}
			}
		}

		/**
		 * Releases the renderer and drops the view references, so setUserImageState and
		 * setRoomType must not be called on this holder afterwards.
		 */
		public void releaseHolder() {

			if (userLayout != null) {
				userLayout.setVisibility(View.GONE);
			}

			if (userVideContainer != null) {
				userVideContainer.removeAllViews();
			}

			if (userHead != null) {
				userHead.setVisibility(View.GONE);
			}

			if (userVideo != null) {
				userVideo.release();
				userVideo = null;
			}

			if (userInfo != null) {
				userInfo.setVisibility(View.GONE);
			}
			userHead = null;
			userVideo = null;
			userInfo = null;
			userLayout = null;

		}

		/**
		 * Replaces whatever the video container held, so a tile shows one renderer at a time.
		 */
		public void setUseVideo(SurfaceViewRenderer userVide) {
			if (userVideContainer != null) {
				userVideContainer.removeAllViews();
				userVideContainer.addView(userVide);
				this.userVideo = userVide;
			}
		}

		@Override
		public String toString() {
			return "VideoViewHolder{" +
					"user=" + user +
					", videoId='" + videoId + '\'' +
					", connectId=" + connectId +
					'}';
		}
	}
}
