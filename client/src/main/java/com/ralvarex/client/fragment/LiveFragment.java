/*
 * Streams camera and microphone to an RTMP URL through the recorder library's LiveSession, while a
 * child CallFragment supplies the call controls. onCreateView builds a UI Handler, then a
 * SessionStateListener, then the session, in that order. The listener turns the library's
 * asynchronous callbacks into Handler messages, and the Handler's switch updates the shared flags
 * (isSessionReady, isSessionStarted, isConnecting, needRestartAfterStopped) and issues start, stop
 * and restart calls. A successful prepare starts streaming automatically, errors drive retries or
 * an error dialog, and disconnect or view teardown stops or destroys the session.
 */
package com.ralvarex.client.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.sytarex.widget.MaterialDialog;

import com.baidu.recorder.api.LiveConfig;
import com.baidu.recorder.api.LiveSession;
import com.baidu.recorder.api.LiveSessionHW;
import com.baidu.recorder.api.LiveSessionSW;
import com.baidu.recorder.api.SessionStateListener;
import com.ralvarex.client.R;

/**
 * Acts as the CallFragment's event sink and as the gesture listener for the preview container, so
 * camera switching, stopping and tap-to-focus all reach the single mLiveSession held here.
 */
public class LiveFragment extends BaseRtcFragment implements CallFragment.OnCallEvents,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener{
    private static final String TAG = "MiDi";
    /**
     * Once a message with this code is handled, it re-posts itself every 2000 ms, so the bandwidth
     * log repeats until the Handler's queue is cleared.
     */
    private static final int TEST_EVENT_SHOW_UPLOAD_BANDWIDTH = 10;
    /**
     * Message codes for mUIEventHandler, dispatched by msg.what in handleMessage, so every value
     * here must stay distinct from the others, including the test code 10.
     */
    private static final int UI_EVENT_RECORDER_CONNECTING = 0;
    private static final int UI_EVENT_RECORDER_STARTED = 1;
    private static final int UI_EVENT_RECORDER_STOPPED = 2;
    private static final int UI_EVENT_SESSION_PREPARED = 3;
    private static final int UI_EVENT_HIDE_FOCUS_ICON = 4;
    private static final int UI_EVENT_RESTART_STREAMING = 5;
    private static final int UI_EVENT_RECONNECT_SERVER = 6;
    private static final int UI_EVENT_STOP_STREAMING = 7;
    private static final int UI_EVENT_SHOW_TOAST_MESSAGE = 8;
    private static final int UI_EVENT_RESIZE_CAMERA_PREVIEW = 9;
    /**
     * Assigned in initRTMPSession and nulled in onDestroyView, which is why the tap, camera-switch
     * and reconnect paths check it for null first.
     */
    private LiveSession mLiveSession = null;

    private SurfaceView mCameraView = null;
    private SurfaceHolder mSurfaceHolder = null;

    private SessionStateListener mSessionStateListener = null;

    /**
     * Set when the prepared message is handled and cleared by a prepare failure or by teardown;
     * the start, stop and reconnect paths do nothing while it is false.
     */
    private boolean isSessionReady = false;
    private boolean isSessionStarted = false;
    /**
     * Set while a start or restart is in flight; the restart and stop messages are ignored while
     * it is true, which collapses repeated error-driven restarts into one.
     */
    private boolean isConnecting = false;
    /**
     * When true, onSessionStopped starts the session again instead of reporting a stop; this is
     * how a restart completes.
     */
    private boolean needRestartAfterStopped = false;

    /**
     * onCameraSwitch stores 1 when the front camera is requested and 0 otherwise, then passes this
     * value to switchCamera.
     */
    private int mCurrentCamera = -1;
    /**
     * This is the requested size; onSessionPrepared overwrites both dimensions with the size the
     * session adapted to, and the preview resize reads them back.
     */
    private int mVideoWidth = 640;
    private int mVideoHeight = 480;
    private int mFrameRate = 15;
    private int mBitrate = 512000;
    /**
     * Counts weak-connection errors (code -35); on the fifth one it is reset to 0 and a restart is
     * requested.
     */
    private int mWeakConnectionHintCount = 0;

    // used to update UI (toast message...)
    private Handler mUIEventHandler = null;
    /**
     * Counts consecutive server connection failures (code -2); the started and stopped messages
     * reset it to 0.
     */
    private int serverFailTryingCount = 0;

    /**
     * Must be set before the prepared message is handled, because that message calls startLive
     * once, and startLive refuses an empty URL.
     */
    private String mStreamUrl = "";

    public void setStreamUrl(String mStreamUrl) {
        this.mStreamUrl = mStreamUrl;
    }


    private GestureDetectorCompat mDetector= null;

    private FrameLayout redBackGround;
    private CallFragment callFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        setRtcType(2);

        // default to the front camera
        mCurrentCamera = 1;

        mCameraView = (SurfaceView) view.findViewById(R.id.camera);
        FrameLayout liveContainer = (FrameLayout) view.findViewById(R.id.live_container);
        mDetector = new GestureDetectorCompat(getHostActivity(), this);
        // Set the gesture detector as the double tap
        // listener.
        mDetector.setOnDoubleTapListener(this);
        // Each ACTION_DOWN is passed straight to onSingleTapConfirmed, so a touch focuses
        // immediately. Returning true consumes every touch on the container.
        liveContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        onSingleTapConfirmed(event);
                        break;
                }
                return true;
            }
        });
        // The Handler and the listener must exist before initRTMPSession, because the session is
        // given mSessionStateListener and its callbacks post to mUIEventHandler.
        initUIEventHandler();
        initStateListener();
        // initRTMPSession wraps any failure in a RuntimeException. Catching it here shows a toast
        // and keeps the view, and later paths guard on mLiveSession and isSessionReady.
        try {
            initRTMPSession(mCameraView.getHolder());
        } catch (Exception e) {
            toast("初始化直播失败...");
        }
        redBackGround = (FrameLayout) view.findViewById(R.id.red_background);
        redBackGround.setVisibility(View.GONE);
        // Create call fragment
        callFragment = new CallFragment();
        callFragment.setOnCallEvents(this);

        // The call fragment receives the host activity's intent extras as its arguments.
        callFragment.setArguments(getHostActivity().getIntent().getExtras());
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.callfragment, callFragment);
        ft.commit();

        return view;
    }

    /**
     * Builds the recorder session for the front camera and prepares it asynchronously; the result
     * arrives in onSessionPrepared. Exceptions are logged and rethrown to the caller.
     */
    private void initRTMPSession(SurfaceHolder sh) {
        try {
            // Camera id and orientation are fixed at 1 here, independent of mCurrentCamera; width,
            // height, frame rate and initial bitrate come from the fields above.
            LiveConfig liveConfig = new LiveConfig.Builder()
                                        .setCameraId(1)
                                        .setCameraOrientation(1)
                                        .setVideoWidth(mVideoWidth)
                                        .setVideoHeight(mVideoHeight)
                                        .setVideoFPS(mFrameRate)
                                        .setInitVideoBitrate(mBitrate)
                                        .setAudioBitrate(512000)
                                        .setAudioSampleRate(64000)
                                        .setGopLengthInSeconds(2)
                                        .build();

            Log.d(TAG, "Calling initRTMPSession..." + liveConfig.toString());
            // API levels above 19 get a LiveSessionHW and older ones a LiveSessionSW; both are
            // driven through the common LiveSession type.
            if (Build.VERSION.SDK_INT > 19) {
                mLiveSession = new LiveSessionHW(
                        getHostActivity(), liveConfig);
            } else {
                mLiveSession = new LiveSessionSW(
                        getHostActivity(), liveConfig);
            }
            // The listener and the preview holder are attached before prepareSessionAsync, so the
            // prepare callback is delivered and the preview has a surface.
            mLiveSession.setStateListener(mSessionStateListener);
            mLiveSession.bindPreviewDisplay(sh);

            mLiveSession.prepareSessionAsync();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    @Override
    public void disconnect() {
        stopLive();
    }

    private void initStateListener() {
        mSessionStateListener = new SessionStateListener() {
            @Override
            public void onSessionPrepared(int code) {
                // Only code 0 is acted on here; other codes do nothing in this callback.
                if (code == 0) {
                    if (mUIEventHandler != null) {
                        mUIEventHandler.sendEmptyMessage(UI_EVENT_SESSION_PREPARED);
                    }

                    // check if we need to adjust preview size
                    int realWidth = mLiveSession.getAdaptedVideoWidth();
                    int realHeight = mLiveSession.getAdaptedVideoHeight();

                    // Example: a request for 640x480 that the session adapts to 1280x720 updates
                    // both fields and queues a resize. That message is handled after the prepared
                    // message, so the resize already sees the new values.
                    if ((realHeight != mVideoHeight) || (realWidth != mVideoWidth)) {
                        mVideoHeight = realHeight;
                        mVideoWidth = realWidth;

                        mUIEventHandler.sendEmptyMessage(UI_EVENT_RESIZE_CAMERA_PREVIEW);
                    }
                }
            }

            @Override
            public void onSessionStarted(int code) {
                if (code == 0) {
                    if (mUIEventHandler != null) {
                        mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_STARTED);
                    }
                } else {
                    Log.e(TAG, "Starting Streaming failed!");
                }
            }

            @Override
            public void onSessionStopped(int code) {
                try {

                    if (code == 0) {
                        if (mUIEventHandler != null) {
                            // The second half of a restart: once the stop completes, streaming
                            // resumes on the same URL. Without the flag, the stopped message
                            // resets the state instead. Exceptions from the start call are caught
                            // below.
                            if (needRestartAfterStopped && isSessionReady) {
                                Log.e(TAG, "startRtmpSession onSessionStopped()");
                                mLiveSession.startRtmpSession(mStreamUrl);
                            } else {
                                mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_STOPPED);
                            }
                        }
                    } else {
                        Log.e(TAG, "Stopping Streaming failed!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSessionError(int code) {
                // Codes -1, -5, -4, -2 and -3 are handled as the log lines state; any other code
                // goes to onStreamingError.
                switch (code) {
                    case -1:
                        Log.e(TAG, "Error occurred while preparing recorder!");
                        onPrepareFailed();
                        break;

                    case -5:
                        Log.e(TAG, "Error occurred while opening Camera!");
                        onOpenDeviceFailed();
                        break;

                    case -4:
                        Log.e(TAG, "Error occurred while opening MIC!");
                        onOpenDeviceFailed();
                        break;

                    case -2:
                        Log.e(TAG, "Error occurred while connecting to server!");
                        if (mUIEventHandler != null) {
                            isConnecting = false;
                            serverFailTryingCount += 1;
                            // Failures one to four show a retry toast and schedule a reconnect
                            // 5000 ms later. The fifth makes the count 5, which posts a stop
                            // (resetting the count to 0) and then the connection error dialog.
                            if (serverFailTryingCount > 4) {
                                mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_STOPPED);
                                // Posted to the Handler so the dialog is built on the Handler's
                                // thread, not on the thread that delivered the callback.
                                mUIEventHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showConnectionErrorDialog();
                                    }
                                });
                            } else {
                                Message msg = mUIEventHandler.obtainMessage(UI_EVENT_SHOW_TOAST_MESSAGE);
                                msg.obj = getString(R.string.baidu_retry);
                                mUIEventHandler.sendMessage(msg);
                                mUIEventHandler.sendEmptyMessageDelayed(UI_EVENT_RECONNECT_SERVER,
                                        5000);
                            }
                        }
                        break;

                    case -3:
                        Log.e(TAG, "Error occurred while disconnecting from server!");
                        isConnecting = false;
                        if (mUIEventHandler != null) {
                            mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_STOPPED);
                        }
                        break;

                    default:
                        onStreamingError(code);
                        break;
                }
            }
        };
    }

    private void initUIEventHandler() {
        // Created in onCreateView with no looper argument, so it runs on the thread that created
        // the view. Every flag change inside this switch runs there, while the listener also
        // writes isConnecting and the counters from the thread the library calls back on.
        mUIEventHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any attached object is logged, including the text of toast messages.
                if (msg.obj != null) {
                    Log.e(TAG, msg.obj.toString());
                }

                switch (msg.what) {
                    // Sent after a start or stop call, or a restart request, marks a connection
                    // attempt in flight.
                    case UI_EVENT_RECORDER_CONNECTING:
                        isConnecting = true;
                        break;

                    case UI_EVENT_RECORDER_STARTED:
                        Log.e(TAG, "Starting Streaming succeeded!");
                        // Resetting the counter here gives later connection failures a fresh set
                        // of four retries.
                        serverFailTryingCount = 0;
                        isSessionStarted = true;
                        needRestartAfterStopped = false;
                        isConnecting = false;
                        break;

                    case UI_EVENT_RECORDER_STOPPED:
                        serverFailTryingCount = 0;
                        Log.e(TAG, "Stopping Streaming succeeded!");
                        isSessionStarted = false;
                        needRestartAfterStopped = false;
                        isConnecting = false;
                        break;

                    case UI_EVENT_SESSION_PREPARED:
                        isSessionReady = true;
                        // Streaming starts as soon as the session is prepared, with no user action
                        // needed.
                        startLive();
                        break;

                    case UI_EVENT_RESTART_STREAMING:
                        // Restart sequence: set isConnecting and needRestartAfterStopped, then
                        // stop. onSessionStopped then starts again, and the started message clears
                        // both flags. If the session is not ready, nothing is stopped, but
                        // isConnecting is still set.
                        if (!isConnecting) {
                            Log.e(TAG, "Restarting session...");

                            isConnecting = true;
                            needRestartAfterStopped = true;
                            if (isSessionReady) {
                                if (mLiveSession != null) {
                                    Log.e(TAG, "mLiveSession restarting");
                                    try {
                                        mLiveSession.stopRtmpSession();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if (mUIEventHandler != null) {
                                mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_CONNECTING);
                            }
                        }
                        break;

                    case UI_EVENT_RECONNECT_SERVER:
                        Log.e(TAG, "Reconnecting to server...");
                        try {
                            // Handles the reconnect scheduled after a -2 error. The connecting
                            // message is sent even when the session is not ready.
                            if (isSessionReady && (mLiveSession != null)) {
                                mLiveSession.startRtmpSession(mStreamUrl);
                            }
                            if (mUIEventHandler != null) {
                                mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_CONNECTING);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case UI_EVENT_STOP_STREAMING:
                        // A stop request is ignored while a connection attempt is in flight.
                        // Otherwise the stopped message is sent whether or not a session was
                        // stopped.
                        if (!isConnecting) {
                            Log.e(TAG, "Stopping current session...");
                            if (isSessionReady) {
                                try {
                                    mLiveSession.stopRtmpSession();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_STOPPED);
                        }
                        break;

                    case UI_EVENT_SHOW_TOAST_MESSAGE:
                        String text = (String) msg.obj;
                        Toast.makeText(getHostActivity(),
                                text, Toast.LENGTH_LONG).show();
                        break;

                    case UI_EVENT_RESIZE_CAMERA_PREVIEW:
                        // Uses the adapted dimensions stored by onSessionPrepared.
                        fitPreviewToParentByResolution(mCameraView.getHolder(),
                                mVideoWidth,
                                mVideoHeight);
                        break;

                    case TEST_EVENT_SHOW_UPLOAD_BANDWIDTH:
                        Log.d(TAG, "Current upload bandwidth is "
                                + mLiveSession.getCurrentUploadBandwidthKbps()
                                + " KBps.");
                        mUIEventHandler.sendEmptyMessageDelayed(TEST_EVENT_SHOW_UPLOAD_BANDWIDTH, 2000);
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            }
        };

    }


    /**
     * Camera and microphone failures both show the same string resource as a long toast.
     */
    private void onOpenDeviceFailed() {
        if (mUIEventHandler != null) {
            Message msg = mUIEventHandler.obtainMessage(UI_EVENT_SHOW_TOAST_MESSAGE);
            msg.obj = getString(R.string.baidu_opencamera_error);
            mUIEventHandler.sendMessage(msg);
        }
    }

    /**
     * Clearing readiness makes the start, reconnect and stop paths gated on isSessionReady do
     * nothing.
     */
    private void onPrepareFailed() {
        isSessionReady = false;
    }

    /**
     * Each branch attaches a string resource and sends it as a toast; the branches differ in how
     * isConnecting is handled and when the restart is sent.
     */
    private void onStreamingError(int errno) {
        // Message.obtain takes a null handler, so an error arriving after onDestroyView has nulled
        // the handler reaches the null checks below.
        Message msg = Message.obtain(mUIEventHandler, UI_EVENT_SHOW_TOAST_MESSAGE);
        // Codes -104 and -32 request a restart immediately without clearing isConnecting, so the
        // restart is dropped while an attempt is flagged. Codes -110 and the default clear it
        // first, and the default waits 1000 ms.
        switch (errno) {
            case -104:
            case -32:
                msg.obj = getString(R.string.baidu_connect_retry);
                if (mUIEventHandler != null) {
                    mUIEventHandler.sendMessage(msg);
                    mUIEventHandler.sendEmptyMessage(UI_EVENT_RESTART_STREAMING);
                }
                break;

            case -110:
                Log.e(TAG, "Timeout when streaming...");
                msg.obj = getString(R.string.baidu_connect_retry);
                isConnecting = false;
                if (mUIEventHandler != null) {
                    mUIEventHandler.sendMessage(msg);
                    mUIEventHandler.sendEmptyMessage(UI_EVENT_RESTART_STREAMING);
                }
                break;

            case -35:
                Log.e(TAG, "Weak connection...");
                msg.obj = getString(R.string.baidu_network_not_well);
                // Example: five -35 errors show five toasts; on the fifth, the count returns to 0
                // and one restart is sent.
                mWeakConnectionHintCount += 1;
                if (mUIEventHandler != null) {
                    mUIEventHandler.sendMessage(msg);
                    if (mWeakConnectionHintCount >= 5) {
                        mWeakConnectionHintCount = 0;
                        mUIEventHandler.sendEmptyMessage(UI_EVENT_RESTART_STREAMING);
                    }
                }
                break;

            default:
                Log.e(TAG, "Unknown error when streaming...");
                msg.obj = getString(R.string.baidu_connect_retry);
                isConnecting = false;
                if (mUIEventHandler != null) {
                    mUIEventHandler.sendMessage(msg);
                    mUIEventHandler.sendEmptyMessageDelayed(UI_EVENT_RESTART_STREAMING, 1000);
                }
                break;
        }
    }

    /**
     * Letterboxes the video aspect ratio into the root view. Example in portrait: 640x480 is
     * swapped to 480x640 on a 1080x1920 screen. 480*1920 = 921600 exceeds 640*1080 = 691200, so
     * the height becomes 640*1080/480 = 1440 and the surface is 1080x1440. Width and height are
     * divisors, so they must be nonzero, and the integer division truncates.
     */
    private void fitPreviewToParentByResolution(SurfaceHolder holder, int width, int height) {
        int parentHeight = getHostActivity().getWindow().getDecorView().getRootView().getHeight();
        int parentWidth = getHostActivity().getWindow().getDecorView().getRootView().getWidth();

        // swap width and height in portrait mode
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // XOR swap without a temporary, which works for any pair of int values held in
            // separate variables.
            width = width ^ height;
            height = width ^ height;
            width = width ^ height;
        }

        if (width * parentHeight > height * parentWidth) {
            // shrink the height to fit screen
            parentHeight = height * parentWidth / width;
        } else {
            // shrink the width to fit screen
            parentWidth = width * parentHeight / height;
        }
        // The computed size is applied to the preview surface through its holder.
        holder.setFixedSize(parentWidth, parentHeight);
    }


    /**
     * Acts only once the session is ready. An empty URL, or a session already started, shows a
     * toast and stops instead of starting. Either call returning true marks the state as
     * connecting. Exceptions are printed and swallowed.
     */
    private void startLive() {
        try {
            if (isSessionReady) {
                if (isSessionStarted || TextUtils.isEmpty(mStreamUrl)){
                    toast("推流失败，推流地址可能为空");
                    if (mLiveSession.stopRtmpSession()) {
                        mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_CONNECTING);
                    }
                }else {
                    if (mLiveSession.startRtmpSession(mStreamUrl)) {
                        toast("考试开始");
                        mUIEventHandler.sendEmptyMessage(UI_EVENT_RECORDER_CONNECTING);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void disconnectOnUi() {
        stopLive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown happens whenever a session was created. Nulling the handler makes the null
        // checks in the listener callbacks skip any late events.
        if (mLiveSession != null) {
            // Destroyed only here. Because the fields are nulled inside the check, a second
            // onDestroyView does nothing.
            mLiveSession.destroyRtmpSession();
            mLiveSession = null;
            mSessionStateListener = null;
            mUIEventHandler = null;
            isSessionReady = false;
        }
    }

    private void stopLive() {
        try {
            // Clears every pending message and runnable, including delayed reconnects and
            // restarts, so a queued retry cannot undo this stop.
            mUIEventHandler.removeCallbacksAndMessages(null);
            if (isSessionStarted || isConnecting) {
                if (mLiveSession != null) {
                    // Cleared before stopping so that onSessionStopped reports a stop instead of
                    // restarting. isConnecting is not reset here; the stopped message resets it.
                    needRestartAfterStopped = false;
                    mLiveSession.stopRtmpSession();
                    isSessionStarted = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created lazily on first use and reused for later connection errors.
     */
    private MaterialDialog mConnectionErrorDialog;

    public void showConnectionErrorDialog() {
        if (mConnectionErrorDialog == null) {
            mConnectionErrorDialog = new MaterialDialog(getHostActivity());
        }
        // Repeated failures may request the dialog again; the isShown check keeps a visible dialog
        // from being configured and shown twice.
        if (!mConnectionErrorDialog.isShown()) {
            mConnectionErrorDialog.setTitle(R.string.dialog_title_connection_error);
            mConnectionErrorDialog.setMessage(R.string.dialog_des_connection_error);
            mConnectionErrorDialog.setPositiveButton(R.string.action_confirm, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConnectionErrorDialog.dismiss();
                    // Confirming both dismisses the dialog and stops streaming.
                    stopLive();
                }
            });
            mConnectionErrorDialog.show();
        }
    }

    @Override
    public void onRedAlert() {

    }

    @Override
    public void onToExam() {

    }



    @Override
    public void onCameraSwitch(boolean isFront) {
        // Switching requires a session that reports it can switch; otherwise a short toast is
        // shown and mCurrentCamera is left unchanged.
        if (mLiveSession != null && mLiveSession.canSwitchCamera()) {
            if (isFront){
                mCurrentCamera = 1;
            }else {
                mCurrentCamera = 0;
            }
            mLiveSession.switchCamera(mCurrentCamera);
        } else {
            Toast.makeText(getHostActivity(), "不支持切换摄像头", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStopVideo(boolean stop) {

    }

    @Override
    public void onStopAudio(boolean stop) {

    }

    @Override
    public void redAlertBackground() {
        // Each call toggles the overlay between visible and gone; onCreateView starts it gone.
        if (redBackGround != null){
            if (redBackGround.getVisibility() == View.GONE){
                redBackGround.setVisibility(View.VISIBLE);
            }else {
                redBackGround.setVisibility(View.GONE);
            }
        }

    }



    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Focuses at the touch coordinates, which the event gives relative to the touched
        // container. The method returns true even when there is no session.
        if (mLiveSession != null) {
            mLiveSession.focusToPosition((int) e.getX(), (int) e.getY());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {

        // Returning true here consumes the events inside a double tap that mDetector reports.
        return true;
    }

}
