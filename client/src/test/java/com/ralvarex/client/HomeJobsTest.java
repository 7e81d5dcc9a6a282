package com.ralvarex.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalravik.AudioPlayerService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvarex.client.act.BaseWebViewActivity;
import com.ralvarex.client.act.HomeActivity;
import com.ralvarex.client.act.MessageCenterActivity;
import com.ralvarex.client.act.MessageCenterInfoActivity;
import com.ralvarex.client.act.WelcomeActivity;
import com.ralvarex.client.act.home.AudioTestActivity;
import com.ralvarex.client.act.home.AudioTestContentActivity;
import com.ralvarex.client.act.home.OpenClassVideoActivity;
import com.ralvarex.client.act.home.OpenClassVideoContentActivity;
import com.ralvarex.client.act.kaoji.MyTestInfoActivity;
import com.ralvarex.client.act.shop.ShopH5Activity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.bean.JpushMessageBean;
import com.ralvarex.client.fragment.faxian.FaXianFragment;
import com.ralvarex.client.fragment.home.HomeFragment;
import com.ralvarex.client.fragment.kaoji.KaoJiFragment;
import com.ralvarex.client.fragment.wode.WodeFragment;
import com.ralvarex.client.helper.MusicDb;
import com.ralvarex.client.pay.wxpay.Constants;
import com.ralvarex.client.utils.SharedPreferUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's jobs, each reached from the launcher: saved credentials → WelcomeActivity (version check, login
 * against the local server) → the HomeActivity it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final String ORIGINAL = "http://music.example/Public/client/audio/original.wav";

    @Before
    public void setUp() {
        TestServer.get();
        // the app's process-wide state starts afresh, as in a new process
        MainApplication.KaoJiType = 1;
        Constants.isPlay = false;
        Constants.isLocalPlay = false;
        Constants.appIsPlay = false;
        Constants.currentPo = 0;
        Constants.playFlag = 1;
        Constants.playFileId = "app";
    }

    // ------------------------------------------------------------------ 1. HomeActivity

    @Test
    public void homeSwitchesTabsPicksACityAndExitsOnSecondBack() {
        HomeActivity home = openHome();
        assertEquals("电吉他", text(home, R.id.home_layout_title));
        assertEquals(HomeFragment.class, shownTab(home));

        click(home, R.id.act_home_kaoji_rb);
        assertEquals(KaoJiFragment.class, shownTab(home));
        assertEquals(View.GONE, home.findViewById(R.id.home_layout).getVisibility());
        click(home, R.id.act_home_wode_rb);
        assertEquals(WodeFragment.class, shownTab(home));
        click(home, R.id.act_home_faxian_rb);
        assertEquals(FaXianFragment.class, shownTab(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.faxian_layout_dingwei).getVisibility());

        // back once warns, back again within two seconds leaves the app
        back(home);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushMessagesOpenTheMessageAndTheExam() {
        Intent message = new Intent(app(), WelcomeActivity.class).putExtra("bean", push(1, "3"));
        HomeActivity home = openHome(message);
        Intent detail = started(home, MessageCenterInfoActivity.class);
        Activity info = Robolectric.buildActivity(MessageCenterInfoActivity.class, detail).setup().get();
        assertEquals("考试提醒", text(info, R.id.item_message_center_message_title));
        assertEquals("您报名的考试今天举行（示例）。", text(info, R.id.item_message_center_message_content));

        Intent exam = new Intent(app(), WelcomeActivity.class).putExtra("bean", push(6, "2"));
        home = openHome(exam);
        Intent examDetail = started(home, MyTestInfoActivity.class);
        Activity examInfo = Robolectric.buildActivity(MyTestInfoActivity.class, examDetail).setup().get();
        assertTrue(texts(examInfo.getWindow().getDecorView()).contains("已通过"));
    }

    // ------------------------------------------------------------------ 2. the instrument

    @Test
    public void firstRunAsksForTheInstrumentAndTheListsFollowIt() {
        SharedPreferUtils.SharedPutLogin(app(), true);
        HomeActivity home = launch(new Intent(app(), WelcomeActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        viewWithText(dialog.getWindow().getDecorView(), "爵士鼓").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("爵士鼓", text(home, R.id.home_layout_title));

        click(homeFragmentView(home), R.id.frg_home_kaojiyinpin);
        AudioTestActivity audio = build(started(home, AudioTestActivity.class), AudioTestActivity.class);
        assertEquals("爵士鼓", text(audio, R.id.act_audio_test_choose_pofessional));
        ListView list = audio.findViewById(R.id.act_audio_test_list);
        waitFor(() -> rowTexts(list).contains("鼓一级节奏型"));

        // the title icon asks again
        click(home, R.id.home_layout_qiehuan);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        viewWithText(again.getWindow().getDecorView(), "原声吉他").performClick();
        assertEquals("原声吉他", text(home, R.id.home_layout_title));
        assertEquals(5, MainApplication.KaoJiType);
    }

    // ------------------------------------------------------------------ 3. banners

    @Test
    public void bannerOpensItsPage() {
        HomeActivity home = openHome();
        RecyclerView banners = homeFragmentView(home).findViewById(R.id.recycler_pic);
        waitFor(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        Intent page = started(home, BaseWebViewActivity.class);
        Activity web = build(page, BaseWebViewActivity.class);
        assertEquals("首页横幅一", text(web, R.id.act_title));
        WebView view = web.findViewById(R.id.shop_h5_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/index.php/App/User/article_details/id/52"));
    }

    // ------------------------------------------------------------------ 4. exam audio

    @Test
    public void examAudioShowsItsDetailsAndPlaysThroughThePlayerService() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ORIGINAL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        HomeActivity home = openHome();
        startPlayerService();
        AudioTestContentActivity content = openExamAudio(home, "一级练习曲A");

        List<String> shown = texts(content.getWindow().getDecorView());
        assertTrue(shown.contains("电吉他一级公开课"));          // related video
        assertTrue(shown.contains("电吉他一级教程（示例）"));    // related book

        // the service reports the length, then the position while playing
        View player = content.findViewById(R.id.act_audio_test_content_audio_play);
        waitFor(() -> "00:05".equals(text(player, R.id.audio_end_time)));
        assertEquals(R.drawable.zanting, imageRes(player, R.id.audio_play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", text(player, R.id.audio_start_time));

        // pause: the position stops moving
        click(player, R.id.audio_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.bofang, imageRes(player, R.id.audio_play));
        assertEquals("00:02", text(player, R.id.audio_start_time));
    }

    @Test
    public void examAudioTakesCommentsAndAddsItsBookToTheCart() {
        HomeActivity home = openHome();
        AudioTestContentActivity content = openExamAudio(home, "一级练习曲B");

        // an empty comment is refused on the spot
        click(content, R.id.act_audio_image_fasong);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        String comment = "节奏很清楚 " + System.nanoTime();
        ((TextView) content.findViewById(R.id.act_audio_test_comment_input)).setText(comment);
        click(content, R.id.act_audio_image_fasong);
        ListView comments = content.findViewById(R.id.act_audio_test_comment_list);
        waitFor(() -> rowTexts(comments).contains(comment));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post("commentList", "comment_object", "2", "comment_object_id", "2").contains(comment));

        String before = post("shoppingcartList", "shoppingcart_user_id", "1");
        click(content, R.id.item_goods_join);
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cartCount(before, "1") + 1, cartCount(post("shoppingcartList", "shoppingcart_user_id", "1"), "1"));

        // a related video opens its page
        ViewGroup videos = (ViewGroup) ((ViewGroup) content.findViewById(R.id.act_audio_test_related_video_list)).getChildAt(0);
        assertEquals(List.of("电吉他一级公开课"), texts(videos.getChildAt(0)));
        videos.getChildAt(0).performClick();
        Activity video = build(started(content, OpenClassVideoContentActivity.class), OpenClassVideoContentActivity.class);
        assertEquals("电吉他一级公开课", text(video, R.id.act_open_class_video_name));
    }

    @Test
    public void examAudioDownloadsItsTracksIntoMiDiMusic() {
        HomeActivity home = openHome();
        AudioTestContentActivity content = openExamAudio(home, "一级练习曲A");
        View player = content.findViewById(R.id.act_audio_test_content_audio_play);
        player.findViewById(R.id.audio_download).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());

        File dir = new File(Environment.getExternalStorageDirectory(), "MiDiMusic");
        for (String track : new String[]{"原曲", "有节拍器", "无节拍器"}) {
            assertTrue(track, new File(dir, "一级练习曲A-" + track + ".mp3").length() > 0);
        }
        AudioBean saved = MusicDb.getIntance().getAudioBeanByPath("一级练习曲A");
        assertEquals("MiDiMusic/一级练习曲A-原曲.mp3", saved.getAudio_file1());
        assertEquals("MiDiMusic/一级练习曲A-有节拍器.mp3", saved.getAudio_file2());
        assertNull(MusicDb.getIntance().getAudioBeanByPath("没有这首曲子"));
        assertEquals(R.drawable.xiazaiwancheng, imageRes(player, R.id.audio_download));

        // its offline row deleted and downloaded again: the files already there are saved with their paths
        MusicDb.getIntance().deleteMusic(saved);
        player.findViewById(R.id.audio_download).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        waitFor(() -> !again.isShowing());
        assertEquals("MiDiMusic/一级练习曲A-原曲.mp3", MusicDb.getIntance().getAudioBeanByPath("一级练习曲A").getAudio_file1());
    }

    @Test
    public void examAudioMajorsAreTheInstrumentIds() {
        HomeActivity home = openHome();
        click(homeFragmentView(home), R.id.frg_home_kaojiyinpin);
        AudioTestActivity audio = build(started(home, AudioTestActivity.class), AudioTestActivity.class);
        ListView list = audio.findViewById(R.id.act_audio_test_list);
        waitFor(() -> rowTexts(list).contains("一级练习曲A"));

        click(audio, R.id.act_audio_test_choose_pofessional);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                R.id.popu_choose_pofessional_yuanshengjita);
        waitFor(() -> rowTexts(list).equals(List.of("原声吉他一级练习曲")));
        assertEquals("原声吉他", text(audio, R.id.act_audio_test_choose_pofessional));

        // a level without audio shows an empty list, not the previous level's
        click(audio, R.id.act_audio_test_choose_rank);
        GridView ranks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popu_choose_rank_gv);
        ranks.performItemClick(null, 2, 0);
        assertEquals("2级", text(audio, R.id.act_audio_test_choose_rank));
        waitFor(() -> rowTexts(list).isEmpty());
    }

    // ------------------------------------------------------------------ 5. open-class videos

    @Test
    public void openClassVideoShowsItsPageAndKeepsTheCollection() {
        HomeActivity home = openHome();
        click(homeFragmentView(home), R.id.frg_home_gongkaikeshipin);
        Intent opened = openClassVideo(home, "电吉他一级公开课");
        OpenClassVideoContentActivity page = build(opened, OpenClassVideoContentActivity.class);
        WebView video = page.findViewById(R.id.act_open_class_video);
        assertEquals("http://server.example/index.php/App/User/video_play/id/1", shadowOf(video).getLastLoadedUrl());
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("电吉他一级考前讲解"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("电吉他一级教程（示例）"));
        ListView audios = page.findViewById(R.id.act_open_class_video_related_audio_list);
        assertEquals(List.of("一级练习曲A", "一级练习曲B"), rowTexts(audios));

        // the star shows what the server holds, a tap turns it over, and the page shows it when opened again
        boolean collected = collected();
        waitFor(() -> imageRes(page, R.id.act_right_bt_img1) == (collected ? R.drawable.shoucang_0 : R.drawable.shoucang_1));
        click(page, R.id.act_right_bt_img1);
        waitFor(() -> imageRes(page, R.id.act_right_bt_img1) == (collected ? R.drawable.shoucang_1 : R.drawable.shoucang_0));
        assertEquals(!collected, collected());
        OpenClassVideoContentActivity again = build(opened, OpenClassVideoContentActivity.class);
        waitFor(() -> imageRes(again, R.id.act_right_bt_img1) == (collected ? R.drawable.shoucang_1 : R.drawable.shoucang_0));

        String before = post("shoppingcartList", "shoppingcart_user_id", "1");
        click(again, R.id.item_goods_join);
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cartCount(before, "1") + 1, cartCount(post("shoppingcartList", "shoppingcart_user_id", "1"), "1"));

        // a related audio opens its player page
        ListView related = again.findViewById(R.id.act_open_class_video_related_audio_list);
        related.performItemClick(null, rowIndex(related, "一级练习曲B"), 0);
        Activity audio = build(started(again, AudioTestContentActivity.class), AudioTestContentActivity.class);
        assertEquals("一级练习曲B", text(audio, R.id.act_audio_test_name));
    }

    @Test
    public void openClassVideoDownloadsARelatedAudio() {
        HomeActivity home = openHome();
        click(homeFragmentView(home), R.id.frg_home_gongkaikeshipin);
        OpenClassVideoContentActivity page = build(openClassVideo(home, "电吉他一级公开课"), OpenClassVideoContentActivity.class);
        ListView audios = page.findViewById(R.id.act_open_class_video_related_audio_list);
        waitFor(() -> audios.getChildCount() == 2);
        audios.getChildAt(1).findViewById(R.id.item_audio_test_huancun).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MiDiMusic/一级练习曲B-原曲.mp3").length() > 0);
        assertEquals("MiDiMusic/一级练习曲B-原曲.mp3", MusicDb.getIntance().getAudioBeanByPath("一级练习曲B").getAudio_file1());
    }

    // ------------------------------------------------------------------ 6. shop page, practice tools

    @Test
    public void shopPageAndPracticeTools() {
        HomeActivity home = openHome();
        View tab = homeFragmentView(home);
        click(tab, R.id.frg_home_shopStore);
        Activity shop = build(started(home, ShopH5Activity.class), ShopH5Activity.class);
        assertEquals("曲谱购买", text(shop, R.id.act_title));
        assertNotNull(shadowOf((WebView) shop.findViewById(R.id.shop_h5_view)).getLastLoadedUrl());

        click(tab, R.id.frg_home_lianxigongju);
        Dialog tools = ShadowDialog.getLatestDialog();
        assertTrue(tools.isShowing());
        click(tools.getWindow().getDecorView(), R.id.dialog_lianxigongju);
        assertFalse(tools.isShowing());
    }

    // ------------------------------------------------------------------ 7. messages

    @Test
    public void messageCentrePagesAndOpensAMessage() {
        HomeActivity home = openHome();
        click(home, R.id.home_news);
        MessageCenterActivity centre = build(started(home, MessageCenterActivity.class), MessageCenterActivity.class);
        ListView list = centre.findViewById(R.id.act_message_center_list);
        waitFor(() -> rows(list) > 0);
        assertEquals(10, rows(list));                              // the first page of eleven
        assertTrue(rowTexts(list).contains("考试提醒"));

        // the next page brings the eleventh
        TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        more.performClick();
        assertEquals("正在加载...", more.getText().toString());
        waitFor(() -> "查看更多".equals(more.getText().toString()));
        assertEquals(11, rows(list));
        assertTrue(rowTexts(list).contains("练习提示8"));

        list.performItemClick(null, 1, 0);
        Activity info = build(started(centre, MessageCenterInfoActivity.class), MessageCenterInfoActivity.class);
        assertEquals("考试提醒", text(info, R.id.item_message_center_message_title));
    }

    // ------------------------------------------------------------------ the app's own routes

    private HomeActivity openHome() {
        return openHome(new Intent(app(), WelcomeActivity.class));
    }

    private HomeActivity openHome(Intent launch) {
        SharedPreferUtils.SharedPutLogin(app(), false);
        return launch(launch);
    }

    /** Saved credentials → WelcomeActivity (version check, login) → the HomeActivity it starts. */
    private HomeActivity launch(Intent launch) {
        SharedPreferUtils.putUserData(app(), "13800000000", "12345678");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        return build(started(welcome, HomeActivity.class), HomeActivity.class);
    }

    /** HomeActivity starts the player service; here it is created from that start. */
    private static void startPlayerService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!AudioPlayerService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1);
    }

    /** 首页 → 考级音频 → the list of the first level → the named audio. */
    private AudioTestContentActivity openExamAudio(HomeActivity home, String name) {
        click(homeFragmentView(home), R.id.frg_home_kaojiyinpin);
        AudioTestActivity audio = build(started(home, AudioTestActivity.class), AudioTestActivity.class);
        ListView list = audio.findViewById(R.id.act_audio_test_list);
        waitFor(() -> rowTexts(list).contains(name));
        list.performItemClick(null, rowIndex(list, name), 0);
        AudioTestContentActivity content = build(started(audio, AudioTestContentActivity.class), AudioTestContentActivity.class);
        waitFor(() -> ((ViewGroup) ((ViewGroup) content.findViewById(R.id.act_audio_test_related_video_list)).getChildAt(0))
                .getChildCount() > 0);
        return content;
    }

    private Intent openClassVideo(HomeActivity home, String name) {
        OpenClassVideoActivity videos = build(started(home, OpenClassVideoActivity.class), OpenClassVideoActivity.class);
        ListView list = videos.findViewById(R.id.act_open_class_video_list);
        waitFor(() -> rowTexts(list).contains(name));
        list.performItemClick(null, rowIndex(list, name), 0);
        return started(videos, OpenClassVideoContentActivity.class);
    }

    private static boolean collected() {
        JsonObject reply = JsonParser.parseString(post("checkCollection", "user_id", "1", "video_id", "1")).getAsJsonObject();
        return "1".equals(reply.get("data").getAsString());
    }

    private static JpushMessageBean push(int tag, String id) {
        return new Gson().fromJson("{\"tag\":" + tag + ",\"id\":\"" + id + "\"}", JpushMessageBean.class);
    }

    // ------------------------------------------------------------------ helpers

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T build(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent started(Activity from, Class<? extends Activity> target) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && !i.getComponent().getClassName().equals(target.getName())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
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

    private static View homeFragmentView(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no home fragment");
    }

    private static Class<?> shownTab(HomeActivity home) {
        ShadowLooper.idleMainLooper();
        Class<?> shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if ((f instanceof HomeFragment || f instanceof KaoJiFragment || f instanceof FaXianFragment || f instanceof WodeFragment)
                    && !f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        waitFor(() -> root.findViewById(id) != null);
        View v = root.findViewById(id);
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int imageRes(Activity activity, int id) {
        return imageRes(activity.getWindow().getDecorView(), id);
    }

    private static int imageRes(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The texts of each data row of a list (header and footer left out). */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            texts.addAll(texts(adapter.getView(i, null, list)));
        }
        return texts;
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static int rowIndex(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int cartCount(String reply, String goodsId) {
        for (var item : JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data")) {
            if (goodsId.equals(item.getAsJsonObject().get("goods_id").getAsString())) {
                return item.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return 0;
    }

    /** One action of the local server, asked directly (to check what the app left there). */
    private static String post(String action, String... pairs) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/index.php/App/MIDIUser/" + action).openConnection();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
