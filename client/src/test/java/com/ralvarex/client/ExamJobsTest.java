package com.ralvarex.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvarex.client.act.BaseWebViewActivity;
import com.ralvarex.client.act.HomeActivity;
import com.ralvarex.client.act.WelcomeActivity;
import com.ralvarex.client.act.home.GuideInfoActivity;
import com.ralvarex.client.act.kaoji.CertificateQueryActivity;
import com.ralvarex.client.act.kaoji.CertificateQueryH5Activity;
import com.ralvarex.client.act.kaoji.CertificateQueryResultsActivity;
import com.ralvarex.client.act.kaoji.ExaminationRegistrationActivity;
import com.ralvarex.client.act.kaoji.KaoJiProcessActivity;
import com.ralvarex.client.act.kaoji.KaojiPublishOrderActivity;
import com.ralvarex.client.act.kaoji.MiniExamActivity;
import com.ralvarex.client.act.kaoji.MyTestActivity;
import com.ralvarex.client.act.kaoji.MyTestInfoActivity;
import com.ralvarex.client.act.kaoji.RegistrationActivity;
import com.ralvarex.client.act.kaoji.SelectTestSiteActivity;
import com.ralvarex.client.act.kaoji.TestGuideActivity;
import com.ralvarex.client.act.kaoji.TestInstructionsActivity;
import com.ralvarex.client.act.shop.ShopDetailActivity;
import com.ralvarex.client.act.wode.PublishBookOrderActivity;
import com.ralvarex.client.bean.ChooseTimeBean;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.pic.PictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exam tab's jobs (考级), each reached from the launcher: saved credentials → WelcomeActivity's auto-login against
 * the local server → HomeActivity → the 考级 tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    /** Seeded: auth "1" (not verified), passed guitar 1, a paid guitar-2 exam today. */
    private static final String STUDENT = "13800000000";
    /** Seeded: identity verified, passed drum 2. */
    private static final String DRUMMER = "13700000000";

    @Before
    public void server() {
        TestServer.get();
    }

    @Test
    public void examNotesProcessAndMockExamPages() {
        HomeActivity home = examTab(STUDENT);
        click(home, R.id.frg_kaoji_kaojixuzhi);
        assertEquals("迷笛考试须知", started(home, BaseWebViewActivity.class).getStringExtra("title"));

        click(home, R.id.kaoshiliucheng);
        KaoJiProcessActivity process = open(home, KaoJiProcessActivity.class);
        assertEquals(PAGES + "article_details/id/57", loadedUrl(process.findViewById(R.id.act_about_webview)));

        // started by nothing in the app; the manifest keeps it joined to the host
        MiniExamActivity mock = Robolectric.buildActivity(MiniExamActivity.class).setup().get();
        assertEquals("http://exam-portal.example/index.php/App/User/exam_paper", loadedUrl(mock.findViewById(R.id.act_about_webview)));
    }

    @Test
    public void certificateLookup() {
        HomeActivity home = examTab(STUDENT);
        click(home, R.id.frg_kaoji_zhengshuchaxun);
        CertificateQueryH5Activity web = open(home, CertificateQueryH5Activity.class);
        assertEquals("http://cert-lookup.example/candidate", loadedUrl(web.findViewById(R.id.shop_h5_view)));

        // the native lookup, joined to the host through the manifest
        CertificateQueryActivity query = Robolectric.buildActivity(CertificateQueryActivity.class).setup().get();
        ((TextView) query.findViewById(R.id.act_certificate_query_shurubianhao)).setText("DEMO-G3-0101");
        click(query, R.id.act_certificate_query_lijichaxun);
        CertificateQueryResultsActivity result = open(query, CertificateQueryResultsActivity.class);
        assertEquals("李样板", text(result, R.id.act_certificate_query_results_xingming));
        assertEquals("男", text(result, R.id.act_certificate_query_results_xingbie));
        assertEquals("电吉他", text(result, R.id.act_certificate_query_results_kaojizhuanye));
        assertEquals("3级", text(result, R.id.act_certificate_query_results_dengji));
    }

    @Test
    public void studyGuide() throws Exception {
        HomeActivity home = examTab(DRUMMER);
        click(home, R.id.frg_kaoji_test_guide);
        TestGuideActivity guide = open(home, TestGuideActivity.class);
        waitFor(() -> "电吉他一级考试指南".equals(text(guide, R.id.act_test_guide_name)));

        ListView audios = guide.findViewById(R.id.act_test_guide_related_audio_list);
        assertTrue(audios.getAdapter().getView(0, null, audios).findViewById(R.id.item_audio_test_huancun).performClick());
        // "已存在" when an earlier test of this run already saved it
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()) || "已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MiDiMusic/一级练习曲A-原曲.mp3").length() > 0);
        clickItem(audios, 0);
        GuideInfoActivity audio = open(guide, GuideInfoActivity.class);
        assertEquals("一级练习曲A", text(audio, R.id.act_audio_test_name));

        View book = item(guide, R.id.act_test_guide_related_tutorial_list);
        assertTrue(book.performClick());
        Intent shop = started(guide, ShopDetailActivity.class);
        assertEquals(1, shop.getIntExtra("major_id", 0));
        assertEquals(1, shop.getIntExtra("level", 0));

        assertTrue(book.findViewById(R.id.item_goods_join).performClick());
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject cart = call("shoppingcartList", "shoppingcart_user_id", "2");
        assertEquals("1", cart.getAsJsonArray("data").get(0).getAsJsonObject().get("goods_id").getAsString());
    }

    @Test
    public void studyGuideFollowsSubjectLevelAndStock() {
        HomeActivity home = examTab(DRUMMER);
        click(home, R.id.frg_kaoji_test_guide);
        TestGuideActivity guide = open(home, TestGuideActivity.class);
        waitFor(() -> "电吉他一级考试指南".equals(text(guide, R.id.act_test_guide_name)));

        click(guide, R.id.act_test_guide_choose_pofessional);
        popupClick(R.id.popu_choose_pofessional_dianbeisi);
        waitFor(() -> "电贝司一级考试指南".equals(text(guide, R.id.act_test_guide_name)));
        assertTrue(item(guide, R.id.act_test_guide_related_tutorial_list).findViewById(R.id.item_goods_join).performClick());
        assertEquals("已售罄", ShadowToast.getTextOfLatestToast());

        click(guide, R.id.act_test_guide_choose_rank);
        popupGridClick(R.id.popu_choose_rank_gv, 2); // 2级
        waitFor(() -> "暂无该专业该级别的考试指南".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void enrolInExamStaysUnpaid() throws Exception {
        KaojiPublishOrderActivity order = enrolUpToPayment();
        assertEquals("￥180.00", text(order, R.id.orderInfo_tv_day));
        click(order, R.id.pay); // Alipay is the default
        waitFor(() -> "支付宝支付不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call("myOrgExam", "user_id", "2", "status", "2").getAsJsonArray("data").size());
    }

    @Test
    public void enrolmentPaymentResults() throws Exception {
        KaojiPublishOrderActivity order = enrolUpToPayment();
        click(order, R.id.wxpay_layout);
        click(order, R.id.pay);
        waitFor(() -> "微信支付不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        returnTo(order);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // test-only: the result a WeChat payment would leave behind
        SharedPreferUtils.PutWXPay(order, 0);
        returnTo(order);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // "确定" on the result dialog closes every enrolment screen
        View ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(ok.performClick());
        ShadowLooper.idleMainLooper();
        assertTrue(order.isFinishing());
    }

    @Test
    public void enrolmentRefusedWithoutVerifiedIdentityOrAgreement() {
        HomeActivity home = examTab(STUDENT);
        click(home, R.id.frg_kaoji_kaoshibaoming);
        TestInstructionsActivity notice = open(home, TestInstructionsActivity.class);
        ((CheckBox) notice.findViewById(R.id.wotongyimidikaoshixuzhi)).setChecked(true);
        click(notice, R.id.act_test_instruvtions);
        assertEquals("请提交身份认证", ShadowToast.getTextOfLatestToast());
        assertNotStarted(notice, ExaminationRegistrationActivity.class);

        home = examTab(DRUMMER);
        click(home, R.id.frg_kaoji_kaoshibaoming);
        notice = open(home, TestInstructionsActivity.class);
        click(notice, R.id.act_test_instruvtions);
        assertEquals("请同意协议", ShadowToast.getTextOfLatestToast());
        assertNotStarted(notice, ExaminationRegistrationActivity.class);
    }

    @Test
    public void enrolmentLevelDateAndSiteRules() {
        ExaminationRegistrationActivity form = registrationForm();
        TextView level = form.findViewById(R.id.act_examination_registration_dengji_xuanze);
        // passed drum 2: drum is locked to 3; bass was never passed, so any level
        click(form, R.id.act_examination_registration_kemu_xuanze);
        popupClick(R.id.popu_choose_pofessional_jueshigu);
        assertEquals("3级", level.getText().toString());
        assertFalse(level.isEnabled());
        click(form, R.id.act_examination_registration_kemu_xuanze);
        popupClick(R.id.popu_choose_pofessional_dianbeisi);
        assertTrue(level.isEnabled());
        click(form, R.id.act_examination_registration_dengji_xuanze);
        popupGridClick(R.id.popu_choose_rank_gv, 5); // 5级
        assertEquals("不能超过4级", ShadowToast.getTextOfLatestToast());

        // dates: after today and within 13 days
        TextView date = form.findViewById(R.id.act_examination_registration_riqi_xuanze);
        String today = day(0);
        pickDate(form, day(14));
        assertEquals(today, date.getText().toString());
        pickDate(form, today);
        assertEquals(today, date.getText().toString());
        pickDate(form, day(13));
        assertEquals(day(13), date.getText().toString());

        // sites are those of the chosen subject: on day 3 only the Beijing club examines drums
        click(form, R.id.act_examination_registration_kemu_xuanze);
        popupClick(R.id.popu_choose_pofessional_jueshigu);
        pickDate(form, day(3));
        click(form, R.id.act_examination_registration_didian_xuanze);
        SelectTestSiteActivity sites = open(form, SelectTestSiteActivity.class);
        ListView list = sites.findViewById(R.id.act_select_test_site_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        int[] reloads = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        click(sites, R.id.act_select_test_site_dangqianchengshi);
        ListView cities = popup().getContentView().findViewById(R.id.popu_choose_citys);
        assertTrue(cities.getAdapter().getView(0, null, cities).performClick()); // 全国
        waitFor(() -> reloads[0] > 0);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void myExamsAndCertificateFee() {
        HomeActivity home = examTab(STUDENT);
        click(home, R.id.frg_kaoji_my_test);
        MyTestActivity exams = open(home, MyTestActivity.class);
        ListView done = exams.findViewById(R.id.frg_test_has_been_completed_list);
        waitFor(() -> done.getAdapter().getCount() == 1);
        click(exams, R.id.act_my_test_yiwancheng);
        View row = done.getAdapter().getView(0, null, done);
        assertEquals("电吉他1级", ((TextView) row.findViewById(R.id.item_my_test_yiwancheng_kaoshimingcheng)).getText().toString());
        clickItem(done, 0);
        MyTestInfoActivity info = open(exams, MyTestInfoActivity.class);
        assertEquals("电吉他", text(info, R.id.major_tv));
        assertEquals("已通过", text(info, R.id.exam_result));

        click(info, R.id.act_right_bt_img1);
        Intent dial = started(info, "dialer", i -> Intent.ACTION_DIAL.equals(i.getAction()));
        assertEquals("tel:010-00000001", dial.getDataString());

        click(info, R.id.liji_pay_tv);
        PublishBookOrderActivity fee = open(info, PublishBookOrderActivity.class);
        assertEquals("￥50.00", text(fee, R.id.price_tv));
        click(fee, R.id.orderInfo_tv_day);
        waitFor(() -> "支付宝支付不可用，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        // the WeChat row takes the check from Alipay, as the payment it starts
        click(fee, R.id.wxpay_layout);
        assertTrue(((RadioButton) fee.findViewById(R.id.wxpay_radio)).isChecked());
        assertFalse(((RadioButton) fee.findViewById(R.id.alipay_radio)).isChecked());
    }

    @Test
    public void registeredExamWaitsForItsResult() {
        HomeActivity home = examTab(STUDENT);
        click(home, R.id.frg_kaoji_my_test);
        MyTestActivity exams = open(home, MyTestActivity.class);
        ListView registered = exams.findViewById(R.id.frg_my_test_already_register_list);
        waitFor(() -> registered.getAdapter().getCount() == 1);

        clickItem(registered, 0);
        MyTestInfoActivity info = open(exams, MyTestInfoActivity.class);
        assertEquals("等待考试结果", text(info, R.id.exam_result));
        assertTrue(info.findViewById(R.id.liji_pay_tv).getVisibility() != View.VISIBLE);
    }

    // ------------------------------------------------------------------ helpers

    private static final String PAGES = "http://server.example/index.php/App/User/";

    /** DRUMMER → 考试报名 → the notice (agreed) → the registration form. */
    private static ExaminationRegistrationActivity registrationForm() {
        HomeActivity home = examTab(DRUMMER);
        click(home, R.id.frg_kaoji_kaoshibaoming);
        TestInstructionsActivity notice = open(home, TestInstructionsActivity.class);
        assertEquals(PAGES + "article_details/id/52", loadedUrl(notice.findViewById(R.id.webView)));
        ((CheckBox) notice.findViewById(R.id.wotongyimidikaoshixuzhi)).setChecked(true);
        click(notice, R.id.act_test_instruvtions);
        return open(notice, ExaminationRegistrationActivity.class);
    }

    /** Guitar level 2 in three days (a refused later date leaves it) at the Beijing club, a photo, up to the payment screen. */
    private static KaojiPublishOrderActivity enrolUpToPayment() throws Exception {
        ExaminationRegistrationActivity form = registrationForm();
        click(form, R.id.act_examination_registration_dengji_xuanze);
        popupGridClick(R.id.popu_choose_rank_gv, 2); // 2级
        pickDate(form, day(3));
        click(form, R.id.act_examination_registration_didian_xuanze);
        Intent siteRequest = started(form, SelectTestSiteActivity.class);
        assertEquals("1", siteRequest.getStringExtra("majorid"));
        SelectTestSiteActivity sites = Robolectric.buildActivity(SelectTestSiteActivity.class, siteRequest).setup().get();
        ListView list = sites.findViewById(R.id.act_select_test_site_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        clickItem(list, 0);
        waitFor(sites::isFinishing);
        shadowOf(form).receiveResult(siteRequest, shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        assertEquals("示例音乐俱乐部（北京）", text(form, R.id.act_examination_registration_didian_xuanze));
        pickDate(form, day(14));

        click(form, R.id.act_examination_registration_tijiao);
        RegistrationActivity entry = open(form, RegistrationActivity.class);
        assertEquals(day(3) + " ", text(entry, R.id.act_registration_time));
        assertEquals("李示例", text(entry, R.id.act_registration_name));
        assertEquals("男", text(entry, R.id.act_registration_sax));
        assertEquals("电吉他", text(entry, R.id.act_registration_kemu));
        waitFor(() -> "180.00".equals(text(entry, R.id.act_registration_feiyong)));
        click(entry, R.id.act_registration_baoming);
        assertEquals("请上传一寸照片", ShadowToast.getTextOfLatestToast());

        click(entry, R.id.addpic);
        Intent pick = started(entry, PictureActivity.class);
        Intent picked = new Intent().putStringArrayListExtra("pic", new ArrayList<>(List.of(photo())));
        shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, picked);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(entry, R.id.act_registration_baoming);
        return open(entry, KaojiPublishOrderActivity.class);
    }

    /** Opens the date popup and taps the given day, if the popup lists it. */
    private static void pickDate(ExaminationRegistrationActivity form, String date) {
        click(form, R.id.act_examination_registration_riqi_xuanze);
        PopupWindow window = popup();
        GridView grid = window.getContentView().findViewById(R.id.pupu_choose_time_gv);
        int position = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (date.equals(((ChooseTimeBean) grid.getAdapter().getItem(i)).getDate())) {
                position = i;
            }
        }
        assertTrue(date + " is not offered", position >= 0);
        clickItem(grid, position);
        window.dismiss();
        ShadowLooper.idleMainLooper();
    }

    /** Today plus some days, as the app writes dates. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    /** A picture file as the picker would return it. */
    private static String photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Leaves the screen and comes back (as after the payment app), running onResume again. */
    private static void returnTo(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void popupClick(int id) {
        assertTrue(popup().getContentView().findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    private static void popupGridClick(int gridId, int position) {
        clickItem(popup().getContentView().findViewById(gridId), position);
    }

    private static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    /** The first item of a horizontal list. */
    private static View item(Activity activity, int id) {
        return ((ViewGroup) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getChildAt(0);
    }

    private static String loadedUrl(WebView page) {
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return shadowOf(page).getLastLoadedUrl();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An action of the local server, as the app's own calls reach it, for checking what it stored. */
    private static JsonObject call(String action, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/index.php/App/MIDIUser/" + action).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), UTF_8)).getAsJsonObject();
        }
    }

    /** Saved credentials → WelcomeActivity (version check, auto-login) → HomeActivity → the 考级 tab. */
    private static HomeActivity examTab(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        SharedPreferUtils.putUserData(app, phone, "12345678");
        SharedPreferUtils.SharedPutLogin(app, false);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        HomeActivity home = open(welcome, HomeActivity.class);
        click(home, R.id.act_home_kaoji_rb);
        return home;
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private static <T extends Activity> T open(Activity from, Class<T> target) {
        ActivityController<T> controller = Robolectric.buildActivity(target, started(from, target)).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Waits for the screen to start the target, passing over what else it started (e.g. the permission request). */
    private static Intent started(Activity from, Class<? extends Activity> target) {
        return started(from, target.getSimpleName(), i -> i.getComponent() != null && i.getComponent().getClassName().equals(target.getName()));
    }

    private static Intent started(Activity from, String what, Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        waitFor(what + " not started from " + from.getClass().getSimpleName(), () -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void assertNotStarted(Activity from, Class<? extends Activity> target) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            assertFalse(target.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        waitFor("timed out", condition);
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue(what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")", System.currentTimeMillis() < end);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
