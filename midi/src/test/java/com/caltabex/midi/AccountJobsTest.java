package com.caltabex.midi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caltabex.midi.bean.UserBean;
import com.caltabex.midi.helper.UserCenter;
import com.caltabex.midi.ui.ActivityCommonBind;
import com.caltabex.midi.ui.ActivityLauncher;
import com.caltabex.midi.ui.activity.ActivityLogin;
import com.caltabex.midi.ui.activity.ActivityLoginSms;
import com.caltabex.midi.ui.home.ActivityHome;
import com.caltabex.midi.ui.view.VerificationCodeView;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.MidiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (issue 7), each from the launcher against the local midi server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private MidiServer server;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Screens an earlier test left open are closed, as a new process would have none; the agreement is accepted.
        ActivityStack.create().finishAllActivity();
        app.getSharedPreferences("agreement_protocol_32", Context.MODE_PRIVATE).edit()
                .putString("agreement_protocol_" + AndroidInfoUtils.versionName(), "1").commit();
        MiDiAppKt.initApp(app);
        UserCenter.INSTANCE.getUserInfoFlow().setValue(null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    @Test
    public void passwordLoginShowsServerMessageThenOpensHome() {
        ActivityLogin login = launchTo(ActivityLogin.class);
        click(login, R.id.givCheck);
        fillLogin(login, "13800000000", "wrong-pass");
        click(login, R.id.rbLogin);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        fillLogin(login, "13800000000", "12345678");
        click(login, R.id.rbLogin);
        Intent home = waitForStarted(ActivityHome.class);
        assertNotNull(home);
        assertTrue(login.isFinishing());
        assertEquals("13800000000", UserCenter.INSTANCE.getUserInfo().getPhone());
    }

    @Test
    public void checksRefuseBadInputAndSendNothing() {
        ActivityLogin login = launchTo(ActivityLogin.class);
        fillLogin(login, "13800000000", "12345678");
        click(login, R.id.rbLogin);
        assertEquals("请先同意《用户协议》和《隐私协议》", ShadowToast.getTextOfLatestToast());

        click(login, R.id.givCheck);
        fillLogin(login, "1380000000", "12345678");
        click(login, R.id.rbLogin);
        assertEquals("输入手机号不正确", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(UserCenter.INSTANCE.isLogin());
    }

    // ---- helpers ----

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen started, which must be of this class. */
    private Intent waitForStarted(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    /** Starts the launcher and follows it to the screen it opens. */
    private <T extends Activity> T launchTo(Class<T> cls) {
        Activity launcher = start(ActivityLauncher.class, new Intent(app, ActivityLauncher.class));
        assertTrue(launcher.isFinishing());
        return start(cls, waitForStarted(cls));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void fillLogin(Activity login, String phone, String passwd) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPasswd)).setText(passwd);
    }
}
