/*
 * Shows the call control buttons and reports each tap to the container through OnCallEvents.
 * setOnCallEvents must be called before any button is tapped. setType must be called before
 * onCreateView, because the layout choice is made there. The button toggles keep local flags that
 * decide which icon or color is shown and which value goes to the listener.
 */
package com.ralvarex.client.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.utils.ModelManager;

import org.webrtc.RendererCommon;

/** Sub fragment to show Call related buttons in CallActivity. */
public class CallFragment extends BaseFragment implements View.OnClickListener {

  public static final int WATCH_EXAM = 1;
  public static final int NORMAL = 2;

  /** Call control interface for container activity. */
  public interface OnCallEvents {
    void onStopVideo(boolean isStop);

    void onStopAudio(boolean isStop);

    void onCameraSwitch(boolean isFront);

    void onToExam();

    void onRedAlert();
  }

  private LinearLayout buttons_call_container;

  private FloatingActionButton mBtSwitchCamera;
  private FloatingActionButton mBtStopVideo;
  private FloatingActionButton mBtStopAudio;
  private FloatingActionButton mBtChangeExam;
  private FloatingActionButton mRedAlertButtom;

  private View mContentView;

  private OnCallEvents mCallEvents;
  private RendererCommon.ScalingType mScalingType;
  /**
   * Starts as true, so the first tap on the camera button sends onStopVideo(false).
   */
  private boolean mVideoStopped = true;
  private boolean mAudioStopped = false;
  private boolean mFrontCamera = true;
  private boolean isIsTable;
  private TextView networkspeed;
  private RelativeLayout mOuterBg;
  private int mType = NORMAL;
  private Handler mHandler = new Handler();
  /**
   * Flips on each red alarm tap and picks the highlighted or plain color for that button.
   */
  private boolean hasAdd = false;

  public CallFragment() {
  }


  public void setOnCallEvents(OnCallEvents callEvents) {
    mCallEvents = callEvents;
  }

  /**
   * Only read in onCreateView, so a change after the view exists has no visible effect until the
   * view is created again.
   */
  public void setType(int type) {
    mType = type;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.red_alarm:
        // The state flip and recolor happen only when a listener is set, so the button color stays
        // in step with the alerts actually sent.
        if (mCallEvents != null) {
          mCallEvents.onRedAlert();
          hasAdd = !hasAdd;
          if (mRedAlertButtom != null) {
            if (hasAdd) {
              mRedAlertButtom.setRippleColor(getHostActivity().getResources().getColor(R.color.colorTextBindDark));
              mRedAlertButtom.setBackgroundTintList(ColorStateList.valueOf(getHostActivity().getResources().getColor(R.color.colorTextBind)));
            } else {
              mRedAlertButtom.setRippleColor(getHostActivity().getResources().getColor(R.color.toolBar));
              mRedAlertButtom.setBackgroundTintList(ColorStateList.valueOf(getHostActivity().getResources().getColor(R.color.toolBar)));
            }
          }
        }
        break;
      case R.id.change_to_exam:
        mCallEvents.onToExam();
        break;
      case R.id.button_stop_camera:
        mVideoStopped = !mVideoStopped;
        // Trace: the flag goes from true to false, so the icon becomes icon_camera_off and the
        // listener gets onStopVideo(false).
        mBtStopVideo.setImageResource(
                mVideoStopped ? R.mipmap.icon_camera_on : R.mipmap.icon_camera_off);
        // Call toggling.
        mCallEvents.onStopVideo(mVideoStopped);
        // The switch-camera button is enabled only while mVideoStopped is true, so the first tap
        // disables it.
        mBtSwitchCamera.setEnabled(mVideoStopped);
        break;
      case R.id.button_stop_voice:
        stopVoice(false);
        break;
      case R.id.button_call_switch_camera:
        mFrontCamera = !mFrontCamera;
        mBtSwitchCamera.setImageResource(R.mipmap.icon_switch_front_camera);
        mCallEvents.onCameraSwitch(mFrontCamera);
        break;
      case R.id.snap:
        snapShot();
        break;
      default:
        break;
    }
  }

  /**
   * With isMuteAll true the audio is forced into the stopped state whatever it was before; with
   * false the state toggles.
   */
  public void stopVoice(boolean isMuteAll) {
    if (isMuteAll) {
      mAudioStopped = true;
    } else {
      mAudioStopped = !mAudioStopped;
    }
    // When the fragment is detached, the flag still changes, but the icon and the listener are not
    // updated.
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mBtStopAudio.
                  setImageResource(mAudioStopped ? R.mipmap.icon_audio_off : R.mipmap.icon_audio_on);
        }
      });

      mCallEvents.onStopAudio(mAudioStopped);
    }
  }

  private void snapShot() {

  }


  /**
   * The value is divided by 1024 with integer division, so 5000 shows as "4 KB". Posting through
   * mHandler runs the update on the looper of the thread that constructed the fragment.
   */
  public void updateNetWorkSpeed(final int i) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        networkspeed.setText(Integer.toString(i / 1024) + " KB");
      }
    });
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mContentView = inflater.inflate(R.layout.fragment_call, container, false);

    // Create UI controls.
    mOuterBg = (RelativeLayout) mContentView.findViewById(R.id.outer_bg);
    mBtSwitchCamera = (FloatingActionButton) mContentView.findViewById(R.id.button_call_switch_camera);
    mBtSwitchCamera.setOnClickListener(this);
    networkspeed = (TextView) mContentView.findViewById(R.id.networkspeed);
    networkspeed.setVisibility(View.GONE);

    // isIsTable is read only here, so it must be set before the view is created for it to hide the
    // button.
    if (isIsTable) {
      mBtSwitchCamera.setVisibility(View.GONE);
    }
    mBtStopVideo = (FloatingActionButton) mContentView.findViewById(R.id.button_stop_camera);
    mBtStopVideo.setOnClickListener(this);
    // The stop-video button is always hidden, although its click handling stays wired.
    mBtStopVideo.setVisibility(View.GONE);

    mBtStopAudio = (FloatingActionButton) mContentView.findViewById(R.id.button_stop_voice);
    mBtStopAudio.setOnClickListener(this);

    View first = mContentView.findViewById(R.id.first);
    View second = mContentView.findViewById(R.id.second);
    View third = mContentView.findViewById(R.id.third);
    View fourth = mContentView.findViewById(R.id.fourth);
    View fifth = mContentView.findViewById(R.id.fifth);

    mBtChangeExam = (FloatingActionButton) mContentView.findViewById(R.id.change_to_exam);
    mBtChangeExam.setOnClickListener(this);

    mRedAlertButtom = (FloatingActionButton) mContentView.findViewById(R.id.red_alarm);
    mRedAlertButtom.setOnClickListener(this);


    // The teacher layout shows groups first and second; every other role shows only group fourth.
    if (ModelManager.isTeacher()) {
      first.setVisibility(View.VISIBLE);
      second.setVisibility(View.VISIBLE);
      third.setVisibility(View.GONE);
      fourth.setVisibility(View.GONE);
      fifth.setVisibility(View.GONE);
    } else {
      first.setVisibility(View.GONE);
      second.setVisibility(View.GONE);
      third.setVisibility(View.GONE);
      fourth.setVisibility(View.VISIBLE);
      fifth.setVisibility(View.GONE);
    }

    // WATCH_EXAM overrides the role choice above, leaving only group fifth and the network speed
    // label visible.
    if (mType == WATCH_EXAM) {
      first.setVisibility(View.GONE);
      second.setVisibility(View.GONE);
      third.setVisibility(View.GONE);
      fourth.setVisibility(View.GONE);
      fifth.setVisibility(View.VISIBLE);
      networkspeed.setVisibility(View.VISIBLE);
    }

    return mContentView;
  }
}
