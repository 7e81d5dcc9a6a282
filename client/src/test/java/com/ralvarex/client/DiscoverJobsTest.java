package com.ralvarex.client;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvarex.client.act.HomeActivity;
import com.ralvarex.client.act.LoginActivity;
import com.ralvarex.client.act.faxian.MiDiCLUBDataActivity;
import com.ralvarex.client.act.faxian.MiDiSirDataActivity;
import com.ralvarex.client.act.kaoji.CertificateQueryResultsActivity;
import com.ralvarex.client.act.kaoji.SelectCityActivity;
import com.ralvarex.client.act.kaoji.TestInstructionsActivity;
import com.ralvarex.client.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab (发现): find a MIDI Sir, find a partner club, choose the city; against the local server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    private HomeActivity home;

    @Before
    public void logInAndOpenDiscover() {
        TestServer.get();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a phone's screen, touched
        // a real login opens home
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.act_login_user_name)).setText("13800000000");
        ((EditText) login.findViewById(R.id.act_login_user_password)).setText("12345678");
        login.findViewById(R.id.act_login_submit).performClick();
        Intent next = waitForNext(login, HomeActivity.class);
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        home.findViewById(R.id.act_home_faxian_rb).performClick();
        waitFor(() -> rows(sirList()).size() == 2 && rows(clubList()).size() == 1);
    }

    @Test
    public void findMidiSir() {
        assertEquals("北京", text(home, R.id.faxian_layout_dingwei));
        ((EditText) home.findViewById(R.id.faxian_search_tv)).setText("王");
        waitFor(() -> rows(sirList()).size() == 1);
        assertTrue(rows(sirList()).get(0).contains("王演示"));

        sirList().performItemClick(null, 1, 0);
        MiDiSirDataActivity sir = start(shadowOf(home).getNextStartedActivity(), MiDiSirDataActivity.class);
        assertEquals("王演示", text(sir, R.id.act_midi_sir_user_name));
        waitFor(() -> "DEMO-D4-0102".equals(text(sir, R.id.act_midi_sir_zhengshu_num)));
        assertEquals("爵士鼓特级", text(sir, R.id.act_midi_sir_renzheng_level));

        ((EditText) sir.findViewById(R.id.act_audio_test_comment_input)).setText("讲得清楚");
        sir.findViewById(R.id.act_audio_test_fasong).performClick();
        waitFor(() -> rows(sir.findViewById(R.id.midi_sir_evaluation_lv)).toString().contains("讲得清楚"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        sir.findViewById(R.id.act_right_bt_img1).performClick();
        assertEquals("tel:13800000102", shadowOf(sir).getNextStartedActivity().getDataString());
        sir.findViewById(R.id.act_right_bt_img2).performClick();
        ClipboardManager clipboard = (ClipboardManager) sir.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sir_demo_102", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        sir.findViewById(R.id.item_midi_sir_level_layout).performClick();
        Intent results = waitForNext(sir, CertificateQueryResultsActivity.class);
        Activity certificate = start(results, CertificateQueryResultsActivity.class);
        assertEquals("DEMO-D4-0102", text(certificate, R.id.act_certificate_query_results_zhengshubianhao));
    }

    @Test
    public void emptySearchShowsNoSirsAndNoClubs() {
        ((EditText) home.findViewById(R.id.faxian_search_tv)).setText("无此人");
        ((EditText) home.findViewById(R.id.faxian_club_search_tv)).setText("无此店");
        waitFor(() -> rows(sirList()).isEmpty() && rows(clubList()).isEmpty());
    }

    /** Pull-to-refresh and load-more keep the typed name; the chips and the filter popup narrow the list. */
    @Test
    public void sirSearchRefreshLoadMoreAndFilters() {
        XListView list = sirList();
        ((EditText) home.findViewById(R.id.faxian_search_tv)).setText("李");
        waitFor(() -> rows(list).size() == 1);
        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 400, 0));
        assertEquals("正在刷新...", header.getText().toString());
        waitFor(() -> !"正在刷新...".equals(header.getText().toString()));
        assertEquals(1, rows(list).size());
        TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        assertEquals("正在加载...", footer.getText().toString());
        waitFor(() -> "查看更多".equals(footer.getText().toString()));
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).contains("李样板"));

        ((EditText) home.findViewById(R.id.faxian_search_tv)).setText("");
        waitFor(() -> rows(list).size() == 2);
        footer.performClick(); // a further page; the chip below starts again at page 1
        waitFor(() -> "查看更多".equals(footer.getText().toString()));
        RecyclerView chips = home.findViewById(R.id.recycler_choice);
        chips.findViewHolderForAdapterPosition(1).itemView.performClick(); // 电吉他
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).contains("李样板"));

        home.findViewById(R.id.frg_faxian_midi_sir_shaixuan).performClick();
        View popup = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        GridView sexes = popup.findViewById(R.id.popu_midi_sir_screen_sax_gv);
        sexes.getAdapter().getView(1, null, sexes).findViewById(R.id.item_midi_sir_screen_text).performClick(); // 女
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).contains("王演示"));
    }

    @Test
    public void findPartnerClub() {
        home.findViewById(R.id.act_home_midi_club).performClick();
        ((EditText) home.findViewById(R.id.faxian_club_search_tv)).setText("示例");
        waitFor(() -> rows(clubList()).size() == 1);
        clubList().performItemClick(null, 1, 0);
        MiDiCLUBDataActivity club = start(shadowOf(home).getNextStartedActivity(), MiDiCLUBDataActivity.class);
        assertEquals("示例音乐俱乐部（北京）", text(club, R.id.act_midi_club_name));
        ListView teachers = club.findViewById(R.id.midi_sir_evaluation_lv);
        ListView exams = club.findViewById(R.id.midi_club_detail_examlist);
        waitFor(() -> rows(teachers).size() == 2 && rows(exams).size() == 3 && banners(club) != null);
        assertTrue(rows(exams).get(0).contains("北京市示例区样板路1号"));
        assertEquals(3, banners(club).getCount()); // one banner, with a copy at each end for cycling
        club.findViewById(R.id.act_midi_club_zhankai).performClick();
        assertEquals("收起", text(club, R.id.act_midi_club_zhankai));

        club.findViewById(R.id.act_right_bt_img1).performClick();
        assertEquals("tel:010-00000001", shadowOf(club).getNextStartedActivity().getDataString());
        teachers.performItemClick(null, 1, 0);
        assertEquals(MiDiSirDataActivity.class.getName(), shadowOf(club).getNextStartedActivity().getComponent().getClassName());
        club.findViewById(R.id.toSignup).performClick();
        assertEquals(TestInstructionsActivity.class.getName(), shadowOf(club).getNextStartedActivity().getComponent().getClassName());
    }

    /** A club without banners, sirs or sessions still opens and shows what it has. */
    @Test
    public void clubWithoutBannersOrTeachersOpens() {
        home.findViewById(R.id.faxian_layout_dingwei).performClick();
        pickCity("成都");
        waitFor(() -> rows(clubList()).size() == 1 && rows(clubList()).get(0).contains("演示乐器社（成都）"));
        clubList().performItemClick(null, 1, 0);
        MiDiCLUBDataActivity club = start(shadowOf(home).getNextStartedActivity(), MiDiCLUBDataActivity.class);
        ListView exams = club.findViewById(R.id.midi_club_detail_examlist);
        waitFor(() -> rows(exams).size() == 1);
        assertTrue(rows(club.findViewById(R.id.midi_sir_evaluation_lv)).isEmpty());
        assertNull(banners(club));
        assertFalse(club.isFinishing());
    }

    @Test
    public void chooseCity() {
        home.findViewById(R.id.faxian_layout_dingwei).performClick();
        pickCity("上海");
        assertEquals("上海", text(home, R.id.faxian_layout_dingwei));
        waitFor(() -> rows(sirList()).size() == 1 && rows(clubList()).toString().contains("样板琴行（上海）"));
        assertTrue(rows(sirList()).get(0).contains("赵测试"));
        assertEquals(1, rows(clubList()).size());
    }

    /** Opens the city list the title started, checks its pinyin order and picks one. */
    private void pickCity(String name) {
        Intent forResult = shadowOf(home).getNextStartedActivityForResult().intent;
        SelectCityActivity cities = start(forResult, SelectCityActivity.class);
        ListView list = cities.findViewById(R.id.act_select_city_list);
        waitFor(() -> rows(list).size() == 3);
        List<String> names = new ArrayList<>();
        for (List<String> row : rows(list)) names.add(row.get(0));
        assertEquals("[北京, 成都, 上海]", names.toString());
        list.performItemClick(null, names.indexOf(name), 0);
        assertTrue(cities.isFinishing());
        shadowOf(home).receiveResult(forResult, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The pages of the club's banner pager, or null when it was given none. */
    private static PagerAdapter banners(Activity club) {
        ViewGroup pager = (ViewGroup) ((FragmentActivity) club).getSupportFragmentManager().findFragmentById(R.id.act_midi_club_pic).getView();
        return ((ViewPager) pager.getChildAt(0)).getAdapter();
    }

    private XListView sirList() {
        return home.findViewById(R.id.frg_faxian_midi_sir_lv);
    }

    private ListView clubList() {
        return home.findViewById(R.id.frg_faxian_midi_club_lv);
    }

    /** The texts each data row of a list shows, through the list's own adapter. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(adapter.getView(i, null, list), texts);
            rows.add(texts);
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent waitForNext(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Idles the main looper until the condition holds; HTTP replies arrive from background threads. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
