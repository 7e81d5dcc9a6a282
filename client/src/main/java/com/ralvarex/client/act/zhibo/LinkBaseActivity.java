/*
 * Runs a two-party live video room screen: subclasses supply the user through getUserBean,
 * initView wires the buttons, message list and video grid, and createRoom opens the room. Incoming
 * room traffic reaches update through the MessageChanger observable, which is registered in
 * onResume and removed in onPause. Text messages go into the list, while custom commands switch
 * the status image, slide in the toast bar and start or stop recording. Outgoing commands go to
 * the group through sendTestMsg, or as C2C commands to the id held in other, which createRoom
 * fills after the room exists and onDestroy uses to announce leaving.
 */
package com.ralvarex.client.act.zhibo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvarex.client.R;
import com.ralvarex.client.base.MainApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMCallBack;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.av.TIMAvManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRecordOption;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.tencent.livesdk.ILVText;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * Abstract because getUserBean must be supplied, and sendText relies on it for the sender id. As
 * an Observer it receives BaseBean objects from MessageChanger, and as the click listener it
 * handles the views registered in initView.
 */
public abstract class LinkBaseActivity extends BaseActivity implements Observer, View.OnClickListener {
    @ViewInject(R.id.zbtest_videoview)
    public AVRootView videoView;
    public ILVLiveManager manager;
    /**
     * Parsed from the "roomid" intent extra; it is the room id, the record relation id and the
     * record file name.
     */
    public int roomNum;
    @ViewInject(R.id.zhibo_pause)
    public TextView pause;
    @ViewInject(R.id.zhibo_begain)
    public TextView begain;
    @ViewInject(R.id.zhibo_complete)
    public TextView complete;
    @ViewInject(R.id.zhibo_close_rl)
    public RelativeLayout closeRl;
    @ViewInject(R.id.zhibo_msg_list)
    public ListView msgList;
    public ZhiboMsgAdapter msgAdapter;
    @ViewInject(R.id.zhibo_more)
    public ImageView more;
    @ViewInject(R.id.zhibo_input)
    public EditText inputContent;
    @ViewInject(R.id.zhibo_send)
    public TextView sendMsg;
    @ViewInject(R.id.zhibo_cmdll)
    public LinearLayout cmdLl;
    @ViewInject(R.id.zhibo_pic)
    public ImageView pic;
    @ViewInject(R.id.zhibo_nickname)
    public TextView nickName;
    @ViewInject(R.id.zhibo_mic_rl)
    public RelativeLayout micRl;
    @ViewInject(R.id.zhibo_mic)
    public ImageView mic;
    @ViewInject(R.id.zhibo_switch_camera)
    public ImageView switchCamera;
    public boolean isMicOn = true;
    private boolean isCameraOpen = true;

    // id of the other party in the room, used as destination of C2C commands
    private String other;

    @ViewInject(R.id.zb_tost_ll)
    public LinearLayout toastLl;

    @ViewInject(R.id.test_pause)
    public ImageView testPuse;

    @ViewInject(R.id.zbtest_invite)
    public TextView invite;

    @ViewInject(R.id.zb_iknow)
    public TextView iKnow;

    /**
     * Screen width in pixels, measured once in initView; startInAnima uses it as the starting X
     * offset so the toast bar enters from beyond the right edge.
     */
    public int windowWid;
    public int windowHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhibotest;
    }

    @Override
    public void initView() {
        this.manager = ILVLiveManager.getInstance();
        // The extra must be a decimal integer string; a null or non-numeric value makes parseInt
        // throw NumberFormatException, and the screen fails to start.
        this.roomNum = Integer.parseInt(getIntent().getStringExtra("roomid"));
        this.initMessage();
        // Kept in a field because the send button handler shows and then hides the soft keyboard
        // with it.
        this.imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.micRl.setOnClickListener(this);
        this.begain.setOnClickListener(this);
        this.closeRl.setOnClickListener(this);
        this.pause.setOnClickListener(this);
        this.complete.setOnClickListener(this);
        this.invite.setOnClickListener(this);
        this.msgAdapter = new ZhiboMsgAdapter(this.mContext);
        this.msgList.setAdapter(this.msgAdapter);
        this.sendMsg.setOnClickListener(this);
        this.more.setOnClickListener(this);
        this.switchCamera.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        windowWid = dm.widthPixels;
        windowHeight = dm.heightPixels;


        // Small video views are 400 by 650 pixels; the other values are passed to the SDK as
        // given.
        this.videoView.setRotation(0f);
        this.videoView.setSubWidth(400);
        this.videoView.setSubHeight(650);
        this.videoView.setGravity(2);
        this.videoView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                // Indices 1 to 9 are the small views and 0 is the main one. index is copied into a
                // final local so that each anonymous listener captures its own slot rather than
                // the loop variable.
                for (int i = 1; i < 10; i++) {
                    final int index = i;
                    AVVideoView avVideoView = LinkBaseActivity.this.videoView.getViewByIndex(index);
                    avVideoView.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            // tapping a small view swaps it with the main view
                            LinkBaseActivity.this.videoView.swapVideoView(
                                    0, index);
                            return super.onSingleTapConfirmed(e);
                        }
                    });
                }
            }
        });

        this.iKnow.setOnClickListener(this);
        // Shows the real name, falling back to the nickname when the name is null or empty.
        String realName = MainApplication.USERBEAN.getUser_name();
        if(realName == null || "".equals(realName)){
            this.nickName.setText(MainApplication.USERBEAN.getUser_nickname());
        }else{
            this.nickName.setText(realName);
        }

        // Universal Image Loader fetches the avatar asynchronously and sets it on pic when it is
        // ready.
        ImageLoader.getInstance().displayImage(MainApplication.USERBEAN.getUser_avatar(),this.pic);
    }

    public InputMethodManager imm;
    /**
     * Any message this handler receives hides the toast bar; startInAnima posts one delayed
     * message per call. It is bound to the looper of the thread that constructs the activity.
     */
    Handler animaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LinkBaseActivity.this.toastLl.setVisibility(View.GONE);
        }
    };

    /**
     * The BaseActivity hooks and HTTP callbacks below are left empty here.
     */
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
    public void onSuccessHttp(int hand, String result, HashMap<String, Object> headers) {

    }

    @Override
    public void onErrorForHttp(int hand, Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelledForHttp(int hand, Callback.CancelledException cex) {

    }

    @Override
    public void onFinishedHttp(int hand) {

    }

    @Override
    public void update(Observable observable, Object data) {
        // Null notifications are ignored; any other data must be a BaseBean, or the cast throws
        // ClassCastException.
        if (data != null) {
            // code 1: text message, code 2: custom command
            BaseBean baseBean = (BaseBean) data;
            switch (baseBean.getCode()) {
                case 1:
                    // The list stays hidden until the first message arrives.
                    if (this.msgList.getVisibility() == View.GONE) {
                        this.msgList.setVisibility(View.VISIBLE);
                    }
                    MsgBean msgBean = (MsgBean) baseBean.getData();
                    // One fixed text from the other side is rewritten into a prompt with an empty
                    // sender name before it is added.
                    if("考官加入房间".equals(msgBean.getContent())){
                        msgBean.setName("");
                        msgBean.setContent("考官已进入房间，请点击准备考试");
                    }
                    this.msgAdapter.addMsg(msgBean);
                    this.msgList.smoothScrollToPosition(this.msgAdapter.getCount() - 1);
                    break;
                case 2:
                    ILVCustomCmd customCmd = (ILVCustomCmd) baseBean.getData();
                    // A code 2 notification with no command is dropped; command values not listed
                    // below fall through without effect.
                    if (customCmd != null) {
                        // 123: begin, 456: pause, 777: other side exited, 789: complete
                        switch (customCmd.getCmd()) {
                            case 123:
                                this.testPuse.setImageResource(R.drawable.test_begain);
                                startInAnima();
                                // A begin command also starts the server recordings for this room,
                                // and a complete command stops them before the toast shows.
                                recordVideo();
                                break;

                            case 456:
                                this.testPuse.setImageResource(R.drawable.test_pause);
                                startInAnima();
                                break;
                            // Delegates to onClientExit, which is empty here so that subclasses
                            // can react to the other side leaving.
                            case 777:
                                onClientExit();
                                break;
                            case 789:
                                this.testPuse.setImageResource(R.drawable.test_complete);
                                stopRecord();

                                startInAnima();
                                break;
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Supplies the logged-in user; sendText uses its phone number as the message sender.
     */
    public abstract UserLogin getUserBean();

    /**
     * Attaches videoView to the manager before the room is created, so streams render into it. The
     * casts are needed because the inherited builder methods return the base option type, while
     * videoRecvMode belongs to the live option.
     */
    public void createRoom(int roomNum) {
        this.manager.setAvVideoView(this.videoView);
        ILVLiveRoomOption hostOption = (ILVLiveRoomOption) ((ILVLiveRoomOption) new ILVLiveRoomOption("511")
                .roomDisconnectListener(new ILiveRoomOption.onRoomDisconnectListener() {
                    @Override
                    public void onRoomDisconnect(int errCode, String errMsg) {

                    }
                })
                .videoMode(0)
                .controlRole("zb")
                .autoFocus(true)
                .authBits(-1L))
                .videoRecvMode(1);
        // Until onSuccess runs, other stays null, so C2C commands sent earlier carry a null
        // destination. On failure the screen shows a toast and finishes.
        ILVLiveManager.getInstance().createRoom(roomNum, hostOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LinkBaseActivity.this.other = LinkBaseActivity.this.getIntent().getStringExtra("other");
                Log.i("aaa", "onSuccess: a");
                MsgBean msgBean = new MsgBean();
                msgBean.setContent("考试尚未开始，请等待考官进入房间");
                msgBean.setName("");
                LinkBaseActivity.this.msgAdapter.addMsg(msgBean);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.i("aaa", "onError: aaa");
                ToastUtils.showMessage(LinkBaseActivity.this, "创建房间失败");
                LinkBaseActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the SDK room with the activity. The observer is removed, so messages that arrive
        // while paused never reach update.
        ILiveRoomManager.getInstance().onPause();

        MessageChanger.getInstance().deleteObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.manager != null)
            ILiveRoomManager.getInstance().onResume();
        // Observable.addObserver ignores an observer that is already registered, so repeated
        // resumes do not double deliveries.
        MessageChanger.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // tell the other side that this side has left
        ILVCustomCmd customCmd = new ILVCustomCmd();
        customCmd.setCmd(777);
        customCmd.setType(ILVText.ILVTextType.eC2CMsg);
        customCmd.setParam("");
        customCmd.setDestId(other);
        ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {


            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });


        ILiveSDK.getInstance().getAvVideoCtrl().setLocalVideoPreProcessCallback(null);
        // Quits with no callback, then releases the manager; after this the SDK calls above cannot
        // be repeated on this manager.
        ILVLiveManager.getInstance().quitRoom(null);
        ILVLiveManager.getInstance().onDestory();
    }

    @Override
    public void onClick(View v) {

        ILVCustomCmd customCmd;

        switch (v.getId()) {

            // Hides the toast bar at once instead of waiting for the delayed handler message.
            case R.id.zb_iknow:
                this.toastLl.setVisibility(View.GONE);
                break;
            case R.id.zbtest_invite:

                // Sends command 666 as a C2C message to the other party. Only success changes the
                // invite label; failure is just logged.
                customCmd = new ILVCustomCmd();
                customCmd.setCmd(666);
                customCmd.setType(ILVText.ILVTextType.eC2CMsg);
                customCmd.setParam("");
                customCmd.setDestId(other);
                ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.i("bcd", " 连麦邀请消息发送成功");
                        LinkBaseActivity.this.invite.setText("正在考试");

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                        Log.i("bcd", "连麦邀请消息发送失败");
                    }

                });

                break;
            case R.id.zhibo_send:
                // Non-empty input is sent as a group text, and on success onZhiboMsgSend echoes it
                // into the list and clears the field; empty input only shows a toast. The keyboard
                // is hidden in both cases.
                if (this.inputContent.getText().length() > 0) {
                    sendText(this.inputContent.getText().toString(), new ILiveCallBack<TIMMessage>() {
                        @Override
                        public void onSuccess(TIMMessage data) {
                            LinkBaseActivity.this.onZhiboMsgSend(data);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                    this.imm.showSoftInput(this.inputContent, 2);
                    this.imm.hideSoftInputFromWindow(this.inputContent.getWindowToken(), 0);
                } else {
                    Toast.makeText(this.mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                }
                this.imm.showSoftInput(this.inputContent, 2);
                this.imm.hideSoftInputFromWindow(this.inputContent.getWindowToken(), 0);
                break;
            case R.id.zhibo_switch_camera:
                // 1 minus the current camera id toggles between ids 0 and 1: 0 gives 1, and 1
                // gives 0.
                ILiveRoomManager.getInstance().enableCamera(1-ILiveRoomManager.getInstance().getCurCameraId(), true);
        }

    }

    /**
     * Called with the sent message: clears the input, then adds a list entry per element. The name
     * is the sender profile's nickname, or the raw sender id when no profile is attached. The
     * element read is cast to TIMTextElem.
     */
    public void onZhiboMsgSend(TIMMessage data) {
        this.inputContent.setText("");
        for (int i = 0; i < data.getElementCount(); ++i) {
            TIMElem elem = data.getElement(0);
            TIMTextElem textElem = (TIMTextElem) elem;
            TIMUserProfile userProfile = data.getSenderProfile();
            String name;
            if (userProfile != null) {
                name = userProfile.getNickName();
            } else {
                name = data.getSender();
            }
            if (this.msgList.getVisibility() == View.GONE) {
                this.msgList.setVisibility(View.VISIBLE);
            }

            MsgBean msgBean = new MsgBean();
            msgBean.setName(name);
            msgBean.setContent(textElem.getText());
          this.msgAdapter.addMsg(msgBean);
            this.msgList.smoothScrollToPosition(this.msgAdapter.getCount() - 1);
        }

    }

    /**
     * Sends a group custom command with comond as its parameter. customCmd is final so the
     * callback can read its command. On success, 123 hides begin and shows pause and complete, 789
     * does the reverse, 456 only changes the image, and every command then slides in the toast
     * bar. Failure only logs.
     */
    public void sendTestMsg(final int cmd, String comond) {
        final ILVCustomCmd customCmd = new ILVCustomCmd();
        customCmd.setCmd(cmd);
        customCmd.setType(ILVText.ILVTextType.eGroupMsg);
        customCmd.setParam(comond);

        ILVLiveManager.getInstance().sendCustomCmd(customCmd, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

                Log.i("bcd", " 连麦邀请消息发送成功");
                switch (customCmd.getCmd()) {
                    case 123:
                        LinkBaseActivity.this.testPuse.setImageResource(R.drawable.test_begain);
                        LinkBaseActivity.this.begain.setVisibility(View.GONE);
                        LinkBaseActivity.this.pause.setVisibility(View.VISIBLE);
                        LinkBaseActivity.this.complete.setVisibility(View.VISIBLE);
                        break;
                    case 456:
                        LinkBaseActivity.this.testPuse.setImageResource(R.drawable.test_pause);
                        break;

                    case 789:
                        LinkBaseActivity.this.testPuse.setImageResource(R.drawable.test_complete);
                        LinkBaseActivity.this.begain.setVisibility(View.VISIBLE);
                        LinkBaseActivity.this.pause.setVisibility(View.GONE);
                        LinkBaseActivity.this.complete.setVisibility(View.GONE);
                        break;
                }

                startInAnima();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

                Log.i("bcd", "连麦邀请消息发送失败");
            }
        });
    }

    // slides the toast bar in from the right edge and hides it again after five seconds
    public void startInAnima() {
        // Example: with windowWid 1080 and testPuse's translationX 0, the bar starts 1080 pixels
        // right of its place and slides to it over 1000 ms. The Y positions come from testPuse, so
        // the bar does not move vertically.
        float startX = this.windowWid;
        float startY = this.testPuse.getTranslationY();
        float endX = this.testPuse.getTranslationX();
        float endY = this.testPuse.getTranslationY();
        logI("startx:" + startX);
        logI("starty:" + startY);
        logI("endx:" + endX);
        logI("endy:" + endY);
        Animation translate = new TranslateAnimation(startX, endX, startY, endY);
        translate.setDuration(1000L);
        this.toastLl.setVisibility(View.VISIBLE);
        this.toastLl.startAnimation(translate);
        this.animaHandler.sendEmptyMessageDelayed(1, 5000L);
    }

    /**
     * The message is sent only if addElement returns 0; otherwise nothing is sent and the callback
     * is never invoked.
     */
    public void sendText(String content, ILiveCallBack<TIMMessage> callback) {
        TIMMessage message = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        message.setSender(getUserBean().getUser_phone());
        textElem.setText(content);
        if (message.addElement(textElem) == 0) {
            ILiveRoomManager.getInstance().sendGroupMessage(message, callback);
        }
    }

    /**
     * Builds a live config whose listener logs incoming text and other messages and ignores custom
     * commands.
     */
    public void initMessage() {
        ILVLiveConfig liveConfig = new ILVLiveConfig();
        liveConfig.setLiveMsgListener(new ILVLiveConfig.ILVLiveMsgListener() {
            @Override
            public void onNewTextMsg(ILVText text, String SenderId, TIMUserProfile userProfile) {

                Log.i("bcd", "接受消息");
            }

            @Override
            public void onNewCustomMsg(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {

            }

            @Override
            public void onNewOtherMsg(TIMMessage message) {

                Log.i("bcd", "接受消息");
            }
        });
    }

    /**
     * Starts two recordings: a multi-video recording through TIMAvManager named after the room,
     * for example "1234" for room 1234, and a room recording through ILiveRoomManager named with a
     * prefix plus the current time in milliseconds. Either result is only logged.
     */
    public void recordVideo() {
        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(this.roomNum);
        roomInfo.setRelationId(this.roomNum);
        TIMAvManager.RecordParam recordParam = TIMAvManager.getInstance().new RecordParam();
        recordParam.setFilename("" + this.roomNum);
        recordParam.setSreenShot(true);
        recordParam.setTransCode(true);
        recordParam.setWaterMark(true);
        recordParam.setClassId(0);
        recordParam.setRecordType(TIMAvManager.RecordType.VIDEO);
        TIMAvManager.getInstance().requestMultiVideoRecorderStart(roomInfo, recordParam, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LinkBaseActivity.this.logI("录制开始错误");
            }


            @Override
            public void onSuccess() {
                LinkBaseActivity.this.logI("录制开始成功");
            }
        });
        ILiveRecordOption option = new ILiveRecordOption();
        String fileName = "jtjt" + System.currentTimeMillis();
        option.fileName(fileName);
        option.classId(0);
        option.transCode(true);
        option.recordType(TIMAvManager.RecordType.VIDEO);
        ILiveRoomManager.getInstance().startRecordVideo(option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LinkBaseActivity.this.logI("录制开始成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LinkBaseActivity.this.logI("录制开始错误");
            }
        });

    }

    /**
     * Stops the TIMAvManager multi-video recording for this room id. On success the returned list
     * is not read; both outcomes are only logged.
     */
    public void stopRecord() {

        TIMAvManager.RoomInfo roomInfo = TIMAvManager.getInstance().new RoomInfo();
        roomInfo.setRoomId(this.roomNum);
        roomInfo.setRelationId(this.roomNum);
        TIMAvManager.getInstance().requestMultiVideoRecorderStop(roomInfo, new TIMValueCallBack<List<String>>() {
            @Override
            public void onError(int i, String s) {

                logI("录制结束错误");
            }


            @Override
            public void onSuccess(List<String> strings) {
                logI("录制结束成功");
            }
        });
    }

    /**
     * Hook run when the other side's leave command arrives; empty in this class.
     */
    public void onClientExit() {

    }

}
