package com.caltabex.midi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.caltabex.jpush.PushService;
import com.caltabex.midi.ui.ActivityLauncher;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.utils.AndroidInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push handlers (issue 12), found through the manifest and handed their intents as the JPush host would (the
 * JPush stand-in delivers nothing by itself), after the launcher has started the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private static final String PACKAGE = "com.caltabex.midi";
    private Application app;

    @Before
    public void startApp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        ActivityStack.create().finishAllActivity();
        ShadowLog.clear();
        app.getSharedPreferences("agreement_protocol_32", Context.MODE_PRIVATE).edit()
                .putString("agreement_protocol_" + AndroidInfoUtils.versionName(), "1").commit();
        Robolectric.buildActivity(ActivityLauncher.class).setup();
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screen the launcher opened is not part of these jobs
        }
    }

    @Test
    public void registrationIdBroadcastReachesTheCallback() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").addCategory(PACKAGE)
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-0042"));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("appdebug").stream().anyMatch(log -> "reg-0042".equals(log.msg)));
    }

    @Test
    public void notificationOpenedBroadcastStartsLauncherInNewTask() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(PACKAGE));
        ShadowLooper.idleMainLooper();
        assertLauncherStartedInNewTask();
    }

    @Test
    public void messageReceiverOpensLauncherAndHandsOnAliasResults() throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(PACKAGE).setPackage(PACKAGE), 0);
        assertEquals(1, receivers.size());
        JPushMessageReceiver receiver = (JPushMessageReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        receiver.onNotifyMessageOpened(app, new NotificationMessage());
        ShadowLooper.idleMainLooper();
        assertLauncherStartedInNewTask();

        receiver.onAliasOperatorResult(app, new JPushMessage());
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(log -> log.msg.startsWith("alias operation result")));
    }

    @Test
    public void pushServiceAnswersTheHostAction() {
        Intent intent = new Intent("cn.jiguang.user.service.action").setPackage(PACKAGE);
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        assertNotNull(info);
        assertEquals(PushService.class.getName(), info.serviceInfo.name);
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    private void assertLauncherStartedInNewTask() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ActivityLauncher.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
