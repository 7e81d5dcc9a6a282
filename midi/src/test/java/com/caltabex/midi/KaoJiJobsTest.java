package com.caltabex.midi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltabex.midi.bean.AudioBean;
import com.caltabex.midi.bean.ExamParams;
import com.caltabex.midi.bean.UserBean;
import com.caltabex.midi.databinding.ActivityExamBinding;
import com.caltabex.midi.helper.UserCenter;
import com.caltabex.midi.http.API;
import com.caltabex.midi.ui.ActivityCommon;
import com.caltabex.midi.ui.ActivityLauncher;
import com.caltabex.midi.ui.activity.ActivityWeb;
import com.caltabex.midi.ui.activity.exam.ActivityExam;
import com.caltabex.midi.ui.activity.exam.ActivityOfficialExam;
import com.caltabex.midi.ui.activity.exam.ActivityTestExam;
import com.caltabex.midi.ui.fragment.FragmentKaoJi;
import com.caltabex.midi.ui.home.ActivityHome;
import com.contrarywind.view.WheelView;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.router.FengShenRouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.MidiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Exam tab jobs, run from the launcher against the local midi server. */
@RunWith(RobolectricTestRunner.class)
public class KaoJiJobsTest {

    /** Seeded, identity verified, no exams: the exams these tests activate stay on this account. */
    private static final String EXAMINEE = "13600000000";

    private MidiServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        ActivityStack.create().finishAllActivity();
        app.getSharedPreferences("agreement_protocol_32", 0).edit()
                .putString("agreement_protocol_" + AndroidInfoUtils.versionName(), "1").commit();
        MiDiAppKt.initApp(app);   // as the launcher does once the agreement is accepted
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        ActivityStack.create().finishAllActivity();
    }

    // ---- jobs ----

    /** The exam tab's banner opens its page; 考级须知 opens the rules article. */
    @Test
    public void examTabShowsBannerAndRulesPage() throws Exception {
        ActivityHome home = startHome(login(EXAMINEE));
        View tab = examTab(home);
        Banner<?, ?> banner = tab.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == 1);
        assertEquals(1, banner.getRealCount());   // the exam tab's one banner (position 2), a link
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(0).itemView);
        Activity page = startNext();
        assertTrue(page instanceof ActivityWeb);
        assertEquals(file("page/notice.html"), shadowOf(webView(page)).getLastLoadedUrl());

        click(tab.findViewById(R.id.llKaoJiXuZhi));
        Activity rules = startNext();
        assertEquals("考级须知", titleOf(rules));
        assertEquals(rules.getIntent().getStringExtra("url"), shadowOf(webView(rules)).getLastLoadedUrl());
    }

    /** The guide of the default major and first level, then of the major and level picked. */
    @Test
    public void guideFollowsPickedMajorAndLevel() throws Exception {
        ActivityHome home = startHome(login(EXAMINEE));
        click(examTab(home).findViewById(R.id.llBeiKaoZhiNan));
        Activity guide = startNext();
        assertEquals("备考指南", titleOf(guide));
        waitFor(() -> guideShown(guide).contains("爵士鼓 备考指南"));
        assertEquals("爵士鼓", text(guide, R.id.tvSubject));   // the instrument of the home tab
        assertEquals("标准级", text(guide, R.id.tvLevel));
        assertTrue(guideShown(guide).contains("使用节拍器练习基本节奏型"));

        click(guide.findViewById(R.id.llSubject));
        pickInWheel(guide, "电吉他");
        waitFor(() -> guideShown(guide).contains("电吉他 标准级 备考指南"));
        assertEquals("电吉他", text(guide, R.id.tvSubject));
        assertTrue(guideShown(guide).contains("电吉他 标准级 备考指南"));

        click(guide.findViewById(R.id.llLevel));
        pickInWheel(guide, "中级");
        waitFor(() -> guideShown(guide).contains("电吉他 备考指南"));
        assertEquals("中级", text(guide, R.id.tvLevel));
        assertTrue(guideShown(guide).contains("每天练习音阶与和弦转换"));
    }

    /** Name, ID number and kind (teacher qualification = 2) give that certificate, both languages; the outside site. */
    @Test
    public void certificateQueryShowsTheCertificateOfTheKindPicked() throws Exception {
        Activity query = certificateQuery();
        click(query.findViewById(R.id.tvWebSite));
        assertEquals("证书查询", nextStarted().getStringExtra("title"));   // the outside query site, in the web screen
        ((EditText) query.findViewById(R.id.etName)).setText("测试学员");
        ((EditText) query.findViewById(R.id.etCode)).setText("110101200506010011");
        click(query.findViewById(R.id.rlType));
        pickInWheel(query, "迷笛先生资格证书");
        assertEquals("迷笛先生资格证书", text(query, R.id.tvQueryType));
        click(query.findViewById(R.id.rbQuery));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity result = startNext();
        assertEquals("证书查询", titleOf(result));
        assertEquals("姓名：测试学员", text(result, R.id.tvNameZh));
        assertEquals("Name: CE SHI XUE YUAN", text(result, R.id.tvNameEn));
        assertEquals("男", text(result, R.id.tvSexZh));
        assertEquals("Man", text(result, R.id.tvSexEn));
        assertEquals("Major: Electric Guitar", text(result, R.id.tvMajorNameEn));
        assertEquals("颁证日期：2023-03-05", text(result, R.id.tvTimeZh));   // the type-2 certificate, not the type-1 one
    }

    /** Name and ID number are asked for; a certificate the server doesn't know opens nothing. */
    @Test
    public void certificateQueryRefusesMissingInputAndUnknownCertificate() throws Exception {
        Activity query = certificateQuery();
        click(query.findViewById(R.id.rbQuery));
        assertEquals("请输入考生姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) query.findViewById(R.id.etName)).setText("测试学员");
        click(query.findViewById(R.id.rbQuery));
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());

        ((EditText) query.findViewById(R.id.etCode)).setText("110101200506019999");
        click(query.findViewById(R.id.rbQuery));
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** A verified user goes on to the mock exam; pending review gets its notice; otherwise verification is offered. */
    @Test
    public void examKindDependsOnIdentityVerification() throws Exception {
        UserBean pending = newUser("13600000092");
        serverCall("POST", "student/user/update/cardinfo",
                "{\"username\":\"待审学员\",\"idcard\":\"110101200601010033\"}", pending.getToken());
        pending = user(serverCall("GET", "student/user/info", null, pending.getToken()));
        UserBean unverified = newUser("13600000091");

        Activity select = examKinds();
        assertEquals("视频考级", titleOf(select));
        Banner<?, ?> banner = select.findViewById(R.id.banner);
        waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == 1);
        click(((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("3", nextStarted().getStringExtra("id"));   // its banner (position 4) opens news 3
        click(select.findViewById(R.id.llKaoShiJiangJie));
        assertEquals("即将上线", ShadowToast.getTextOfLatestToast());
        click(select.findViewById(R.id.llKaoShiJiangMoni));
        Intent mock = nextStarted();
        assertEquals("/app/fragment_kaoji_start_select", mock.getStringExtra("KEY_FRAGMENT"));
        assertTrue(mock.hasExtra("moni"));

        UserCenter.INSTANCE.loginSuccess(pending);
        ShadowLooper.idleMainLooper();
        click(select.findViewById(R.id.llKaoShiZhengshi));
        assertEquals("身份认证正在审核中，请耐心等待，审核通过在进行正式考级吧。", message(alert()));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertNull(nextStarted());

        UserCenter.INSTANCE.loginSuccess(unverified);
        ShadowLooper.idleMainLooper();
        click(select.findViewById(R.id.llKaoShiZhengshi));
        AlertDialog offer = alert();
        assertEquals("您还未提交身份认证信息，请先提交身份认证后，在进行正式考级吧。", message(offer));
        press(offer, DialogInterface.BUTTON_POSITIVE);   // 去身份认证
        assertEquals("/app/fragment_authentication", nextStarted().getStringExtra("KEY_FRAGMENT"));
    }

    /** Pick major and level, two songs of that level, then the exam: countdown, start/stop per song, done. */
    @Test
    public void mockExamPlaysTwoSongsAndFinishes() throws Exception {
        Activity select = examKinds();
        click(select.findViewById(R.id.llKaoShiJiangMoni));
        Activity start = startNext();
        assertEquals("模拟考级", titleOf(start));
        assertEquals(View.GONE, start.findViewById(R.id.rlSn).getVisibility());
        click(start.findViewById(R.id.rbOk));
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());

        click(start.findViewById(R.id.rlSubject));
        pickInWheel(start, "电吉他");
        waitFor(() -> "电吉他".equals(text(start, R.id.tvSubject)));
        click(start.findViewById(R.id.rbOk));
        assertEquals("请选择等级", ShadowToast.getTextOfLatestToast());
        click(start.findViewById(R.id.rlLevel));
        pickInWheel(start, "标准级");
        waitFor(() -> "标准级".equals(text(start, R.id.tvLevel)));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(start.findViewById(R.id.rbOk));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity exam = startNext();
        assertTrue(exam instanceof ActivityTestExam);
        ExamParams params = exam.getIntent().getParcelableExtra("item");
        assertEquals("2", params.getLevelId());   // 标准级 (1) + 1: the songs of that level code
        assertEquals(2, params.getAudioList().size());
        assertEquals("电吉他 标准级", text(exam, R.id.tvTitle));
        assertEquals("考试时间：未开始", text(exam, R.id.tvTime));

        for (AudioBean song : params.getAudioList()) {
            assertTrue(song.getName().startsWith("考级曲目 电吉他"));
            playSong(exam, song);
        }
        AlertDialog done = alert();
        assertEquals("请等待考级视频上传成功", message(done));
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertTrue(exam.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
    }

    /**
     * A refused and then an activated serial fill in the exam; after the face check the exam enters its
     * room, each song's recording is started and ended at the server, the exam is finished there, and the start screen
     * closes with the exam's result.
     */
    @Test
    public void officialExamActivatesSerialRecordsSongsAndFinishes() throws Exception {
        Activity select = examKinds();
        click(select.findViewById(R.id.llKaoShiZhengshi));
        Activity start = startNext();
        assertEquals("正式考级", titleOf(start));
        click(start.findViewById(R.id.rbOk));
        assertEquals("请输入考试序列号,并激活考试", ShadowToast.getTextOfLatestToast());

        click(start.findViewById(R.id.rlSn));
        DialogFragment input = waitForDialog(start);
        EditText etSn = input.getDialog().findViewById(R.id.etSn);
        etSn.setText("MIDI9999");
        click(input.getDialog().findViewById(R.id.tvSure));
        waitFor(() -> "激活失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("激活失败", ShadowToast.getTextOfLatestToast());
        assertTrue(input.getDialog().isShowing());
        etSn.setText("MIDI0001");
        click(input.getDialog().findViewById(R.id.tvSure));
        waitFor(() -> "标准级".equals(text(start, R.id.tvLevel)));
        assertEquals("MIDI0001", text(start, R.id.tvSn));
        assertEquals("电吉他", text(start, R.id.tvSubject));
        assertEquals("标准级", text(start, R.id.tvLevel));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(start.findViewById(R.id.rbOk));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).peekNextStartedActivity();
        Activity exam = startNext();
        assertTrue(exam instanceof ActivityOfficialExam);
        waitFor(() -> ((ActivityExam) exam).getEnterRoomSuccess());
        assertTrue(((ActivityExam) exam).getEnterRoomSuccess());
        assertNull(alert());   // no room error
        assertEquals(View.INVISIBLE, exam.findViewById(R.id.ivBack).getVisibility());
        ExamParams params = exam.getIntent().getParcelableExtra("item");
        assertEquals(2, params.getAudioList().size());

        for (AudioBean song : params.getAudioList()) playSong(exam, song);
        waitForAlert("请等待考级视频上传成功", null);
        JsonObject onServer = serverCall("GET", "student/exam/info/" + params.getExamId(), null,
                UserCenter.INSTANCE.getUserInfo().getToken()).getAsJsonObject("data");
        assertEquals("2", onServer.get("state").getAsString());   // finished
        JsonArray records = onServer.getAsJsonArray("records");
        assertEquals(2, records.size());
        for (int i = 0; i < 2; i++) {
            JsonObject record = records.get(i).getAsJsonObject();
            assertEquals(String.valueOf(i + 1), record.get("order").getAsString());
            assertEquals(params.getRoomId(), record.get("roomId").getAsString());
            assertTrue(record.has("startTime"));
            assertTrue(record.has("endTime"));
        }
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(exam.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
        assertFalse(start.isFinishing());
        shadowOf(start).receiveResult(opened, Activity.RESULT_OK, shadowOf(exam).getResultIntent());   // as the system does
        ShadowLooper.idleMainLooper();
        assertTrue(start.isFinishing());
    }

    /** A recording the server refuses offers retry and exit (the exit button was lost). */
    @Test
    public void refusedRecordingOffersRetryAndExit() throws Exception {
        startHome(login(EXAMINEE));
        AudioBean song = new Gson().fromJson("{\"id\":\"1\",\"name\":\"考级曲目 电吉他A\"}", AudioBean.class);
        ExamParams params = new ExamParams(404, "1", "电吉他", "1", "标准级", Collections.singletonList(song), sign());
        Activity exam = openOfficialExam(params);
        click(exam.findViewById(R.id.rbStart));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AlertDialog refused = waitForAlert("云端录制开启失败，请点击重试！", null);
        assertEquals("云端录制开启失败，请点击重试！", message(refused));
        press(refused, DialogInterface.BUTTON_POSITIVE);   // 重试: asks the server again
        AlertDialog again = waitForAlert("云端录制开启失败，请点击重试！", refused);
        assertEquals("云端录制开启失败，请点击重试！", message(again));
        assertEquals("退出", again.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(again, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(exam.isFinishing());
    }

    // ---- helpers ----

    /** The exam tab of home, shown from the bottom bar: its page. */
    private static View examTab(ActivityHome home) throws Exception {
        ViewGroup nav = home.findViewById(R.id.nvBottom);
        click(nav.getChildAt(1));
        View[] page = new View[1];
        waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentKaoJi && f.getView() != null) page[0] = f.getView();
            }
            return page[0] != null;
        });
        assertNotNull("exam tab shown", page[0]);
        return page[0];
    }

    /** H/KaoJi → 视频考级, as the examinee. */
    private Activity examKinds() throws Exception {
        click(examTab(startHome(login(EXAMINEE))).findViewById(R.id.llShiPinKaoShi));
        return startNext();
    }

    /** H/KaoJi → 证书查询. */
    private Activity certificateQuery() throws Exception {
        click(examTab(startHome(login(EXAMINEE))).findViewById(R.id.llZhengShuChaXun));
        Activity query = startNext();
        assertEquals("证书查询", titleOf(query));
        return query;
    }

    /** One song of an exam: ask to start, 3-second countdown, the clock runs, ask to stop. */
    private static void playSong(Activity exam, AudioBean song) throws Exception {
        ActivityExamBinding view = ((ActivityExam) exam).getViewBinding();
        click(view.rbStart);
        AlertDialog ask = alert();
        assertEquals("确定要开始曲目【" + song.getName() + "】吗？点击确定后倒计时3秒后开始", message(ask));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("考试时间：倒计时3秒", view.tvTime.getText().toString());
        assertEquals(song.getName(), view.rbCurrentSong.getText().toString());
        assertFalse(view.rbStart.isEnabled());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("考试时间：倒计时1秒", view.tvTime.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> "考试时间：0分0秒".equals(view.tvTime.getText().toString()));   // the official exam asks the server first
        assertEquals("结束\n考试", view.rbStart.getText().toString());
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        assertEquals("考试时间：1分5秒", view.tvTime.getText().toString());

        click(view.rbStart);
        ask = alert();
        assertEquals("确定要停止曲目【" + song.getName() + "】吗？", message(ask));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "考试时间：未开始".equals(view.tvTime.getText().toString()));
        assertEquals("考试时间：未开始", view.tvTime.getText().toString());
    }

    private static String sign() throws Exception {
        String sign = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> API.INSTANCE.liveUseSign(c));
        assertNotNull(sign);
        return sign;
    }

    private Activity openOfficialExam(ExamParams params) throws Exception {
        FengShenRouter.officialExam().withParcelable("item", params).navigation();
        Activity exam = startNext();
        assertTrue(exam instanceof ActivityOfficialExam);
        waitFor(() -> ((ActivityExam) exam).getEnterRoomSuccess());
        return exam;
    }

    private static UserBean login(String phone) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> API.INSTANCE.login(phone, "12345678").await(c));
    }

    /** An account made at the server by SMS login, as the server answers it. */
    private UserBean newUser(String phone) {
        serverCall("GET", "student/sms/send/" + phone, null, null);
        return user(serverCall("POST", "student/user/loginByCode",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastSmsCode(phone) + "\"}", null));
    }

    private static UserBean user(JsonObject answer) {
        assertEquals(answer.toString(), "0", answer.get("code").getAsString());
        return new Gson().fromJson(answer.get("data"), UserBean.class);
    }

    private JsonObject serverCall(String method, String path, String json, String token) {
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

    /** The launcher's path after the agreement, logged in with the user the server returned. */
    private ActivityHome startHome(UserBean user) throws Exception {
        UserCenter.INSTANCE.loginSuccess(user);
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(ActivityLauncher.class).setup();
        return (ActivityHome) startNext();
    }

    private String file(String path) {
        return server.baseUrl().replaceFirst("/api/?$", "") + "/files/" + path;
    }

    private static String guideShown(Activity activity) {
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView(activity)).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    private static android.webkit.WebView webView(Activity activity) {
        android.webkit.WebView[] found = new android.webkit.WebView[1];
        find(activity.getWindow().getDecorView(), v -> {
            if (v instanceof android.webkit.WebView && found[0] == null) found[0] = (android.webkit.WebView) v;
        });
        assertNotNull("a web view", found[0]);
        return found[0];
    }

    interface Visitor { void visit(View v); }

    private static void find(View view, Visitor visitor) {
        visitor.visit(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), visitor);
        }
    }

    /** Starts the activity the app asked for last, as the system would. */
    private Activity startNext() throws Exception {
        Intent next = nextStarted();
        assertNotNull("no activity started", next);
        Activity a = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitFor(() -> false, 300);
        return a;
    }

    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String titleOf(Activity activity) {
        return ((ActivityCommon) activity).getSimpleTitleBar().getViewBinding().tvTitle.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Turns the wheel of the bottom picker to the given name and confirms. */
    private static void pickInWheel(Activity activity, String name) throws Exception {
        DialogFragment dialog = waitForDialog(activity);
        assertNotNull("picker shown", dialog);
        WheelView wheel = dialog.getDialog().findViewById(R.id.wheel);
        for (int i = 0; i < wheel.getAdapter().getItemsCount(); i++) {
            if (name.equals(wheel.getAdapter().getItem(i))) {
                wheel.setCurrentItem(i);
                wheel.onItemSelected();
            }
        }
        click(dialog.getDialog().findViewById(R.id.tvSure));
    }

    private static DialogFragment waitForDialog(Activity activity) throws Exception {
        DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> (found[0] = showingDialog(((FragmentActivity) activity).getSupportFragmentManager())) != null);
        return found[0];
    }

    private static DialogFragment showingDialog(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
            if (f.isAdded()) {
                DialogFragment inner = showingDialog(f.getChildFragmentManager());
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The alert the app shows last, if it is still up. */
    private static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    /** Waits for an alert with this message other than the one given. */
    private static AlertDialog waitForAlert(String message, AlertDialog not) throws Exception {
        waitFor(() -> alert() != not && message.equals(message(alert())));
        return alert();
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    private static void press(AlertDialog d, int which) throws Exception {
        assertTrue(d.getButton(which).performClick());
        ShadowLooper.idleMainLooper();
    }

    /** A tap; the app's click guard drops taps on one view less than 300 ms apart. */
    private static void click(View view) throws Exception {
        assertNotNull(view);
        Thread.sleep(320);
        assertTrue("clickable " + view, view.performClick());
        ShadowLooper.idleMainLooper();
    }

    interface Cond { boolean ok() throws Exception; }

    private static void waitFor(Cond c) throws Exception {
        waitFor(c, 30_000);
    }

    /** Idles the main looper until the condition holds (server replies arrive on other threads). */
    private static void waitFor(Cond c, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                if (c.ok()) return;
            } catch (Exception ignored) {
                // not there yet
            }
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }
}
