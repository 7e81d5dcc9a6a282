package com.ralvarex.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sytarex.channels.IMessageChannel;
import cn.sytarex.context.ContextManager;
import cn.sytarex.orbit.helper.RequestObserver;
import cn.sytarex.orbit.manager.OrbitRoomConfig;
import cn.sytarex.sdk.model.custom.ExamRoomInfoResult;
import cn.sytarex.service.ServiceManager;
import cn.sytarex.service.SytarexService;

import com.google.gson.Gson;
import com.ralvarex.client.act.LoginActivity;
import com.ralvarex.client.act.VideoContainerActivity;
import com.ralvarex.client.act.kaoji.MyTestActivity;
import com.ralvarex.client.act.zhibo.MessageChanger;
import com.ralvarex.client.act.zhibo.ZhiboTestActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.fragment.BaseRtcFragment;
import com.ralvarex.client.fragment.LiveFragment;
import com.ralvarex.client.fragment.PlayerFragment;
import com.ralvarex.client.fragment.VideoFragment;
import com.ralvarex.client.message.Chat;
import com.ralvarex.client.message.ExamMessage;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live exam screens: the iLive exam room (ZhiboTestActivity) and the RTC exam container (VideoContainerActivity). */
@RunWith(RobolectricTestRunner.class)
public class LiveExamJobsTest {

    @Before
    public void server() {
        TestServer.get();
    }

    /**
     * My exams → today's exam entry → examStart (https, token) → the exam room opens; a chat message sent from it
     * shows as the student's own row, and leaving the screen leaves the room.
     */
    @Test
    public void onlineExamOpensTheRoom() {
        login();
        MyTestActivity myTest = Robolectric.buildActivity(MyTestActivity.class).setup().get();
        ListView list = myTest.findViewById(R.id.frg_my_test_already_register_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.item_my_test_yibaoming_kaoshirukou).performClick();
        Intent room = started(myTest, ZhiboTestActivity.class);
        assertEquals("1", room.getStringExtra("roomid"));

        ActivityController<ZhiboTestActivity> controller = Robolectric.buildActivity(ZhiboTestActivity.class, room).setup();
        ZhiboTestActivity zhibo = controller.get();
        ShadowLooper.idleMainLooper();
        assertFalse(zhibo.isFinishing());
        ListView messages = zhibo.findViewById(R.id.zhibo_msg_list);
        assertEquals("考试尚未开始，请等待考官进入房间", row(messages, 0));

        ((TextView) zhibo.findViewById(R.id.zhibo_input)).setText("老师好");
        zhibo.findViewById(R.id.zhibo_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("老师好", row(messages, 1));
        View sent = messages.getAdapter().getView(1, null, messages);
        assertEquals("示例考生:", ((TextView) sent.findViewById(R.id.msg_item_name)).getText().toString());
        assertEquals("", ((TextView) zhibo.findViewById(R.id.zhibo_input)).getText().toString());

        zhibo.onBackPressed();
        assertTrue(zhibo.isFinishing());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * What the room does with the live service's messages (MessageChanger, the listener MainApplication registers):
     * the examiner's join notice becomes the prompt, 123 shows the "started" bar for five seconds, 777 adds the end
     * notice; once the screen is paused nothing more reaches it.
     */
    @Test
    public void roomMessagesReachTheScreenWhileItIsInFront() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiboTestActivity.class).putExtra("roomid", "1");
        ActivityController<ZhiboTestActivity> controller = Robolectric.buildActivity(ZhiboTestActivity.class, intent).setup();
        ZhiboTestActivity zhibo = controller.get();
        ListView list = zhibo.findViewById(R.id.zhibo_msg_list);
        View bar = zhibo.findViewById(R.id.zb_tost_ll);

        MessageChanger.getInstance().onNewTextMsg(text("考官加入房间"), "examiner", null);
        assertEquals("考官已进入房间，请点击准备考试", row(list, list.getAdapter().getCount() - 1));
        // the list's scroll to the new row ends here; left running, it would take a slow frame each ms of the wait below
        ShadowLooper.idleMainLooper();

        MessageChanger.getInstance().onNewCustomMsg(cmd(123), "examiner", null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ImageView state = zhibo.findViewById(R.id.test_pause);
        assertEquals(R.drawable.test_begain, shadowOf(state.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, bar.getVisibility());

        MessageChanger.getInstance().onNewCustomMsg(cmd(777), "examiner", null);
        assertEquals("考试已经结束，请退出在线考试系统", row(list, list.getAdapter().getCount() - 1));

        controller.pause();
        int rows = list.getAdapter().getCount();
        MessageChanger.getInstance().onNewTextMsg(text("还在吗"), "examiner", null);
        assertEquals(rows, list.getAdapter().getCount());
    }

    /**
     * The RTC exam as startExanView opens it (room info through the SDK, then the container): the room config and
     * the chat come from the local server; the examiner's start over the chat turns the student's screen into the
     * push screen, the examiner's alert turns it red, the student's way back sends the stop to the examiner, and
     * leaving from the first screen closes it.
     */
    @Test
    public void rtcExamFollowsTheExaminerOverTheChat() {
        connectSdkService();
        ExamRoomInfoResult.ExamRoomInfoResultData[] info = new ExamRoomInfoResult.ExamRoomInfoResultData[1];
        ContextManager.getContext().getExamRoomInfo("1", new RequestObserver<ExamRoomInfoResult.ExamRoomInfoResultData>() {
            public void success(ExamRoomInfoResult.ExamRoomInfoResultData data) {
                info[0] = data;
            }

            public void failed(int errCode, String errMessage) {
                throw new AssertionError(errMessage);
            }

            public void begin() {
            }
        });
        waitFor(() -> info[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoContainerActivity.class);
        intent.putExtra("roomId", info[0].room_name);
        intent.putExtra("player_url", info[0].getPlayUrl());
        intent.putExtra("push_url", info[0].push_url);
        VideoContainerActivity exam = Robolectric.buildActivity(VideoContainerActivity.class, intent).setup().get();
        waitFor(() -> exam.getSupportFragmentManager().findFragmentByTag("rtc") instanceof VideoFragment);

        // the examiner, on the same room's chat
        OrbitRoomConfig config = (OrbitRoomConfig) exam.getIntent().getSerializableExtra("ROOMCONFIG");
        IMessageChannel<Chat> examiner = ContextManager.getContext().createMessageDataChannel(config);
        List<String> heard = new CopyOnWriteArrayList<>();
        examiner.subscribe(new IMessageChannel.IMessageReceiver() {
            public void receiveMessage(String message) {
                heard.add(message);
            }

            public void receiveAllMessage(List<String> messages) {
            }
        });
        examiner.connectChannel();
        examiner.sendMessage(new Chat(new Gson().toJson(new ExamMessage("teacher", "ACTION_START_EXAM")), "老师"));
        waitFor(() -> exam.getSupportFragmentManager().findFragmentByTag("live") instanceof LiveFragment);
        assertEquals("考试中", ((TextView) exam.findViewById(R.id.act_title)).getText().toString());
        examiner.sendMessage(new Chat(new Gson().toJson(new ExamMessage("teacher", "ACTION_ALERT")), "老师"));
        waitFor(() -> exam.findViewById(R.id.red_background).getVisibility() == View.VISIBLE);

        exam.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> exam.getSupportFragmentManager().findFragmentByTag("rtc") instanceof VideoFragment);
        waitFor(() -> heard.stream().anyMatch(m -> m.contains("ACTION_STOP_EXAM_BY_STUDENT")));
        examiner.disconnectChannel();

        exam.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(exam.isFinishing());
    }

    /**
     * The examiner's watch screen (PlayerFragment on the Baidu player stand-in): the container starts it for a
     * teacher only and the role here is fixed to student, so the test asks the container for it; it shows the
     * watch controls with the network speed.
     */
    @Test
    public void watchScreenOpensInTheContainer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoContainerActivity.class);
        intent.putExtra("player_url", "rtmp://127.0.0.1/live/exam_1");
        VideoContainerActivity exam = Robolectric.buildActivity(VideoContainerActivity.class, intent).setup().get();
        exam.initFragment(BaseRtcFragment.PLAYER_TYPE);
        waitFor(() -> exam.getSupportFragmentManager().findFragmentByTag("player") instanceof PlayerFragment);
        waitFor(() -> exam.findViewById(R.id.networkspeed) != null);
        assertEquals(View.VISIBLE, exam.findViewById(R.id.fifth).getVisibility());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.networkspeed).getVisibility());
        assertEquals(View.GONE, exam.findViewById(R.id.fourth).getVisibility());
    }

    /** A text message as the live service would hand it to its listener (the stand-in never delivers one). */
    private static ILVText text(String content) throws Exception {
        ILVText text = new ILVText();
        Field field = ILVText.class.getDeclaredField("text");
        field.setAccessible(true);
        field.set(text, content);
        return text;
    }

    private static ILVCustomCmd cmd(int number) {
        ILVCustomCmd cmd = new ILVCustomCmd();
        cmd.setCmd(number);
        return cmd;
    }

    private static String row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.msg_item_content)).getText().toString();
    }

    /**
     * The SDK's service in this process: Robolectric hands the app's bind a null binder, so the test gives the
     * app's connection the service's own binder, as the system would.
     */
    private static void connectSdkService() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        SytarexService service = Robolectric.setupService(SytarexService.class);
        IBinder binder = service.onBind(new Intent(app, SytarexService.class).setAction(ServiceManager.ACTION_BIND_SERVICE));
        ComponentName name = new ComponentName(app, SytarexService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceConnected(name, binder);
        }
    }

    /** Logs the seeded user in through LoginActivity. */
    private static void login() {
        MainApplication.USERBEAN = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.act_login_user_name)).setText("13800000000");
        ((TextView) login.findViewById(R.id.act_login_user_password)).setText("12345678");
        login.findViewById(R.id.act_login_submit).performClick();
        waitFor(() -> MainApplication.USERBEAN != null);
    }

    private static Intent started(Activity from, Class<? extends Activity> target) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Idles the main looper (its clock moving with real time) until the condition holds, 10 s at most. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
