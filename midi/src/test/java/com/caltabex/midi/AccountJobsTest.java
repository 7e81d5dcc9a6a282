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
import android.widget.VideoView;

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
import com.dorvilin.router.FengShenRouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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

/** The account jobs, each from the launcher against the local midi server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private MidiServer server;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Activity launcher;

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
        assertTrue(shadowOf((VideoView) login.findViewById(R.id.videoView)).getVideoURIString().endsWith("/" + R.raw.huancun));
        click(login, R.id.givCheck);
        fillLogin(login, "13800000000", "wrong-pass");
        click(login, R.id.rbLogin);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        fillLogin(login, "13800000000", "12345678");
        sleep(350);
        click(login, R.id.rbLogin);
        waitForStarted(ActivityHome.class);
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
        sleep(350);
        click(login, R.id.rbLogin);
        assertEquals("输入手机号不正确", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(UserCenter.INSTANCE.isLogin());

        FengShenRouter.initPasswd().withString("token", "none").navigation();
        ActivityCommonBind init = start(ActivityCommonBind.class, waitForStarted(ActivityCommonBind.class));
        String[][] refused = {{"1234567", "1234567", "新密码至少8位"}, {"12345678", "12345679", "两次密码不一致"}};
        for (String[] input : refused) {
            ((EditText) init.findViewById(R.id.etNewPasswd)).setText(input[0]);
            ((EditText) init.findViewById(R.id.etNewPasswdAgain)).setText(input[1]);
            sleep(350);
            click(init, R.id.rbOk);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        idle();
        assertFalse(init.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementPagesShowServerText() {
        ActivityLogin login = launchTo(ActivityLogin.class);
        TextView links = login.findViewById(R.id.tvPrivacyService);
        String[][] pages = {{"《用户协议》", "2", "用户协议"}, {"《隐私协议》", "1", "隐私政策"}};
        for (String[] page : pages) {
            tapSpan(links, page[0]);
            IntentForResult intent = waitForStarted(ActivityCommonBind.class);
            assertEquals("/app/fragment_privacy_service", intent.intent.getStringExtra("KEY_FRAGMENT"));
            assertEquals(Integer.parseInt(page[1]), intent.intent.getIntExtra("type", 0));
            ActivityCommonBind screen = start(ActivityCommonBind.class, intent);
            waitFor(() -> page[2].equals(titleOf(screen)));
            android.webkit.WebView web = screen.findViewById(R.id.webview);
            waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertFalse(shadowOf(web).getLastLoadDataWithBaseURL().data.isEmpty());
        }
    }

    @Test
    public void smsLoginWithoutPasswordSetsFirstPassword() {
        String phone = "13700000071";
        ActivityLogin login = launchTo(ActivityLogin.class);
        click(login, R.id.tvSmsLogin);
        IntentForResult smsIntent = waitForStarted(ActivityLoginSms.class);
        ActivityLoginSms sms = start(ActivityLoginSms.class, smsIntent);
        click(sms, R.id.givCheck);
        ((EditText) sms.findViewById(R.id.etPhone)).setText(phone);
        click(sms, R.id.rbLogin);
        IntentForResult codeIntent = waitForStarted(ActivityCommonBind.class);
        assertEquals("/app/fragment_input_sms_code", codeIntent.intent.getStringExtra("KEY_FRAGMENT"));
        ActivityCommonBind code = start(ActivityCommonBind.class, codeIntent);
        assertTitleBar(code);
        TextView resend = code.findViewById(R.id.tvSendCode);
        assertFalse(resend.isEnabled());
        assertEquals("重新发送(60秒)", resend.getText().toString());
        typeCode(code, server.lastSmsCode(phone));

        IntentForResult initIntent = waitForStarted(ActivityCommonBind.class);
        assertEquals("/app/fragment_init_passwd", initIntent.intent.getStringExtra("KEY_FRAGMENT"));
        ActivityCommonBind init = start(ActivityCommonBind.class, initIntent);
        assertTitleBar(init);
        ((EditText) init.findViewById(R.id.etNewPasswd)).setText("first-pass");
        ((EditText) init.findViewById(R.id.etNewPasswdAgain)).setText("first-pass");
        click(init, R.id.rbOk);
        waitFor(init::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        returnResult(init, code, initIntent);
        returnResult(code, sms, codeIntent);
        returnResult(sms, login, smsIntent);
        waitForStarted(ActivityHome.class);
        assertTrue(login.isFinishing());
        assertEquals(phone, UserCenter.INSTANCE.getUserInfo().getPhone());
        assertEquals("0", call("POST", "student/user/loginByPass", "{\"phone\":\"" + phone + "\",\"password\":\"first-pass\"}", null).get("code").getAsString());
    }

    @Test
    public void smsLoginWithPasswordCompletesAtOnce() {
        ActivityLogin login = launchTo(ActivityLogin.class);
        click(login, R.id.tvSmsLogin);
        ActivityLoginSms sms = start(ActivityLoginSms.class, waitForStarted(ActivityLoginSms.class));
        click(sms, R.id.givCheck);
        ((EditText) sms.findViewById(R.id.etPhone)).setText("13800000000");
        click(sms, R.id.rbLogin);
        ActivityCommonBind code = start(ActivityCommonBind.class, waitForStarted(ActivityCommonBind.class));
        typeCode(code, server.lastSmsCode("13800000000"));
        waitFor(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        assertNull("no first-password screen", shadowOf(app).getNextStartedActivity());
        assertEquals("13800000000", UserCenter.INSTANCE.getUserInfo().getPhone());
    }

    @Test
    public void forgotPasswordSetsNewPasswordAndReturnsToLogin() {
        String phone = "13700000072";
        loginAtServer(phone);
        ActivityLogin login = launchTo(ActivityLogin.class);
        click(login, R.id.tvForgetPasswd);
        IntentForResult forgetIntent = waitForStarted(ActivityCommonBind.class);
        assertEquals("/app/fragment_forget_passwd", forgetIntent.intent.getStringExtra("KEY_FRAGMENT"));
        ActivityCommonBind forget = start(ActivityCommonBind.class, forgetIntent);
        assertTitleBar(forget);
        ((EditText) forget.findViewById(R.id.etPhone)).setText(phone);
        click(forget, R.id.rbNext);
        IntentForResult codeIntent = waitForStarted(ActivityCommonBind.class);
        assertEquals("/app/fragment_input_sms_code_resetpwd", codeIntent.intent.getStringExtra("KEY_FRAGMENT"));
        assertFalse("the sending dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        ActivityCommonBind code = start(ActivityCommonBind.class, codeIntent);
        assertTitleBar(code);
        typeCode(code, server.lastSmsCode(phone));

        IntentForResult resetIntent = waitForStarted(ActivityCommonBind.class);
        assertEquals("/app/fragment_reset_passwd", resetIntent.intent.getStringExtra("KEY_FRAGMENT"));
        ActivityCommonBind reset = start(ActivityCommonBind.class, resetIntent);
        assertTitleBar(reset);
        ((EditText) reset.findViewById(R.id.etNewPasswd)).setText("reset-pass");
        ((EditText) reset.findViewById(R.id.etNewPasswdAgain)).setText("reset-pass");
        click(reset, R.id.rbOk);
        waitFor(reset::isFinishing);

        returnResult(reset, code, resetIntent);
        returnResult(code, forget, codeIntent);
        ShadowToast.reset();
        returnResult(forget, login, forgetIntent);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("0", call("POST", "student/user/loginByPass", "{\"phone\":\"" + phone + "\",\"password\":\"reset-pass\"}", null).get("code").getAsString());
    }

    @Test
    public void logoutFromSettingsOpensLogin() {
        UserCenter.INSTANCE.loginSuccess(user(call("POST", "student/user/loginByPass", "{\"phone\":\"13800000000\",\"password\":\"12345678\"}", null)));
        idle();
        ActivityHome home = launchTo(ActivityHome.class);
        ActivityCommonBind setting = openSetting(home);
        click(setting, R.id.tvLoginOut);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(UserCenter.INSTANCE.isLogin());

        sleep(350);
        click(setting, R.id.tvLoginOut);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitForStarted(ActivityLogin.class);
        assertTrue(home.isFinishing());
        assertFalse(UserCenter.INSTANCE.isLogin());
    }

    @Test
    public void deleteAccountRemovesItAtServerAndLogsOut() {
        String phone = "13700000073";
        UserBean user = loginAtServer(phone);
        UserCenter.INSTANCE.loginSuccess(user);
        idle();
        ActivityHome home = launchTo(ActivityHome.class);
        ActivityCommonBind setting = openSetting(home);
        String setupCode = server.lastSmsCode(phone);
        click(setting, R.id.llDelAccount);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        IntentForResult delIntent = waitForStarted(ActivityCommonBind.class);
        assertEquals("/app/fragment_input_del_account_code", delIntent.intent.getStringExtra("KEY_FRAGMENT"));
        ActivityCommonBind del = start(ActivityCommonBind.class, delIntent);
        assertTitleBar(del);
        waitFor(() -> !setupCode.equals(server.lastSmsCode(phone)));
        typeCode(del, server.lastSmsCode(phone));
        waitFor(del::isFinishing);

        returnResult(del, setting, delIntent);
        waitForStarted(ActivityLogin.class);
        assertTrue(home.isFinishing());
        assertFalse(UserCenter.INSTANCE.isLogin());
        assertFalse("0".equals(call("GET", "student/user/info", null, user.getToken()).get("code").getAsString()));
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

    /** Waits for the next screen started, which must be of this class; gives its intent and request code. */
    private IntentForResult waitForStarted(Class<? extends Activity> cls) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return shadowOf(launcher).getNextStartedActivityForResult();
    }

    private <T extends Activity> T start(Class<T> cls, IntentForResult started) {
        return start(cls, started.intent);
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
        launcher = start(ActivityLauncher.class, new Intent(app, ActivityLauncher.class));
        assertTrue(launcher.isFinishing());
        return start(cls, waitForStarted(cls));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The Mine tab's settings row, as the user taps it; the settings screen shows its title bar. */
    private ActivityCommonBind openSetting(ActivityHome home) {
        ((android.view.ViewGroup) home.findViewById(R.id.nvBottom)).getChildAt(3).performClick();
        idle();
        click(home, R.id.llSetting);
        IntentForResult intent = waitForStarted(ActivityCommonBind.class);
        assertEquals("/app/fragment_setting", intent.intent.getStringExtra("KEY_FRAGMENT"));
        ActivityCommonBind setting = start(ActivityCommonBind.class, intent);
        assertTitleBar(setting);
        assertEquals("通用设置", titleOf(setting));
        return setting;
    }

    private static String titleOf(Activity activity) {
        View bar = activity.findViewById(R.id.flTitle);
        return bar == null ? null : ((TextView) bar.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static void assertTitleBar(Activity activity) {
        View bar = activity.findViewById(R.id.flTitle);
        assertNotNull("title bar", bar);
        assertTrue(bar.isShown());
        assertTrue(bar.findViewById(R.id.ivBack).isShown());
    }

    private static void tapSpan(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        int at = spanned.toString().indexOf(text);
        for (ClickableSpan span : spanned.getSpans(at, at + text.length(), ClickableSpan.class)) {
            span.onClick(view);
        }
        idle();
    }

    private static void typeCode(Activity activity, String code) {
        VerificationCodeView codeView = activity.findViewById(R.id.codeView);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) codeView.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        idle();
    }

    /** Hands the result the finished screen set to the screen that opened it, as the system does. */
    private static void returnResult(Activity child, Activity parent, IntentForResult started) {
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        ReflectionHelpers.callInstanceMethod(parent, "onActivityResult",
                ClassParameter.from(int.class, started.requestCode),
                ClassParameter.from(int.class, shadowOf(child).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(child).getResultIntent()));
        idle();
    }

    /** An account made at the server by SMS login (no password), as the server answers it. */
    private UserBean loginAtServer(String phone) {
        call("GET", "student/sms/send/" + phone, null, null);
        return user(call("POST", "student/user/loginByCode",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}", null));
    }

    private static UserBean user(JsonObject answer) {
        assertEquals(answer.toString(), "0", answer.get("code").getAsString());
        return new Gson().fromJson(answer.get("data"), UserBean.class);
    }

    private JsonObject call(String method, String path, String json, String token) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            http.setRequestMethod(method);
            if (token != null) http.setRequestProperty("token", token);
            if (json != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void fillLogin(Activity login, String phone, String passwd) {
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPasswd)).setText(passwd);
    }
}
