package com.caltabex.midi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.caltabex.jpush.PushService;
import com.caltabex.midi.helper.UserCenter;
import com.caltabex.midi.ui.ActivityLauncher;
import com.caltabex.midi.ui.home.ActivityHome;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push handlers, found through the manifest and handed their broadcasts as the JPush host would
 * (the JPush stand-in delivers nothing by itself), after the launcher has started the app.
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
    public void messageBroadcastOpensLauncherAndHandsOnAliasResults() {
        sendMessage("notification_opened");
        assertLauncherStartedInNewTask();

        sendMessage("alias_result");
        assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(log -> log.msg.startsWith("alias operation result")));
    }

    /** A notification opened while home runs: the system brings the task forward, and the launcher opens nothing new. */
    @Test
    public void launcherBroughtToFrontOverRunningHomeOpensNothingNew() throws Exception {
        UserCenter.INSTANCE.loginSuccess(StartJobsTest.login("13800000000", "12345678"));
        Robolectric.buildActivity(ActivityLauncher.class).setup();
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(ActivityHome.class, shadowOf(app).getNextStartedActivity()).setup();
        sendMessage("notification_opened");
        Intent relaunch = shadowOf(app).getNextStartedActivity().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class, relaunch).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        UserCenter.INSTANCE.loginOut();
        ShadowLooper.idleMainLooper();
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

    /** A push message of the given kind, as the JPush host delivers it. */
    private void sendMessage(String kind) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(PACKAGE)
                .putExtra("cn.jpush.android.MESSAGE_KIND", kind));
        ShadowLooper.idleMainLooper();
    }

    private void assertLauncherStartedInNewTask() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ActivityLauncher.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
