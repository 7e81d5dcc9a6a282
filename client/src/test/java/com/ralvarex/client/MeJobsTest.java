package com.ralvarex.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvarex.client.act.HomeActivity;
import com.ralvarex.client.act.MessageCenterActivity;
import com.ralvarex.client.act.WelcomeActivity;
import com.ralvarex.client.act.wode.AboutMiDiH5Activity;
import com.ralvarex.client.act.wode.AboutMidiActivity;
import com.ralvarex.client.act.wode.AboutMidiInfoActivity;
import com.ralvarex.client.act.wode.BindWeChatActivity;
import com.ralvarex.client.act.wode.ManageReceiptAddressActivity;
import com.ralvarex.client.act.wode.ManageUpdateAddressActivity;
import com.ralvarex.client.act.wode.MyCollectionActivity;
import com.ralvarex.client.act.wode.MyCollectionContentActivity;
import com.ralvarex.client.act.wode.MyOrderH5Activity;
import com.ralvarex.client.act.wode.OfflineViewingActivity;
import com.ralvarex.client.act.wode.OfflineViewingContentActivity;
import com.ralvarex.client.act.wode.PersonalDataActivity;
import com.ralvarex.client.bean.AboutMidiBean;
import com.ralvarex.client.bean.AudioBean;
import com.ralvarex.client.bean.ReceiptAddrBean;
import com.ralvarex.client.bean.VideoBean;
import com.ralvarex.client.helper.MusicDb;
import com.ralvarex.client.utils.SharedPreferUtils;
import com.ralvarex.client.view.SwipeMenuListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" tab's jobs (我的: entries, web pages, collection, addresses, offline audio), from the launcher's
 * auto-login against the local server, as the seeded shop user 13600000000.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    static final String PHONE = "13600000000";
    static final String USER_ID = "3";

    @Before
    public void server() {
        TestServer.get();
    }

    /** 我的: the header shows the logged-in user; the entries open their screens (个人资料 and 我的收藏: below). */
    @Test
    public void meTabShowsTheUserAndOpensItsScreens() {
        HomeActivity home = openHome();
        home.findViewById(R.id.act_home_wode_rb).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("王示例", text(home, R.id.frg_wode_user_name));
        assertEquals("MIDIID:3", text(home, R.id.frg_wode_midi_id_text));
        ViewGroup levels = home.findViewById(R.id.frg_wode_level_layout);
        assertEquals("电贝司2级", ((TextView) levels.getChildAt(0)).getText().toString());

        home.findViewById(R.id.frg_wode_wodedingdan).performClick();
        MyOrderH5Activity orders = follow(home, MyOrderH5Activity.class);
        assertEquals("https://h5.youzan.com/wscuser/membercenter?kdt_id=YOUR_KDT_ID",
                shadowOf((WebView) orders.findViewById(R.id.shop_h5_view)).getLastLoadedUrl());
        home.findViewById(R.id.frg_wode_guanyumidi).performClick();
        AboutMiDiH5Activity about = follow(home, AboutMiDiH5Activity.class);
        assertEquals("关于迷笛", text(about, R.id.act_title));
        assertEquals("http://www.vendor.example", shadowOf((WebView) about.findViewById(R.id.shop_h5_view)).getLastLoadedUrl());
        home.findViewById(R.id.frg_wode_lixianhuancun).performClick();
        assertEquals("暂未开通，敬请期待", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.frg_wode_xiaoxi).performClick();
        started(home, MessageCenterActivity.class);
    }

    /** The screens the manifest alone joins: 关于迷笛 as a list of the server's pages → one page; 绑定第三方. */
    @Test
    public void aboutPagesAndBindWeChat() {
        openHome();
        AboutMidiActivity about = Robolectric.buildActivity(AboutMidiActivity.class).setup().get();
        GridView grid = about.findViewById(R.id.act_about_gridView);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("关于迷笛考级", ((AboutMidiBean) grid.getAdapter().getItem(0)).getArticle_title());
        shadowOf(grid).performItemClick(0);
        AboutMidiInfoActivity page = follow(about, AboutMidiInfoActivity.class);
        assertEquals("http://server.example/index.php/App/User/article_details/id/60",
                shadowOf((WebView) page.findViewById(R.id.act_about_webview)).getLastLoadedUrl());

        BindWeChatActivity bind = Robolectric.buildActivity(BindWeChatActivity.class).setup().get();
        assertEquals("绑定第三方", text(bind, R.id.act_title));
    }

    /** 我的收藏: the list, a collected video (remove, add back), then 清空. */
    @Test
    public void collectionListOpenToggleAndClearAll() throws Exception {
        call("addCollection", "user_id", USER_ID, "video_id", "1");
        HomeActivity home = openHome();
        home.findViewById(R.id.act_home_wode_rb).performClick();
        home.findViewById(R.id.frg_wode_wodeshoucang).performClick();
        MyCollectionActivity collection = follow(home, MyCollectionActivity.class);
        ListView list = collection.findViewById(R.id.act_my_collection_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("电吉他一级公开课", ((VideoBean) list.getAdapter().getItem(0)).getVideo_name());

        shadowOf(list).performItemClick(0);
        Intent open = started(collection, MyCollectionContentActivity.class);
        MyCollectionContentActivity video = Robolectric.buildActivity(MyCollectionContentActivity.class, open).setup().get();
        assertEquals("电吉他一级公开课", text(video, R.id.act_my_collection_video_name));
        assertEquals("http://server.example/index.php/App/User/video_play/id/1",
                shadowOf((WebView) video.findViewById(R.id.act_my_collection_video)).getLastLoadedUrl());
        Field collected = MyCollectionContentActivity.class.getDeclaredField("isCollection");
        collected.setAccessible(true);
        waitFor(() -> getBoolean(collected, video)); // checkCollection answered
        ImageView star = video.findViewById(R.id.act_right_bt_img1);
        star.performClick();
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.shoucang_1);
        assertEquals(0, list("myCollection", "user_id", USER_ID).size());
        star.performClick();
        waitFor(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.shoucang_0);
        assertEquals(1, list("myCollection", "user_id", USER_ID).size());

        video.findViewById(R.id.act_back).performClick();
        assertTrue(video.isFinishing());
        shadowOf(collection).receiveResult(open, shadowOf(video).getResultCode(), null);
        waitFor(() -> list.getAdapter().getCount() == 1);
        collection.findViewById(R.id.act_right_bt_img1).performClick();
        clickSheetItem(0);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list("myCollection", "user_id", USER_ID).size());
    }

    /** 个人资料 → 收货地址管理: add, set as default, edit, delete; each change reaches the server and the list. */
    @Test
    public void addressesAddDefaultEditDelete() {
        ManageReceiptAddressActivity addresses = openAddresses();
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) addresses.findViewById(R.id.activity_receipt_listView)).getAdapter()).getWrappedAdapter();
        addresses.findViewById(R.id.act_right_bt).performClick();
        Intent add = started(addresses, ManageUpdateAddressActivity.class);
        ManageUpdateAddressActivity form = Robolectric.buildActivity(ManageUpdateAddressActivity.class, add).setup().get();
        fill(form, "赵示例", "13600000009", "200002", "上海市示例区新路3号");
        form.findViewById(R.id.act_right_bt).performClick();
        waitFor(form::isFinishing);
        shadowOf(addresses).receiveResult(add, shadowOf(form).getResultCode(), null);
        waitFor(() -> row(rows, "赵示例") >= 0);
        JsonObject added = address("赵示例");
        assertEquals("200002", added.get("address_zipcode").getAsString());

        rows.getView(row(rows, "赵示例"), null, null).findViewById(R.id.ReceiverRaTv).performClick();
        waitFor(() -> "1".equals(address("赵示例").get("address_default").getAsString()));
        assertEquals(1, defaults());

        rows.getView(row(rows, "赵示例"), null, null).findViewById(R.id.receiverUpdate).performClick();
        Intent edit = started(addresses, ManageUpdateAddressActivity.class);
        form = Robolectric.buildActivity(ManageUpdateAddressActivity.class, edit).setup().get();
        assertEquals("200002", text(form, R.id.addressPost));
        ((EditText) form.findViewById(R.id.addressProvince)).setText("上海市示例区新路4号");
        form.findViewById(R.id.act_right_bt).performClick();
        waitFor(form::isFinishing);
        shadowOf(addresses).receiveResult(edit, shadowOf(form).getResultCode(), null);
        waitFor(() -> "上海市示例区新路4号".equals(((ReceiptAddrBean.Data) rows.getItem(row(rows, "赵示例"))).getAddress_address()));
        assertEquals(added.get("address_id"), address("赵示例").get("address_id"));

        int count = rows.getCount();
        rows.getView(row(rows, "赵示例"), null, null).findViewById(R.id.receiverDel).performClick();
        waitFor(() -> rows.getCount() == count - 1);
        assertEquals(-1, row(rows, "赵示例"));
        assertEquals(null, address("赵示例"));
        rows.getView(row(rows, "王示例"), null, null).findViewById(R.id.ReceiverRaTv).performClick(); // the seeded default again
        waitFor(() -> defaults() == 1);
    }

    /** The address form refuses empty fields, a wrong phone and a 5-digit postcode, and sends nothing. */
    @Test
    public void addressFormRefusesBadInput() {
        ManageReceiptAddressActivity addresses = openAddresses();
        addresses.findViewById(R.id.act_right_bt).performClick();
        ManageUpdateAddressActivity form = follow(addresses, ManageUpdateAddressActivity.class);
        int before = list("addressList", "address_user_id", USER_ID).size();
        String[][] cases = {{"", "13600000008", "200003", "内容不能为空"}, {"钱示例", "1360000000", "200003", "手机号格式错误"},
                {"钱示例", "13600000008", "20000", "邮政编码错误"}};
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], "上海市示例区错路5号");
            form.findViewById(R.id.act_right_bt).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        assertEquals(before, list("addressList", "address_user_id", USER_ID).size());
    }

    /** 离线缓存: a downloaded audio (file + MusicDb row, as the download saves it) is listed, plays, and swipe-deletes. */
    @Test
    public void offlineAudioListPlayAndSwipeDelete() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "MiDiMusic/离线示例-原曲.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        AudioBean saved = new AudioBean();
        saved.setAudio_file1("MiDiMusic/离线示例-原曲.mp3");
        saved.setAudio_introduction("离线示例的介绍");
        saved.setYuanFileName("离线示例");
        saved.setAudio_name("离线示例-原曲.mp3");
        MusicDb.getIntance().saveMusic(saved);

        OfflineViewingActivity offline = Robolectric.buildActivity(OfflineViewingActivity.class).setup().get();
        SwipeMenuListView list = offline.findViewById(R.id.act_offline_viewing_list);
        layout(list);
        int position = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_offline_viewing_musicname);
            if ("离线示例.mp3".equals(name.getText().toString())) {
                position = i;
            }
        }
        assertTrue("listed without its -原曲 mark", position >= 0);

        shadowOf(list).performItemClick(position);
        OfflineViewingContentActivity player = follow(offline, OfflineViewingContentActivity.class);
        assertEquals("离线示例-原曲.mp3", text(player, R.id.act_title));
        assertEquals("离线示例的介绍", text(player, R.id.act_offline_viewing_jianjie));
        Intent play = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("SERVICE_CTL_ACTION".equals(i.getAction())) {
                play = i;
            }
        }
        assertEquals(file.getPath(), play.getStringExtra("audio_path"));

        ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(0);
        int rows = list.getAdapter().getCount();
        menu.getChildAt(0).performClick(); // the 删除 item the swipe shows
        ShadowLooper.idleMainLooper();
        assertEquals(rows - 1, list.getAdapter().getCount());
        assertFalse(file.exists());
        for (AudioBean b : MusicDb.getIntance().loadAudioBean()) {
            assertFalse(saved.getAudio_file1().equals(b.getAudio_file1()));
        }
    }

    /** 我的 → 个人资料 → 收货地址管理, with the user's addresses loaded. */
    private static ManageReceiptAddressActivity openAddresses() {
        HomeActivity home = openHome();
        home.findViewById(R.id.act_home_wode_rb).performClick();
        home.findViewById(R.id.frg_wode_gerenxinxi).performClick();
        PersonalDataActivity personal = follow(home, PersonalDataActivity.class);
        personal.findViewById(R.id.act_personal_data_shouhuodizhiguanli_layout).performClick();
        ManageReceiptAddressActivity addresses = follow(personal, ManageReceiptAddressActivity.class);
        ListView list = addresses.findViewById(R.id.activity_receipt_listView);
        waitFor(() -> list.getAdapter().getCount() > 2); // header, the addresses, footer
        return addresses;
    }

    private static void fill(Activity form, String name, String phone, String postcode, String place) {
        ((EditText) form.findViewById(R.id.addressName)).setText(name);
        ((EditText) form.findViewById(R.id.addressMobile)).setText(phone);
        ((EditText) form.findViewById(R.id.addressPost)).setText(postcode);
        ((EditText) form.findViewById(R.id.addressProvince)).setText(place);
    }

    private static int row(ListAdapter rows, String name) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(((ReceiptAddrBean.Data) rows.getItem(i)).getAddress_username())) {
                return i;
            }
        }
        return -1;
    }

    static JsonObject address(String name) {
        for (JsonElement a : list("addressList", "address_user_id", USER_ID)) {
            if (name.equals(a.getAsJsonObject().get("address_username").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static int defaults() {
        int n = 0;
        for (JsonElement a : list("addressList", "address_user_id", USER_ID)) {
            n += "1".equals(a.getAsJsonObject().get("address_default").getAsString()) ? 1 : 0;
        }
        return n;
    }

    // ---------------------------------------------------------------- helpers (also used by ShopJobsTest)

    /** The credentials a real login saves → WelcomeActivity (version check, auto-login) → the HomeActivity it starts. */
    static HomeActivity openHome() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferUtils.putUserData(app, PHONE, "12345678");
        SharedPreferUtils.SharedPutLogin(app, false);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return follow(welcome, HomeActivity.class);
    }

    /** Waits until from starts target, then starts that screen with the app's own intent. */
    static <T extends Activity> T follow(Activity from, Class<T> target) {
        return Robolectric.buildActivity(target, started(from, target)).setup().get();
    }

    static Intent started(Activity from, Class<? extends Activity> target) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(target.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier condition) {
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

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean getBoolean(Field field, Object owner) {
        try {
            return field.getBoolean(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the item of the latest action sheet (com.pic.ActionSheetDialog) or list dialog. */
    static void clickSheetItem(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(which);
        ShadowLooper.idleMainLooper();
    }

    /** Lays out a list so that its rows exist. */
    static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
    }

    /** One action of the local server, posted as the app posts it: to set up or read server state. */
    static JsonObject call(String action, String... keyValues) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://shop.example/index.php/App/MIDIUser/" + action).openConnection();
            c.setDoOutput(true);
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonArray list(String action, String... keyValues) {
        JsonElement data = call(action, keyValues).get("data");
        return data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
    }
}
