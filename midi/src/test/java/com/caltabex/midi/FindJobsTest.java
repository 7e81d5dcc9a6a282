package com.caltabex.midi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltabex.midi.bean.AreaBean;
import com.caltabex.midi.bean.OrganizationBean;
import com.caltabex.midi.bean.TeacherDetailBean;
import com.caltabex.midi.bean.UserBean;
import com.caltabex.midi.cache.CacheMusicConfig;
import com.caltabex.midi.helper.UserCenter;
import com.caltabex.midi.http.API;
import com.caltabex.midi.ui.ActivityCommon;
import com.caltabex.midi.ui.ActivityLauncher;
import com.caltabex.midi.ui.fragment.FragmentFindCooperation;
import com.caltabex.midi.ui.fragment.FragmentFindTeach;
import com.caltabex.midi.ui.home.ActivityHome;
import com.caltabex.midi.ui.refresh.FragmentRefreshList;
import com.contrarywind.view.WheelView;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.router.FengShenRouter;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Find tab jobs, run from the launcher against the local midi server. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        ActivityStack.create().finishAllActivity();
    }

    @After
    public void tearDown() {
        ActivityStack.create().finishAllActivity();
        ShadowLooper.idleMainLooper();
    }

    // ---- jobs ----

    /** The tab starts on the whole country; a city from the wheels is shown, saved, and both lists reload for it. */
    @Test
    public void chosenCityIsSavedAndBothListsReload() throws Exception {
        ActivityHome home = openFind();
        TextView location = home.findViewById(R.id.tvLocation);
        assertEquals("全国", location.getText().toString());
        MultiTypeAdapter<?> orgs = list(home, FragmentFindCooperation.class);
        waitFor(() -> orgs.getItemCount() == 4);
        assertEquals(4, orgs.getItemCount());

        click(location);
        DialogFragment dialog = waitForDialog(home, R.id.provinceWheel);
        assertEquals("请选择城市", ((TextView) dialog.getDialog().findViewById(R.id.tvTitle)).getText().toString());
        turn(dialog.getDialog().findViewById(R.id.provinceWheel), "北京市");
        click(dialog.getDialog().findViewById(R.id.tvSure));
        waitFor(() -> orgs.getItemCount() == 1);
        assertEquals("北京市", location.getText().toString());
        assertEquals("星河音乐俱乐部", ((OrganizationBean) orgs.get(0)).getName());
        AreaBean saved = CacheMusicConfig.INSTANCE.getFindLocation();
        assertEquals("110100", saved.getId());
        assertEquals("110000", saved.getParentId());

        click(home.findViewById(R.id.llTeacher));
        MultiTypeAdapter<?> teachers = list(home, FragmentFindTeach.class);
        waitFor(() -> teachers.getItemCount() > 0);
        assertEquals(1, teachers.getItemCount());
        assertEquals("李示例", ((TeacherDetailBean) teachers.get(0)).getUsername());

        ActivityHome next = launchToFind();   // the next start opens on the saved city
        assertEquals("北京市", ((TextView) next.findViewById(R.id.tvLocation)).getText().toString());
        MultiTypeAdapter<?> nextOrgs = list(next, FragmentFindCooperation.class);
        waitFor(() -> nextOrgs.getItemCount() > 0);
        assertEquals(1, nextOrgs.getItemCount());
    }

    /** The city dialog open when home is recreated (e.g. on rotation) is closed, not shown empty. */
    @Test
    public void cityDialogOpenWhenHomeIsRecreatedIsClosed() throws Exception {
        ActivityHome home = openFind();
        click(home.findViewById(R.id.tvLocation));
        waitForDialog(home, R.id.provinceWheel);
        started.recreate();
        ShadowLooper.idleMainLooper();
        assertNull("a dialog shown empty", showingDialog(((FragmentActivity) started.get()).getSupportFragmentManager(), d -> d.getView() == null));
    }

    /** Partner organisations by type from the menu, then by keyword from the keyboard's search key. */
    @Test
    public void organisationsFilterByTypeAndKeyword() throws Exception {
        ActivityHome home = openFind();
        MultiTypeAdapter<?> orgs = list(home, FragmentFindCooperation.class);
        waitFor(() -> orgs.getItemCount() == 4);
        click(home.findViewById(R.id.llOrgAll));
        pickMenu(home, "合作考点");
        waitFor(() -> orgs.getItemCount() == 2);
        assertEquals("合作考点", ((TextView) home.findViewById(R.id.tvOrgAll)).getText().toString());
        assertEquals("南风合作考点", ((OrganizationBean) orgs.get(0)).getName());
        assertEquals("晨光琴行考点", ((OrganizationBean) orgs.get(1)).getName());

        search(home, "晨光");
        waitFor(() -> orgs.getItemCount() == 1);
        assertEquals("晨光琴行考点", ((OrganizationBean) orgs.get(0)).getName());
        assertTrue(textShown(page(home, FragmentFindCooperation.class), "广州市天河区示例路3号"));
    }

    /** A search that finds nothing shows the empty page instead of the earlier rows. */
    @Test
    public void organisationSearchWithoutResultShowsEmptyPage() throws Exception {
        ActivityHome home = openFind();
        MultiTypeAdapter<?> orgs = list(home, FragmentFindCooperation.class);
        waitFor(() -> orgs.getItemCount() == 4);
        View page = page(home, FragmentFindCooperation.class);
        search(home, "不存在的机构");
        waitFor(() -> textShown(page, "暂无数据"));
        assertTrue(textShown(page, "暂无数据"));
        assertFalse(textShown(page, "星河音乐俱乐部"));
    }

    /** An organisation's detail (photos, address, exam, call, map, five of its teachers), then all its teachers. */
    @Test
    public void organisationDetailShowsExamCallMapAndTeachers() throws Exception {
        ActivityHome home = openFind();
        MultiTypeAdapter<?> orgs = list(home, FragmentFindCooperation.class);
        waitFor(() -> orgs.getItemCount() == 4);
        assertEquals("南风合作考点", ((OrganizationBean) orgs.get(1)).getName());
        click(row(page(home, FragmentFindCooperation.class), 1));
        Intent open = nextStarted();
        assertEquals("/app/fragment_org_detail", open.getStringExtra("KEY_FRAGMENT"));
        Activity detail = start(open);
        waitFor(() -> "南风合作考点".equals(text(detail, R.id.tvOrgName)) && "全部(6)".equals(text(detail, R.id.tvMoreTeach)));
        assertEquals("机构详情", titleOf(detail));
        assertEquals("上海市黄浦区示例路2号", text(detail, R.id.tvOrgAddress));
        assertEquals("考试时间：每月第二个周日10:00-16:00", text(detail, R.id.tvTime));
        assertEquals("线下考级考点。", text(detail, R.id.tvOrgInfo));
        assertTrue(detail.findViewById(R.id.llRecentKaoji).isShown());
        assertEquals(1, ((com.youth.banner.Banner<?, ?>) detail.findViewById(R.id.banner)).getRealCount());
        assertEquals("全部(6)", text(detail, R.id.tvMoreTeach));
        RecyclerView teachers = detail.findViewById(R.id.rvTeach);
        assertEquals(5, teachers.getAdapter().getItemCount());

        click(detail.findViewById(R.id.ivPhone));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:021-00000002", call.getDataString());
        click(detail.findViewById(R.id.ivLocation));
        assertEquals("geo:31.23,121.48", nextStarted().getDataString());
        click(teachers.findViewHolderForAdapterPosition(0).itemView);
        Intent teacher = nextStarted();
        assertEquals("/app/fragment_teach_detail", teacher.getStringExtra("KEY_FRAGMENT"));
        assertEquals("102", teacher.getStringExtra("id"));

        click(detail.findViewById(R.id.tvMoreTeach));
        Intent all = nextStarted();
        assertEquals("/app/fragment_org_teacher", all.getStringExtra("KEY_FRAGMENT"));
        Activity list = start(all);
        assertEquals("认证师资", titleOf(list));
        MultiTypeAdapter<?> rows = adapterOf(contentFragment(list));
        waitFor(() -> rows.getItemCount() == 6);
        row(contentFragment(list).getView(), 6);   // the end marker under the last row
        waitFor(() -> textShown(list.getWindow().getDecorView(), "已显示全部"));
        assertEquals(6, rows.getItemCount());   // page 1 short, page 2 empty: the end marker shows
        assertTrue(textShown(list.getWindow().getDecorView(), "已显示全部"));
    }

    /** Without an exam date the recent-exam part hides, without teachers the teacher part hides. */
    @Test
    public void organisationDetailHidesMissingExamAndTeachers() throws Exception {
        ActivityHome home = openFind();
        MultiTypeAdapter<?> orgs = list(home, FragmentFindCooperation.class);
        waitFor(() -> orgs.getItemCount() == 4);
        click(row(page(home, FragmentFindCooperation.class), 3));
        Activity noExam = start(nextStarted());
        waitFor(() -> "全部(1)".equals(text(noExam, R.id.tvMoreTeach)));
        assertEquals("西湖音乐俱乐部", text(noExam, R.id.tvOrgName));
        assertFalse(noExam.findViewById(R.id.llRecentKaoji).isShown());
        assertTrue(noExam.findViewById(R.id.rvTeach).isShown());

        click(row(page(home, FragmentFindCooperation.class), 2));
        Activity noTeachers = start(nextStarted());
        waitFor(() -> "晨光琴行考点".equals(text(noTeachers, R.id.tvOrgName)));
        waitFor(() -> !noTeachers.findViewById(R.id.llTeachTitle).isShown(), 3000);
        assertTrue(noTeachers.findViewById(R.id.llRecentKaoji).isShown());
        assertFalse(noTeachers.findViewById(R.id.llTeachTitle).isShown());
        assertFalse(noTeachers.findViewById(R.id.rvTeach).isShown());
    }

    /** Teachers of every city without the test accounts, then by major from the menu and by keyword. */
    @Test
    public void teachersFilterByMajorAndKeyword() throws Exception {
        ActivityHome home = openFind();
        click(home.findViewById(R.id.llTeacher));
        assertEquals("搜索迷笛师资", ((EditText) home.findViewById(R.id.etSearch)).getHint().toString());
        MultiTypeAdapter<?> teachers = list(home, FragmentFindTeach.class);
        waitFor(() -> teachers.getItemCount() == 8);
        assertEquals(8, teachers.getItemCount());
        for (Object t : teachers.getData()) assertFalse(((TeacherDetailBean) t).getUsername().contains("测试"));

        click(home.findViewById(R.id.llTeacherAll));
        pickMenu(home, "电吉他");
        waitFor(() -> teachers.getItemCount() == 1);
        assertEquals("电吉他", ((TextView) home.findViewById(R.id.tvTeacherAll)).getText().toString());
        assertEquals("王示例", ((TeacherDetailBean) teachers.get(0)).getUsername());

        click(home.findViewById(R.id.llTeacherAll));
        pickMenu(home, "全部");
        search(home, "赵");
        waitFor(() -> teachers.getItemCount() == 1 && "赵示例".equals(((TeacherDetailBean) teachers.get(0)).getUsername()));
        assertEquals("赵示例", ((TeacherDetailBean) teachers.get(0)).getUsername());
        assertTrue(textShown(page(home, FragmentFindTeach.class), "西湖音乐俱乐部"));
    }

    /** When the server finds only test accounts, the list is empty. */
    @Test
    public void teacherSearchFindingOnlyTestAccountsShowsEmptyPage() throws Exception {
        ActivityHome home = openFind();
        click(home.findViewById(R.id.llTeacher));
        MultiTypeAdapter<?> teachers = list(home, FragmentFindTeach.class);
        waitFor(() -> teachers.getItemCount() > 0);
        View page = page(home, FragmentFindTeach.class);
        search(home, "测试");
        waitFor(() -> textShown(page, "暂无数据"));
        assertTrue(textShown(page, "暂无数据"));
    }

    /** A teacher's profile from the teacher list: majors with level chips and separators, certificate, organisation. */
    @Test
    public void teacherDetailShowsMajorsAndOrganisation() throws Exception {
        ActivityHome home = openFind();
        click(home.findViewById(R.id.llTeacher));
        MultiTypeAdapter<?> teachers = list(home, FragmentFindTeach.class);
        waitFor(() -> teachers.getItemCount() == 8);
        assertEquals("王示例", ((TeacherDetailBean) teachers.get(1)).getUsername());
        click(row(page(home, FragmentFindTeach.class), 1));
        Activity detail = start(nextStarted());
        TextView name = detail.findViewById(R.id.rlHeader).findViewById(R.id.tvName);
        waitFor(() -> "王示例".contentEquals(name.getText()));
        assertEquals("王示例", name.getText().toString());
        assertEquals("迷笛先生信息", titleOf(detail));
        assertEquals("所在城市：上海市上海市", text(detail, R.id.tvCity));
        assertEquals("证书编号：T2020012", text(detail, R.id.tvCertNo));
        assertEquals("电贝司与电吉他双专业。", text(detail, R.id.tvInfo));
        ViewGroup majors = detail.findViewById(R.id.flexBox);
        assertEquals(3, majors.getChildCount());   // major, separator, major
        assertEquals("电贝司", ((TextView) majors.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("高级", ((TextView) majors.getChildAt(0).findViewById(R.id.rbLevel)).getText().toString());
        assertEquals("中级", ((TextView) majors.getChildAt(2).findViewById(R.id.rbLevel)).getText().toString());
        assertTrue(detail.findViewById(R.id.ivCertification).isShown());
        assertEquals("南风合作考点", text(detail, R.id.tvOrgName));
        assertTrue(detail.findViewById(R.id.cardOrg).isShown());
    }

    /** A teacher the server does not know gives the query-failed toast and an empty page. */
    @Test
    public void unknownTeacherToastsQueryFailed() throws Exception {
        openFind();
        FengShenRouter.teachDetail().withString("id", "999").navigation();
        Activity detail = start(nextStarted());
        waitFor(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) detail.findViewById(R.id.rlHeader).findViewById(R.id.tvName)).getText().toString());
    }

    // ---- helpers ----

    /** The launcher's path after the agreement, logged in through the app's own login call; then the find tab. */
    private ActivityHome openFind() throws Exception {
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        app.getSharedPreferences("agreement_protocol_32", 0).edit().putString("agreement_protocol_" + version, "1").commit();
        MiDiAppKt.initApp(app);
        UserBean user = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> API.INSTANCE.login("13900000000", "12345678").await(c));
        UserCenter.INSTANCE.loginSuccess(user);
        ShadowLooper.idleMainLooper();
        return launchToFind();
    }

    /** Starts the launcher, which goes home for the logged-in user, and taps the find tab. */
    private ActivityHome launchToFind() throws Exception {
        Robolectric.buildActivity(ActivityLauncher.class).setup();
        ActivityHome home = (ActivityHome) startNext();
        ViewGroup nav = home.findViewById(R.id.nvBottom);
        click(nav.getChildAt(2));
        waitFor(() -> fragment(home.getSupportFragmentManager(), FragmentFindCooperation.class) != null);   // the city is known
        return home;
    }

    /** Starts the activity the app asked for last, as the system would. */
    private Activity startNext() throws Exception {
        return start(nextStarted());
    }

    /** Types a keyword into the search box and presses the keyboard's search key. */
    private static void search(Activity home, String keyword) {
        EditText box = home.findViewById(R.id.etSearch);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the item of the bottom menu that is showing. */
    private static void pickMenu(Activity activity, String item) throws InterruptedException {
        DialogFragment menu = waitForDialog(activity, d -> d instanceof DialogBottomSelect);
        View[] found = new View[1];
        find(menu.getDialog().getWindow().getDecorView(), v -> {
            if (v instanceof TextView && item.contentEquals(((TextView) v).getText())) found[0] = v;
        });
        click(found[0]);
    }

    /** The controller of the activity that start set up last. */
    private ActivityController<? extends Activity> started;

    private Activity start(Intent intent) throws Exception {
        assertNotNull("no activity started", intent);
        started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup();
        Activity a = started.get();
        waitFor(() -> false, 300);
        return a;
    }

    private static Fragment contentFragment(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static MultiTypeAdapter<?> adapterOf(Fragment fragment) {
        return (MultiTypeAdapter<?>) ((SwipeRecyclerView) fragment.getView().findViewById(R.id.rvItems)).getOriginAdapter();
    }

    /** The view of the find tab's page of the given class. */
    private static View page(Activity activity, Class<?> type) {
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), type).getView();
    }

    /** The row of the list on the page, scrolled into view. */
    private static View row(View page, int position) {
        RecyclerView rv = page.findViewById(R.id.rvItems);
        rv.scrollToPosition(position);   // the small test screen shows one row at a time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String titleOf(Activity activity) {
        return ((ActivityCommon) activity).getSimpleTitleBar().getViewBinding().tvTitle.getText().toString();
    }

    private static boolean textShown(View root, String text) {
        boolean[] shown = new boolean[1];
        find(root, v -> {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) shown[0] = true;
        });
        return shown[0];
    }

    interface Visitor { void visit(View v); }

    private static void find(View view, Visitor visitor) {
        visitor.visit(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), visitor);
        }
    }

    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The adapter of the refresh list page of the given class, found anywhere in the activity. */
    private static MultiTypeAdapter<?> list(Activity activity, Class<? extends FragmentRefreshList> page) throws Exception {
        FragmentRefreshList[] found = new FragmentRefreshList[1];
        waitFor(() -> (found[0] = (FragmentRefreshList) fragment(((FragmentActivity) activity).getSupportFragmentManager(), page)) != null
                && found[0].getView() != null);
        assertNotNull(page.getSimpleName(), found[0]);
        return (MultiTypeAdapter<?>) ((SwipeRecyclerView) found[0].getView().findViewById(R.id.rvItems)).getOriginAdapter();
    }

    private static Fragment fragment(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            if (f.isAdded()) {
                Fragment inner = fragment(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Turns a wheel to the given item; the wheel reports its pick after a short delay. */
    private static void turn(WheelView wheel, String item) {
        for (int i = 0; i < wheel.getAdapter().getItemsCount(); i++) {
            if (item.equals(wheel.getAdapter().getItem(i))) {
                wheel.setCurrentItem(i);
                wheel.onItemSelected();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return;
            }
        }
        fail("no " + item + " on the wheel");
    }

    /** The showing dialog that holds the given view. */
    private static DialogFragment waitForDialog(Activity activity, int viewId) throws InterruptedException {
        return waitForDialog(activity, d -> d.getDialog().findViewById(viewId) != null);
    }

    private static DialogFragment waitForDialog(Activity activity, Predicate<DialogFragment> which) throws InterruptedException {
        DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> (found[0] = showingDialog(((FragmentActivity) activity).getSupportFragmentManager(), which)) != null);
        assertNotNull("a dialog", found[0]);
        return found[0];
    }

    private static DialogFragment showingDialog(FragmentManager fm, Predicate<DialogFragment> which) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()
                    && which.test((DialogFragment) f)) {
                return (DialogFragment) f;
            }
            if (f.isAdded()) {
                DialogFragment inner = showingDialog(f.getChildFragmentManager(), which);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** A tap; the app's click guard drops taps on one view less than 300 ms apart. */
    private static void click(View view) throws InterruptedException {
        assertNotNull(view);
        Thread.sleep(320);
        assertTrue("clickable " + view, view.performClick());
        ShadowLooper.idleMainLooper();
    }

    interface Cond { boolean ok() throws Exception; }

    private static void waitFor(Cond c) throws InterruptedException {
        waitFor(c, 30_000);
    }

    /** Idles the main looper until the condition holds (network results arrive on other threads). */
    private static void waitFor(Cond c, long ms) throws InterruptedException {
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
