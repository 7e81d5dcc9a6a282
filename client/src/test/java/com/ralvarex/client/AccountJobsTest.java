package com.ralvarex.client;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pic.PictureActivity;
import com.ralvarex.client.act.HomeActivity;
import com.ralvarex.client.act.InputInformationActivity;
import com.ralvarex.client.act.LoginActivity;
import com.ralvarex.client.act.RegisterActivity;
import com.ralvarex.client.act.RetrievePasswordActivity;
import com.ralvarex.client.act.SetPasswordActivity;
import com.ralvarex.client.act.WelcomeActivity;
import com.ralvarex.client.act.wode.AuthenticationNCardActivity;
import com.ralvarex.client.act.wode.AuthenticationYCardActivity;
import com.ralvarex.client.act.wode.FeedBackActivity;
import com.ralvarex.client.act.wode.GeneralSettingsActivity;
import com.ralvarex.client.act.wode.MiDiSirApplyActivity;
import com.ralvarex.client.act.wode.ModifiedNicknameActivity;
import com.ralvarex.client.act.wode.ModifiedWeChatActivity;
import com.ralvarex.client.act.wode.ModifyPasswordActivity;
import com.ralvarex.client.act.wode.MrMidiActivity;
import com.ralvarex.client.act.wode.PersonalDataActivity;
import com.ralvarex.client.act.wode.PrivaryServiceActivity;
import com.ralvarex.client.act.wode.ReplacePhoneActivity;
import com.ralvarex.client.act.wode.SexSelectionActivity;
import com.ralvarex.client.base.MainApplication;
import com.ralvarex.client.utils.SharedPreferUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import localserver.ClientServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of the client app, each started from the launcher (WelcomeActivity) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String ACTIONS = "http://server.example/index.php/App/MIDIUser/";
    private static final AtomicInteger PHONES = new AtomicInteger();

    private ClientServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        MainApplication.USERBEAN = null;
        // the user allows what the launcher asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void logIn_savesAccountAndGoesHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.login_bt).performClick();
        LoginActivity login = follow(welcome, LoginActivity.class);
        type(login, R.id.act_login_user_name, "13800000000");
        type(login, R.id.act_login_user_password, "12345678");
        login.findViewById(R.id.act_login_submit).performClick();
        follow(login, HomeActivity.class);
        assertEquals("1", MainApplication.USERBEAN.getUser_id());
        assertEquals("13800000000", SharedPreferUtils.getUserData(login).get("userName"));
    }

    @Test
    public void logIn_wrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.act_login_user_name, "13800000000");
        type(login, R.id.act_login_user_password, "wrong-pass");
        login.findViewById(R.id.act_login_submit).performClick();
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen(login));
        assertEquals("", SharedPreferUtils.getUserData(login).get("userName"));
    }

    @Test
    public void register_thenCompleteProfileWithGalleryAvatar_goesToLogin() throws Exception {
        String phone = newPhone();
        InputInformationActivity info = registerToProfile(phone, "secret17");
        info.findViewById(R.id.act_input_info_user_img).performClick();
        chooseItem("图库");
        ShadowActivity.IntentForResult pick = startedForResult(info);
        assertEquals(PictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra("pic", list(picture("avatar.png").getPath()));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        waitUntil(() -> "头像上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        type(info, R.id.act_input_information_nicheng, "小明");
        type(info, R.id.act_input_information_zhenshixingming, "王小明");
        type(info, R.id.act_input_information_youxiang, "xm@example.com");
        info.findViewById(R.id.act_input_information_wancheng).performClick();
        LoginActivity login = follow(info, LoginActivity.class);
        assertTrue(MainApplication.USERBEAN.getUser_avatar().startsWith("/Uploads/"));
        // the server kept the profile: signing in brings it back
        MainApplication.USERBEAN = null;
        logIn(login, phone, "secret17");
        assertEquals("小明", MainApplication.USERBEAN.getUser_nickname());
        assertEquals("王小明", MainApplication.USERBEAN.getUser_name());
        assertEquals("xm@example.com", MainApplication.USERBEAN.getUser_email());
    }

    @Test
    public void register_cameraAvatarUploadEndsItsLoadingDialog_andSkipGoesHome() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        InputInformationActivity info = registerToProfile(newPhone(), "secret17");
        info.findViewById(R.id.act_input_info_user_img).performClick();
        chooseItem("拍照");
        ShadowActivity.IntentForResult shot = startedForResult(info);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera app writes its photo where it was asked to
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(output.getPath()));
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> "头像上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the loading dialog stays up", ShadowDialog.getLatestDialog().isShowing());
        info.findViewById(R.id.act_right_bt).performClick();
        follow(info, HomeActivity.class);
    }

    @Test
    public void registerAndProfileChecks_refuseBadInput() throws Exception {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.act_register_input_phonenum, phone);
        register.findViewById(R.id.act_replace_phone_get_yanzhengma).performClick();
        waitUntil(() -> server.lastSmsCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastSmsCode(phone);
        type(register, R.id.act_register_get_yanzhengma, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.act_register_xiayibu).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(register));

        type(register, R.id.act_register_get_yanzhengma, code);
        register.findViewById(R.id.act_register_xiayibu).performClick();
        SetPasswordActivity password = follow(register, SetPasswordActivity.class);
        type(password, R.id.act_set_password_shezhimima, "secret17");
        type(password, R.id.act_set_password_zaicishurumima, "secret18");
        password.findViewById(R.id.act_set_password_xiayibu).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        String tooLong = "12345678901234567";
        type(password, R.id.act_set_password_shezhimima, tooLong);
        type(password, R.id.act_set_password_zaicishurumima, tooLong);
        password.findViewById(R.id.act_set_password_xiayibu).performClick();
        assertEquals("密码长度不正确", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(password));

        type(password, R.id.act_set_password_shezhimima, "secret17");
        type(password, R.id.act_set_password_zaicishurumima, "secret17");
        password.findViewById(R.id.act_set_password_xiayibu).performClick();
        InputInformationActivity info = follow(password, InputInformationActivity.class);
        // every profile field is required, the avatar too
        type(info, R.id.act_input_information_nicheng, "小明");
        type(info, R.id.act_input_information_zhenshixingming, "王小明");
        type(info, R.id.act_input_information_youxiang, "xm@example.com");
        info.findViewById(R.id.act_input_information_wancheng).performClick();
        assertEquals("信息不全", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(info));
    }

    @Test
    public void forgottenPassword_isResetBySmsCode_thenLogsInWithTheNewOne() throws Exception {
        String phone = serverUser("secret17");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.login_bt).performClick();
        LoginActivity login = follow(welcome, LoginActivity.class);
        login.findViewById(R.id.act_login_forget_password).performClick();
        RetrievePasswordActivity retrieve = follow(login, RetrievePasswordActivity.class);
        type(retrieve, R.id.act_retrieve_password_input_shoujihao, phone);
        retrieve.findViewById(R.id.act_retrieve_password_get_yanzhengma).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(retrieve, R.id.act_retrieve_password_input_yanzhengma, server.lastSmsCode(phone));
        type(retrieve, R.id.act_retrieve_password_input_xinmima, "newpass17");
        type(retrieve, R.id.act_retrieve_password_input_xinmima_again, "newpass17");
        retrieve.findViewById(R.id.act_retrieve_password_login_submit).performClick();
        LoginActivity again = follow(retrieve, LoginActivity.class);
        logIn(again, phone, "newpass17");
        assertEquals(phone, MainApplication.USERBEAN.getUser_phone());
    }

    @Test
    public void forgottenPassword_codeSentToOneNumberDoesNotResetAnother() throws Exception {
        String mine = serverUser("secret17");
        String other = serverUser("secret17");
        post("sendMsgCodeApp", "user_phone=" + other); // the other account has a code of its own pending
        RetrievePasswordActivity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(retrieve, R.id.act_retrieve_password_input_shoujihao, mine);
        retrieve.findViewById(R.id.act_retrieve_password_get_yanzhengma).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(retrieve, R.id.act_retrieve_password_input_shoujihao, other);
        type(retrieve, R.id.act_retrieve_password_input_yanzhengma, server.lastSmsCode(mine));
        type(retrieve, R.id.act_retrieve_password_input_xinmima, "newpass17");
        type(retrieve, R.id.act_retrieve_password_input_xinmima_again, "newpass17");
        retrieve.findViewById(R.id.act_retrieve_password_login_submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(retrieve));
        assertTrue(post("login", "user_id=" + other + "&user_password=secret17").contains("\"status\":1"));
    }

    @Test
    public void changePassword_fromSettings_backToLoginWithTheNewOne() throws Exception {
        String phone = serverUser("secret17");
        GeneralSettingsActivity settings = settings(signIn(phone, "secret17"));
        settings.findViewById(R.id.act_general_settings_modify_password).performClick();
        ModifyPasswordActivity modify = follow(settings, ModifyPasswordActivity.class);
        type(modify, R.id.act_modify_password_input_jiumima, "wrongold");
        type(modify, R.id.act_modify_password_input_xinmima, "newpass17");
        type(modify, R.id.act_modify_password_input_xinmima_again, "newpass17");
        modify.findViewById(R.id.act_modify_password_querenxiugai).performClick();
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.act_modify_password_input_jiumima, "secret17");
        modify.findViewById(R.id.act_modify_password_querenxiugai).performClick();
        LoginActivity login = follow(modify, LoginActivity.class);
        assertTrue(modify.isFinishing());
        MainApplication.USERBEAN = null;
        logIn(login, phone, "newpass17");
        assertEquals(phone, MainApplication.USERBEAN.getUser_phone());
    }

    @Test
    public void changePhone_withSignedCodeRequest_thenLogsInWithTheNewPhone() throws Exception {
        String phone = serverUser("secret17");
        PersonalDataActivity data = personalData(signIn(phone, "secret17"));
        data.findViewById(R.id.act_personal_data_genghuanshoujihao_layout).performClick();
        ReplacePhoneActivity replace = follow(data, ReplacePhoneActivity.class);
        String newPhone = newPhone();
        type(replace, R.id.act_replace_phone_input_new_shoujihao, newPhone);
        replace.findViewById(R.id.act_replace_phone_get_yanzhengma).performClick();
        // the server sends the code only when the request's sign matches
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(replace, R.id.act_replace_phone_input_yanzhengma, server.lastSmsCode(newPhone));
        replace.findViewById(R.id.act_replace_phone_login_submit).performClick();
        LoginActivity login = follow(replace, LoginActivity.class);
        assertTrue(ShadowToast.showedToast("账号修改成功，请重新登陆"));
        MainApplication.USERBEAN = null;
        logIn(login, newPhone, "secret17");
        assertEquals(newPhone, MainApplication.USERBEAN.getUser_phone());
    }

    @Test
    public void editNicknameWeChatAndAvatar_fromPersonalData() throws Exception {
        String phone = serverUser("secret17");
        PersonalDataActivity data = personalData(signIn(phone, "secret17"));
        // a fresh install shows the account's own nickname
        assertEquals("用户" + phone.substring(7), text(data, R.id.act_personal_data_nicheng));

        data.findViewById(R.id.act_personal_data_nicheng_layout).performClick();
        ModifiedNicknameActivity nickname = forResult(data, ModifiedNicknameActivity.class);
        type(nickname, R.id.act_modified_nickname_input, "小号");
        nickname.findViewById(R.id.act_right_bt).performClick();
        waitUntil(nickname::isFinishing);
        returnTo(data, nickname);
        assertEquals("小号", text(data, R.id.act_personal_data_nicheng));

        data.findViewById(R.id.act_personal_data_bangdingdisanfang_layout).performClick();
        ModifiedWeChatActivity weChat = forResult(data, ModifiedWeChatActivity.class);
        type(weChat, R.id.act_modified_nickname_input, "wx_17");
        weChat.findViewById(R.id.act_right_bt).performClick();
        waitUntil(weChat::isFinishing);
        returnTo(data, weChat);
        assertEquals("wx_17", text(data, R.id.act_personal_data_disanfang_weixin_tv));

        // avatar: pick from the gallery, the system crop writes its output, then upload and save
        data.findViewById(R.id.act_personal_data_touxiang_layout).performClick();
        chooseItem("从相册选择");
        ShadowActivity.IntentForResult gallery = startedForResult(data);
        assertEquals(200, gallery.requestCode);
        File photo = picture("gallery.png");
        shadowOf(data).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = startedForResult(data);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri cropOutput = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = data.getContentResolver().openOutputStream(cropOutput)) {
            square().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitUntil(() -> MainApplication.USERBEAN.getUser_avatar() != null
                && MainApplication.USERBEAN.getUser_avatar().startsWith("/Uploads/"));

        MainApplication.USERBEAN = null;
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, "secret17");
        assertEquals("小号", MainApplication.USERBEAN.getUser_nickname());
        assertEquals("wx_17", MainApplication.USERBEAN.getUser_weixin());
        assertTrue(MainApplication.USERBEAN.getUser_avatar().startsWith("/Uploads/"));
    }

    @Test
    public void identityWithoutIdCard_isSubmittedForReview() throws Exception {
        PersonalDataActivity data = personalData(signIn(serverUser("secret17"), "secret17"));
        assertEquals("未提交资料", text(data, R.id.act_personal_data_shenfenyanzheng));
        data.findViewById(R.id.act_personal_data_shenfenyanzheng_layout).performClick();
        chooseItem("未办理身份证");
        AuthenticationNCardActivity auth = forResult(data, AuthenticationNCardActivity.class);
        type(auth, R.id.act_authentication_xingming, "王小明");
        type(auth, R.id.act_authentication_shengri, "2008-05-04");
        type(auth, R.id.act_authentication_minzu, "汉");
        type(auth, R.id.act_authentication_youxiang, "xm@example.com");
        type(auth, R.id.act_authentication_suozaidi, "北京");
        type(auth, R.id.act_authentication_shenfenzhenghao, "11010520080504001X");
        // a required field missing: the ID photo
        auth.findViewById(R.id.act_right_bt).performClick();
        assertEquals("请上传有效证件", ShadowToast.getTextOfLatestToast());

        auth.findViewById(R.id.act_authentication_xingbie_layout).performClick();
        SexSelectionActivity sex = forResult(auth, SexSelectionActivity.class);
        sex.findViewById(R.id.act_sex_selection_woman).performClick();
        returnTo(auth, sex);
        assertEquals("女", text(auth, R.id.act_authentication_xingbie));

        auth.findViewById(R.id.act_authentication_shouchishenfenzheng).performClick();
        chooseItem("图库");
        ShadowActivity.IntentForResult pick = startedForResult(auth);
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pic", list(picture("idcard.png").getPath())));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        auth.findViewById(R.id.act_right_bt).performClick();
        waitUntil(auth::isFinishing);
        returnTo(data, auth);
        assertEquals("2", MainApplication.USERBEAN.getUser_auth());
        assertEquals("2", MainApplication.USERBEAN.getUser_sex());
        assertEquals("提交待审核", text(data, R.id.act_personal_data_shenfenyanzheng));
    }

    @Test
    public void identityWithIdCard_isRecognisedAndSubmittedForReview() throws Exception {
        PersonalDataActivity data = personalData(signIn("13800000000", "12345678"));
        data.findViewById(R.id.act_personal_data_shenfenyanzheng_layout).performClick();
        chooseItem("已办理身份证");
        AuthenticationYCardActivity auth = forResult(data, AuthenticationYCardActivity.class);
        auth.findViewById(R.id.act_havecard_authentication_shibieshenfenzheng).performClick();
        chooseItem("图库");
        ShadowActivity.IntentForResult pick = startedForResult(auth);
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pic", list(picture("idcard.png").getPath())));
        // the card's fields as the local server answers them: those the seeded account holds
        waitUntil(() -> "张示例".equals(text(auth, R.id.act_havecard_authentication_idcard_name)));
        assertEquals("110101200503010010", text(auth, R.id.act_havecard_authentication_idcard_shenfenzhenghao));
        // the photo is uploaded after the recognition; until it is back, 提交 asks for it and the user taps again
        waitUntil(() -> {
            ShadowToast.reset();
            auth.findViewById(R.id.act_right_bt).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        waitUntil(auth::isFinishing);
        returnTo(data, auth);
        assertEquals("2", MainApplication.USERBEAN.getUser_auth());
        assertEquals("提交待审核", text(data, R.id.act_personal_data_shenfenyanzheng));
    }

    @Test
    public void settings_pushSwitchCacheClearingPrivacyAndLogOut() throws Exception {
        HomeActivity home = signIn(serverUser("secret17"), "secret17");
        File cached = new File(home.getCacheDir(), "cached.bin");
        try (OutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        GeneralSettingsActivity settings = settings(home);
        assertTrue(text(settings, R.id.act_general_settings_qingchuhuancun_content).endsWith("KB"));
        settings.findViewById(R.id.cleanCache_tv).performClick();
        assertFalse(cached.exists());
        assertEquals("0K", text(settings, R.id.act_general_settings_qingchuhuancun_content));

        settings.findViewById(R.id.act_general_settings_kaiguan).performClick();
        assertTrue(JPushInterface.isPushStopped(settings));
        settings.findViewById(R.id.act_general_settings_kaiguan).performClick();
        assertFalse(JPushInterface.isPushStopped(settings));

        settings.findViewById(R.id.privary_service).performClick();
        follow(settings, PrivaryServiceActivity.class);

        settings.findViewById(R.id.act_general_settings_exit_login).performClick();
        follow(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals("", SharedPreferUtils.getUserData(settings).get("userName"));
    }

    @Test
    public void feedback_isSentWithItsType() throws Exception {
        GeneralSettingsActivity settings = settings(signIn(serverUser("secret17"), "secret17"));
        settings.findViewById(R.id.act_general_settings_feedback).performClick();
        FeedBackActivity feedback = follow(settings, FeedBackActivity.class);
        feedback.findViewById(R.id.act_feedback_complete).performClick();
        assertEquals("意见填写不能为空", ShadowToast.getTextOfLatestToast());
        Spinner spinner = feedback.findViewById(R.id.spinner1);
        assertEquals("相关咨询", spinner.getAdapter().getItem(2));
        spinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        type(feedback, R.id.input_feedback, "希望增加夜间考场");
        feedback.findViewById(R.id.act_feedback_complete).performClick();
        waitUntil(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        JsonObject sent = server.lastSuggestion(MainApplication.USERBEAN.getUser_id());
        assertEquals("3", sent.get("suggest_type").getAsString());
        assertEquals("希望增加夜间考场", sent.get("suggest_content").getAsString());
    }

    @Test
    public void midiSirApplication_fromItsArticle() throws Exception {
        PersonalDataActivity data = personalData(signIn(serverUser("secret17"), "secret17"));
        data.findViewById(R.id.act_personal_data_midixiansheng_layout).performClick();
        MrMidiActivity article = follow(data, MrMidiActivity.class);
        WebView web = article.findViewById(R.id.webView_about_midi);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("article_details/id/13"));
        article.findViewById(R.id.act_mr_midi_lijishenqing).performClick();
        MiDiSirApplyActivity apply = follow(article, MiDiSirApplyActivity.class);
        apply.findViewById(R.id.act_right_bt).performClick();
        assertEquals("请选择专业", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.choose_job_tv).performClick();
        popupClick(R.id.popu_choose_pofessional_jueshigu);
        apply.findViewById(R.id.choose_level_tv).performClick();
        popupClick(R.id.special_tv);
        assertEquals("特级", text(apply, R.id.choose_level_tv));
        type(apply, R.id.zuopin_addr_edit, "http://video.example/works");
        type(apply, R.id.suoshu_jigou_edit, "迷笛学校");
        type(apply, R.id.people_intro_edit, "十年教学经验");
        apply.findViewById(R.id.is_midi_over).performClick();
        apply.findViewById(R.id.act_right_bt).performClick();
        waitUntil(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apply.isFinishing());
        JsonObject sent = server.lastSirApplication(MainApplication.USERBEAN.getUser_id());
        assertEquals("2", sent.get("major_id").getAsString());
        assertEquals("4", sent.get("level").getAsString());
        assertEquals("1", sent.get("midigraduate").getAsString());
        assertEquals("迷笛学校", sent.get("orgname").getAsString());
    }

    // ------------------------------------------------------------------ flows

    /** Welcome → 注册 → code → password → the profile screen, as a new user does. */
    private InputInformationActivity registerToProfile(String phone, String password) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.register_bt).performClick();
        RegisterActivity register = follow(welcome, RegisterActivity.class);
        type(register, R.id.act_register_input_phonenum, phone);
        register.findViewById(R.id.act_replace_phone_get_yanzhengma).performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.act_register_get_yanzhengma, server.lastSmsCode(phone));
        register.findViewById(R.id.act_register_xiayibu).performClick();
        SetPasswordActivity set = follow(register, SetPasswordActivity.class);
        type(set, R.id.act_set_password_shezhimima, password);
        type(set, R.id.act_set_password_zaicishurumima, password);
        set.findViewById(R.id.act_set_password_xiayibu).performClick();
        InputInformationActivity info = follow(set, InputInformationActivity.class);
        assertEquals(phone, MainApplication.USERBEAN.getUser_phone());
        return info;
    }

    /** Logs in on the login screen, which goes on to home. */
    private HomeActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, phone, password);
        return follow(login, HomeActivity.class);
    }

    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.act_login_user_name, phone);
        type(login, R.id.act_login_user_password, password);
        login.findViewById(R.id.act_login_submit).performClick();
        waitUntil(() -> MainApplication.USERBEAN != null && phone.equals(MainApplication.USERBEAN.getUser_phone()));
    }

    private static GeneralSettingsActivity settings(HomeActivity home) {
        home.findViewById(R.id.act_home_wode_rb).performClick();
        home.findViewById(R.id.frg_wode_tongyongshezhi).performClick();
        return follow(home, GeneralSettingsActivity.class);
    }

    private static PersonalDataActivity personalData(HomeActivity home) {
        home.findViewById(R.id.act_home_wode_rb).performClick();
        home.findViewById(R.id.frg_wode_gerenxinxi).performClick();
        return follow(home, PersonalDataActivity.class);
    }

    /** A user made on the server directly (SMS code, then register), for the jobs that need an account to change. */
    private String serverUser(String password) throws IOException {
        String phone = newPhone();
        post("sendMsgCodeApp", "user_phone=" + phone);
        String reply = post("register", "user_phone=" + phone + "&user_password=" + URLEncoder.encode(password, "UTF-8"));
        assertTrue(reply, reply.contains("\"status\":1"));
        return phone;
    }

    private static String newPhone() {
        return String.format("1361717%04d", PHONES.incrementAndGet());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The device's media scanner, which Android asks (for an app of this target level) about a camera intent's
     * file:// output before the camera starts; it leaves the file where it is.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String post(String action, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ACTIONS + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for the next screen the activity starts, then opens it with its intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        waitUntil(() -> nextScreen(from) != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The next screen the activity started, past the system's permission prompts (already granted), or null. */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The screen the activity has just started for a result (the newest start; the test plays that screen). */
    private static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        return started;
    }

    private static <T extends Activity> T forResult(Activity from, Class<T> expected) {
        Intent intent = startedForResult(from).intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Hands a finished screen's result back to the one that started it. */
    private static void returnTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static void chooseItem(String text) {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (text.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no item " + text);
    }

    private static void popupClick(int id) {
        Application app = RuntimeEnvironment.getApplication();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ArrayList<String> list(String item) {
        ArrayList<String> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    /** A photo in the device's DCIM folder, where a gallery finds it. */
    private static File picture(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        writePng(file);
        return file;
    }

    private static void writePng(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            square().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap square() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        return bitmap;
    }

    /** Idles the main looper until the condition holds, while the HTTP calls run on their own threads. */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
