package com.caltabex.midi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltabex.midi.bean.AudioBean;
import com.caltabex.midi.bean.ChildrenAudioUnion;
import com.caltabex.midi.bean.MessageBean;
import com.caltabex.midi.bean.NewsBean;
import com.caltabex.midi.bean.UserBean;
import com.caltabex.midi.bean.VideoBean;
import com.caltabex.midi.cache.CacheMusicConfig;
import com.caltabex.midi.helper.AudioHelper;
import com.caltabex.midi.helper.UserCenter;
import com.caltabex.midi.http.API;
import com.caltabex.midi.ui.ActivityCommon;
import com.caltabex.midi.ui.ActivityCommonBind;
import com.caltabex.midi.ui.ActivityLauncher;
import com.caltabex.midi.ui.activity.ActivityWeb;
import com.caltabex.midi.ui.fragment.FragmentAudioList;
import com.caltabex.midi.ui.home.ActivityHome;
import com.caltabex.midi.ui.home.HomeBanner;
import com.caltabex.midi.ui.home.HomeBindStudent;
import com.caltabex.midi.ui.home.HomeNewsEnds;
import com.caltabex.midi.ui.home.HomeNewsTitle;
import com.contrarywind.view.WheelView;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.youth.banner.Banner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.MidiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home tab jobs, run from the launcher against the local midi server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final String VERIFIED = "13800000000";
    private static final String UNVERIFIED = "13900000000";

    private MidiServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        ActivityStack.create().finishAllActivity();
        // The served tones as the player's media; preparing takes a moment, as streaming does.
        for (String tone : new String[]{"a", "c", "e", "g"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file("audio/tone-" + tone + ".wav")),
                    new ShadowMediaPlayer.MediaInfo(60_000, 200));
        }
    }

    @After
    public void tearDown() {
        AudioHelper.INSTANCE.close();
        AudioHelper.INSTANCE.setLoop(false);
        ShadowLooper.idleMainLooper();
        for (int i = started.size() - 1; i >= 0; i--) {
            controllers.get(started.get(i)).pause().stop().destroy();   // closes the dialogs they show
        }
    }

    // ---- jobs ----

    /** Home: four tabs loaded by route, switched from the bottom bar. */
    @Test
    public void homeShowsFourTabsSwitchedFromTheBottomBar() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        ViewGroup nav = home.findViewById(R.id.nvBottom);
        assertEquals(4, nav.getChildCount());
        assertEquals("首页", ((TextView) nav.getChildAt(0).findViewById(R.id.tvItem)).getText().toString());
        assertEquals("我的", ((TextView) nav.getChildAt(3).findViewById(R.id.tvItem)).getText().toString());
        ViewPager2 pager = home.findViewById(R.id.viewPage2);
        click(nav.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(nav.getChildAt(2).findViewById(R.id.tvItem).isSelected());
        assertFalse(nav.getChildAt(0).findViewById(R.id.tvItem).isSelected());
        assertTrue(textShown(home, "合作机构"));   // the find tab's own page is there
    }

    /** Messages, and the new-message dot on the mine tab that each resume of home re-reads. */
    @Test
    public void messagesOpenFromBellAndClearTheNewMessageDot() throws Exception {
        ActivityHome home = startHome(UNVERIFIED);
        click(((ViewGroup) home.findViewById(R.id.nvBottom)).getChildAt(3));   // the dot is on the mine tab's bell
        View dot = home.findViewById(R.id.givMessage);
        waitFor(() -> dot.isSelected() == (unreadOnServer() > 0));
        assertEquals(unreadOnServer() > 0, dot.isSelected());

        click(home.findViewById(R.id.ivMessage));   // the home tab's bell
        Activity messages = startNext();
        assertEquals("消息", titleOf(messages));
        MultiTypeAdapter<?> adapter = adapterOf(messages);
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals(3, adapter.getItemCount());
        assertEquals("您报名的考级即将开始，请提前调试设备。", ((MessageBean) adapter.get(0)).getContent());
        assertTrue(textShown(messages, "您报名的考级即将开始，请提前调试设备。"));
        assertTrue(textShown(messages, "2024-05-21 10:00:00"));

        assertEquals(0, unreadOnServer());
        controllers.get(home).pause().resume();   // back from the messages screen
        waitFor(() -> !dot.isSelected());
        assertFalse(dot.isSelected());
    }

    /** The feed shows banners, the five tiles, the news title, news and end marker; the remote switch keeps the app open. */
    @Test
    public void homeFeedShowsBannersTilesAndNews() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        MultiTypeAdapter<?> feed = feed(home);
        List<Object> items = new ArrayList<>(feed.getData());
        assertTrue(items.get(0) instanceof HomeBanner);
        assertEquals(2, ((HomeBanner) items.get(0)).getList().size());   // position-1 banners only
        assertTrue(items.get(1) instanceof HomeNewsTitle);
        assertEquals("夏季考级报名开始", ((NewsBean) items.get(2)).getTitle());
        assertEquals(6, items.size());
        assertTrue(items.get(5) instanceof HomeNewsEnds);
        for (String tile : new String[]{"公开课", "考级音频", "了解考级", "曲谱教程", "少儿合奏"}) {
            assertTrue(tile, textShown(home, tile));
        }
        assertFalse(home.isFinishing());
        assertFalse(home.findViewById(R.id.swipeRefresh).isEnabled());   // pull-to-refresh off after the first load
    }

    /** A user whose identity is not verified gets the "bind student" card, which opens verification. */
    @Test
    public void unverifiedUserGetsBindStudentCardThatOpensVerification() throws Exception {
        ActivityHome home = startHome(UNVERIFIED);
        MultiTypeAdapter<?> feed = feed(home);
        assertTrue(feed.get(1) instanceof HomeBindStudent);
        RecyclerView rv = home.findViewById(R.id.rvItems);
        click(holderAt(rv, 1).itemView);
        Intent next = nextStarted();
        assertEquals(ActivityCommonBind.class.getName(), next.getComponent().getClassName());
        assertEquals("/app/fragment_authentication", next.getStringExtra("KEY_FRAGMENT"));
    }

    /** On the first run the instrument dialog asks; the choice is shown, saved, and is the default major of the audio list. */
    @Test
    public void firstRunChoosesInstrumentUsedAsDefaultMajor() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        DialogFragment dialog = waitForDialog(home);
        assertNotNull("instrument dialog on the first run", dialog);
        click(dialog.getDialog().findViewById(R.id.llDianJiTa));
        assertEquals("电吉他", ((TextView) home.findViewById(R.id.tvMusical)).getText().toString());
        assertFalse(CacheMusicConfig.INSTANCE.isFirstSelectMusicType());
        assertEquals("2", CacheMusicConfig.INSTANCE.getHomeMusicType().getType());

        click(home.findViewById(R.id.llKaoJiYinPin));
        Activity list = startNext();
        MultiTypeAdapter<?> adapter = adapterOf(list);
        waitFor(() -> adapter.getItemCount() > 0);
        assertEquals("电吉他", ((TextView) list.findViewById(R.id.tvSubject)).getText().toString());
        assertEquals("电吉他练习曲一", ((AudioBean) adapter.get(0)).getName());
    }

    /** A news banner opens the news detail, a link banner the web page. */
    @Test
    public void bannersOpenNewsDetailOrWebPage() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        clickBannerPage(banner, 1);   // first real page: type 2, news 1
        Intent news = nextStarted();
        assertEquals("/app/fragment_news_detail", news.getStringExtra("KEY_FRAGMENT"));
        assertEquals("1", news.getStringExtra("id"));

        banner.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        clickBannerPage(banner, 2);   // second real page: type 1, a link
        Intent web = nextStarted();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals(file("page/notice.html"), web.getStringExtra("url"));
    }

    /** All news (paged until the server has no more), then one article's HTML. */
    @Test
    public void newsListPagesAndOpensArticle() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        RecyclerView rv = home.findViewById(R.id.rvItems);
        click(holderAt(rv, 1).itemView.findViewById(R.id.tvAllNews));
        Activity list = startNext();
        assertEquals("新闻动态", titleOf(list));
        MultiTypeAdapter<?> adapter = adapterOf(list);
        RecyclerView newsRv = list.findViewById(R.id.rvItems);
        waitFor(() -> adapter.getItemCount() == 3 && holderAt(newsRv, 3) != null && textShown(list, "已显示全部"));
        assertEquals(3, adapter.getItemCount());
        assertTrue(textShown(list, "已显示全部"));   // the footer: the short first page asked for page 2, which was empty

        click(holderAt(newsRv, 1).itemView);
        Activity detail = startNext();
        waitFor(() -> "MIDI俱乐部新增两家合作考点".equals(titleOf(detail)));
        assertEquals("MIDI俱乐部新增两家合作考点", titleOf(detail));
        ShadowWebView web = shadowOf(systemWebView(detail));
        assertEquals("<p>南风合作考点与晨光琴行考点已加入合作考点名单。</p>", web.getLastLoadDataWithBaseURL().data);
    }

    /** Default major (instrument) and first level (id shifted by one), then another major from the wheel. */
    @Test
    public void examAudioListUsesDefaultsAndPickedMajor() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        click(home.findViewById(R.id.llKaoJiYinPin));
        Activity list = startNext();
        assertEquals("考级音频", titleOf(list));
        MultiTypeAdapter<?> adapter = adapterOf(list);
        waitFor(() -> adapter.getItemCount() > 0);
        assertEquals("爵士鼓", ((TextView) list.findViewById(R.id.tvSubject)).getText().toString());
        assertEquals("标准级", ((TextView) list.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals(1, adapter.getItemCount());
        assertEquals("爵士鼓节奏一", ((AudioBean) adapter.get(0)).getName());   // levelId 2 = 标准级 + 1

        click(list.findViewById(R.id.llSubject));
        pickInWheel(list, "电贝司");
        waitFor(() -> adapter.getItemCount() > 0 && "电贝司律动一".equals(((AudioBean) adapter.get(0)).getName()));
        assertEquals("电贝司", ((TextView) list.findViewById(R.id.tvSubject)).getText().toString());
        assertEquals("电贝司律动一", ((AudioBean) adapter.get(0)).getName());
    }

    /** With no major chosen the list shows the empty state and asks the server nothing. */
    @Test
    public void examAudioListWithoutMajorStaysEmpty() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        click(home.findViewById(R.id.llKaoJiYinPin));
        Activity list = startNext();
        MultiTypeAdapter<?> adapter = adapterOf(list);
        waitFor(() -> adapter.getItemCount() > 0);
        FragmentAudioList fragment = (FragmentAudioList) contentFragment(list);
        fragment.getAdapter().refresh(new ArrayList<>());
        fragment.setMajorId("");
        fragment.getRefreshManager().autoRefresh(true);
        waitFor(() -> adapter.getItemCount() > 0, 1500);
        assertEquals(0, adapter.getItemCount());
        assertTrue(textShown(list, "暂无数据"));
    }

    /** On a phone the detail plays the original, then with and without beat, each from its button; loop, seek and download. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void audioDetailPlaysEachTrackLoopsSeeksAndDownloads() throws Exception {
        Activity detail = openFirstAudio(VERIFIED);
        for (int track : new int[]{R.id.llWuJiePai, R.id.llYouJiePai, R.id.llYuanQu}) {
            assertTrue("track button drawn", detail.findViewById(track).getWidth() > 0);
        }
        AudioBean item = (AudioBean) AudioHelper.INSTANCE.getAudioFlow().getValue().getAudioBean();
        assertEquals("爵士鼓节奏一", item.getName());
        assertEquals(file("audio/tone-g.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());   // file1 plays on opening
        waitFor(() -> detail.findViewById(R.id.givYuanQu).isSelected() && detail.findViewById(R.id.givPlay).isSelected() && player().isPlaying());
        assertTrue(detail.findViewById(R.id.givYuanQu).isSelected());
        assertTrue(detail.findViewById(R.id.givPlay).isSelected());
        assertTrue(player().isPlaying());

        click(detail.findViewById(R.id.llYouJiePai));
        assertEquals(file("audio/tone-a.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());
        waitFor(() -> detail.findViewById(R.id.givYouJiePai).isSelected());
        assertTrue(detail.findViewById(R.id.givYouJiePai).isSelected());
        assertFalse(detail.findViewById(R.id.givYuanQu).isSelected());
        click(detail.findViewById(R.id.llYuanQu));
        assertEquals(file("audio/tone-g.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());
        click(detail.findViewById(R.id.llWuJiePai));
        assertEquals(file("audio/tone-c.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());
        waitFor(() -> player().isPlaying());

        click(detail.findViewById(R.id.givLoop));
        waitFor(() -> detail.findViewById(R.id.givLoop).isSelected());
        assertTrue(AudioHelper.INSTANCE.getLoopFlow().getValue());
        assertTrue(detail.findViewById(R.id.givLoop).isSelected());

        SeekBar bar = detail.findViewById(R.id.progressBar);
        waitFor(() -> bar.getMax() == 60_000);   // the player's progress reports give the bar its scale
        touch(bar, 0.5f);
        waitFor(() -> player().getCurrentPosition() >= 29_000);
        assertTrue(player().getCurrentPosition() >= 29_000);

        click(detail.findViewById(R.id.givDownload));
        waitFor(() -> item.noBeatFile().exists() && "下载成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertEquals("正在下载-爵士鼓节奏一", shadowOf(progress).getTitle().toString());
        assertTrue(item.noBeatFile().exists());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.findViewById(R.id.givDownload).isSelected());
    }

    /** The bottom bar of the list shows what plays, pauses and resumes it, reopens its detail, and closes it. */
    @Test
    public void bottomBarShowsPausesAndClosesPlayback() throws Exception {
        openFirstAudio(VERIFIED);
        waitFor(() -> player().isPlaying());
        Activity list = started.get(started.size() - 2);
        View bar = list.findViewById(R.id.layoutPlayer);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("爵士鼓节奏一", ((TextView) list.findViewById(R.id.tvPlayName)).getText().toString());

        View play = bar.findViewById(R.id.givPlay);
        waitFor(play::isSelected);
        click(play);
        waitFor(() -> !play.isSelected());
        assertFalse(player().isPlaying());
        assertFalse(play.isSelected());
        click(play);
        waitFor(play::isSelected);
        assertTrue(player().isPlaying());

        click(bar);   // back to what plays: the detail reopens on the playing piece
        Activity again = startNext();
        assertEquals("爵士鼓节奏一", ((TextView) again.findViewById(R.id.tvName)).getText().toString());

        click(bar.findViewById(R.id.ivClosePlayer));
        waitFor(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(AudioHelper.INSTANCE.getAudioFlow().getValue());
        assertFalse(player().isPlaying());
    }

    /** The ensemble list, the full mix on opening, then slower speeds once a part is muted. */
    @Test
    public void childrenEnsemblePlaysMixThenSlowerWithAPartMuted() throws Exception {
        Activity detail = openFirstEnsemble();
        assertEquals(file("audio/tone-c.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());   // 全部合奏
        assertFalse(detail.findViewById(R.id.ll90).isEnabled());   // slower speeds only without the full mix

        click(detail.findViewById(R.id.llZhuYinJiTa));
        assertEquals(file("audio/tone-e.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());   // 原速, lead guitar muted
        waitFor(() -> detail.findViewById(R.id.ll90).isEnabled());
        assertFalse(detail.findViewById(R.id.givZhuYinJiTa).isSelected());
        click(detail.findViewById(R.id.ll90));
        assertEquals(file("audio/tone-g.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());   // 90%, lead guitar muted
        waitFor(() -> detail.findViewById(R.id.iv90).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv90).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ivYuanSu).getVisibility());

        click(detail.findViewById(R.id.givLoop));
        waitFor(() -> detail.findViewById(R.id.givLoop).isSelected());
        assertTrue(AudioHelper.INSTANCE.getLoopFlow().getValue());
        click(detail.findViewById(R.id.givDownload));
        ChildrenAudioUnion item = AudioHelper.INSTANCE.getAudioFlow().getValue().getChildrenAudioBean();
        waitFor(() -> item.playFile(file("audio/tone-g.wav")).exists() && "下载成功".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    }

    /** The part the user mutes decides the track; muting the bass is not muting the lead guitar. */
    @Test
    public void mutingAPartPlaysTheTrackWithoutThatPart() throws Exception {
        Activity detail = openFirstEnsemble();
        click(detail.findViewById(R.id.llDianBeiSi));
        assertEquals(file("audio/tone-a.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());   // 原速 主音 节奏 爵士鼓
        waitFor(() -> !detail.findViewById(R.id.givDianBeiSi).isSelected());
        assertFalse(detail.findViewById(R.id.givDianBeiSi).isSelected());
        assertTrue(detail.findViewById(R.id.givZhuYinJiTa).isSelected());
        click(detail.findViewById(R.id.ll80));
        assertEquals(file("audio/tone-e.wav"), AudioHelper.INSTANCE.getCurrentPlayUrl());   // 80% 主音 节奏 爵士鼓
    }

    /** Open classes default to the instrument and the second level; a video opens in the page view. */
    @Test
    public void openClassListsDefaultsAndOpensVideo() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        click(home.findViewById(R.id.llGongKaiKe));
        Activity list = startNext();
        assertEquals("公开课视频", titleOf(list));
        MultiTypeAdapter<?> adapter = adapterOf(list);
        waitFor(() -> adapter.getItemCount() > 0);
        assertEquals("中级", ((TextView) list.findViewById(R.id.tvLevel)).getText().toString());
        assertEquals(1, adapter.getItemCount());
        VideoBean video = (VideoBean) adapter.get(0);
        assertEquals("爵士鼓公开课：节拍器练习", video.getName());

        click(holderAt(list.findViewById(R.id.rvItems), 0).itemView);
        Activity detail = startNext();
        waitFor(() -> video.getName().equals(titleOf(detail)));
        assertEquals("爵士鼓公开课：节拍器练习", ((TextView) contentFragment(detail).getView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(file("page/open-class.html"), shadowOf(systemWebView(detail)).getLastLoadedUrl());
    }

    /** The sheet-music tile opens the shop page with a share button, the exam tile its article. */
    @Test
    public void webTilesOpenShopAndExamPages() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        click(home.findViewById(R.id.llQuPuJiaoCheng));
        Activity shop = startNext();
        assertTrue(shop instanceof ActivityWeb);
        assertEquals("曲谱购买", titleOf(shop));
        assertEquals(shop.getIntent().getStringExtra("url"), shadowOf(systemWebView(shop)).getLastLoadedUrl());
        assertNotNull(((ActivityCommon) shop).getSimpleTitleBar().getRightImageView());

        click(home.findViewById(R.id.llLiaoJieKaoJi));
        Activity exam = startNext();
        assertEquals("了解考级", titleOf(exam));
        assertEquals(exam.getIntent().getStringExtra("url"), shadowOf(systemWebView(exam)).getLastLoadedUrl());
        assertNull(((ActivityCommon) exam).getSimpleTitleBar().getRightImageView());
    }

    // ---- helpers ----

    /** The launcher's path after the agreement, logged in through the app's own login call with the user the server returns. */
    private ActivityHome startHome(String phone) throws Exception {
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        app.getSharedPreferences("agreement_protocol_32", 0).edit().putString("agreement_protocol_" + version, "1").commit();
        MiDiAppKt.initApp(app);
        UserBean user = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> API.INSTANCE.login(phone, "12345678").await(c));
        UserCenter.INSTANCE.loginSuccess(user);
        ShadowLooper.idleMainLooper();
        Robolectric.buildActivity(ActivityLauncher.class).setup();
        ShadowLooper.idleMainLooper();
        ActivityHome home = (ActivityHome) startNext();
        MultiTypeAdapter<?> feed = feed(home);
        waitFor(() -> feed.getItemCount() > 0);
        return home;
    }

    private MultiTypeAdapter<?> feed(ActivityHome home) {
        return listAdapter(home.findViewById(R.id.rvItems));
    }

    private Activity openFirstAudio(String phone) throws Exception {
        ActivityHome home = startHome(phone);
        click(home.findViewById(R.id.llKaoJiYinPin));
        Activity list = startNext();
        MultiTypeAdapter<?> adapter = adapterOf(list);
        waitFor(() -> adapter.getItemCount() > 0);
        click(holderAt(list.findViewById(R.id.rvItems), 0).itemView);
        Activity detail = startNext();
        waitFor(() -> AudioHelper.INSTANCE.getAudioFlow().getValue() != null);
        return detail;
    }

    private Activity openFirstEnsemble() throws Exception {
        ActivityHome home = startHome(VERIFIED);
        click(home.findViewById(R.id.llShaoErHeZou));
        Activity list = startNext();
        assertEquals("少儿合奏", titleOf(list));
        MultiTypeAdapter<?> adapter = adapterOf(list);
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals("小星星合奏", ((ChildrenAudioUnion) adapter.get(0)).getName());
        click(holderAt(list.findViewById(R.id.rvItems), 0).itemView);
        Activity detail = startNext();
        waitFor(() -> AudioHelper.INSTANCE.getAudioFlow().getValue() != null);
        assertEquals("小星星合奏", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        return detail;
    }

    /** Activities started so far, oldest first. */
    private final List<Activity> started = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Starts the activity the app asked for last, as the system would. */
    private Activity startNext() throws InterruptedException {
        Intent next = nextStarted();
        assertNotNull("no activity started", next);
        Activity a;
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            a = controller.get();
            controllers.put(a, controller);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        started.add(a);
        waitFor(() -> false, 300);
        return a;
    }

    private Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private static Fragment contentFragment(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static MultiTypeAdapter<?> adapterOf(Activity activity) {
        return listAdapter(contentFragment(activity).getView().findViewById(R.id.rvItems));
    }

    private static MultiTypeAdapter<?> listAdapter(SwipeRecyclerView list) {
        return (MultiTypeAdapter<?>) list.getOriginAdapter();
    }

    private static String titleOf(Activity activity) {
        return ((ActivityCommon) activity).getSimpleTitleBar().getViewBinding().tvTitle.getText().toString();
    }

    private String file(String path) {
        return server.baseUrl().replaceFirst("/api/?$", "") + "/files/" + path;
    }

    private static MediaPlayer player() {
        return AudioHelper.INSTANCE.getPlayer$midi();
    }

    /** Unread messages of the logged-in user, asked of the server directly. */
    private int unreadOnServer() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.BASE_API + "student/message/level/list").openConnection();
        c.setRequestProperty("token", UserCenter.INSTANCE.getUserInfo().getToken());
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get("data").getAsInt();
        }
    }

    /** The row at the position, scrolled into view as the user would. */
    private static RecyclerView.ViewHolder holderAt(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown", holder);
        return holder;
    }

    private static void clickBannerPage(Banner<?, ?> banner, int page) {
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
        assertNotNull("banner page " + page + " laid out", holder);
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Turns the wheel of the bottom picker to the given name and confirms. */
    private void pickInWheel(Activity activity, String name) throws InterruptedException {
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

    private static DialogFragment waitForDialog(Activity activity) throws InterruptedException {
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

    private static android.webkit.WebView systemWebView(Activity activity) {
        android.webkit.WebView[] found = new android.webkit.WebView[1];
        find(activity.getWindow().getDecorView(), v -> {
            if (v instanceof android.webkit.WebView && found[0] == null) found[0] = (android.webkit.WebView) v;
        });
        assertNotNull("a web view", found[0]);
        return found[0];
    }

    private static boolean textShown(Activity activity, String text) {
        boolean[] shown = new boolean[1];
        find(activity.getWindow().getDecorView(), v -> {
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

    /** A touch at the given fraction of the view's width, as a tap on a seek bar. */
    private static void touch(View view, float fraction) {
        float x = view.getPaddingLeft() + fraction * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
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
        waitFor(c, 10_000);
    }

    /** Lets the main looper's clock run until the condition holds (network results arrive on other threads). */
    private static void waitFor(Cond c, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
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

