package com.caltabex.midi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltabex.midi.bean.ExamBean;
import com.caltabex.midi.bean.IdCardInfo;
import com.caltabex.midi.bean.UserBean;
import com.caltabex.midi.cache.CacheMusicConfig;
import com.caltabex.midi.cache.CacheUserInfo;
import com.caltabex.midi.helper.UserCenter;
import com.caltabex.midi.helper.imageselect.CustomCropControllerView;
import com.caltabex.midi.http.API;
import com.caltabex.midi.ui.ActivityCommon;
import com.caltabex.midi.ui.ActivityLauncher;
import com.caltabex.midi.ui.activity.ActivityWeb;
import com.caltabex.midi.ui.home.ActivityHome;
import com.contrarywind.view.WheelView;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.MidiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab's jobs, from the launcher against the local midi server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private static final String STUDENT = "13800000000";   // verified, has one exam
    private static final String TEACHER = "13700000000";   // verified, certified teacher bound to an organisation

    private MidiServer server;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        ActivityStack.create().finishAllActivity();
        app.getSharedPreferences("agreement_protocol_32", 0).edit()
                .putString("agreement_protocol_" + AndroidInfoUtils.versionName(), "1").commit();
        MiDiAppKt.initApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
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
        ShadowLooper.idleMainLooper();
        ActivityStack.create().finishAllActivity();
    }

    // ---- jobs ----

    /** The tab shows the nickname and MIDI ID; orders and about open their web pages. */
    @Test
    public void mineShowsProfileAndOpensOrdersAndAbout() throws Exception {
        ActivityHome home = mine(login(STUDENT));
        assertEquals("小米", text(home, R.id.tvName));
        assertEquals("MIDI ID:1", text(home, R.id.tvMidiId));

        Activity orders = open(home, R.id.llOrder).activity;
        assertTrue(orders instanceof ActivityWeb);
        assertEquals("我的订单", titleOf(orders));
        Activity about = open(home, R.id.llAbout).activity;
        assertEquals("关于我们", titleOf(about));
    }

    /** My exams page until the server has no more, then one exam's detail and result. */
    @Test
    public void myExamsPageAndOpenDetail() throws Exception {
        ActivityHome home = mine(login(STUDENT));
        Activity list = open(home, R.id.llKaoShi).activity;
        assertEquals("我的考级", titleOf(list));
        waitFor(() -> textShown(list, "已显示全部"));
        MultiTypeAdapter<?> adapter = adapterOf(list);
        assertEquals(1, adapter.getItemCount());
        assertEquals("星河音乐俱乐部", ((ExamBean) adapter.get(0)).getOrgName());
        assertTrue(textShown(list, "视频录制截止时间:2023-11-25周六"));

        click(((RecyclerView) list.findViewById(R.id.rvItems)).findViewHolderForAdapterPosition(0).itemView);
        Activity detail = startNext().activity;
        assertEquals("考级详情", titleOf(detail));
        waitFor(() -> "考试通过".equals(text(detail, R.id.tvExamResult)));
        assertEquals("考试通过", text(detail, R.id.tvExamResult));
        assertEquals("考级曲目 电吉他A", text(detail, R.id.tvSoneOne));
        assertEquals("节奏稳定，音色干净。", text(detail, R.id.tvExamSuggest));
    }

    /** Personal info from the server; nickname and birthday (year wheel up to the server's year) change there and in the cached user. */
    @Test
    public void personalInfoChangesNicknameAndBirthday() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        waitFor(() -> user.getId().equals(text(info, R.id.tvMidiId)));
        assertEquals(user.getPhone(), text(info, R.id.tvPhone));
        assertEquals("未认证", text(info, R.id.tvAuth));

        click(info.findViewById(R.id.llNickName));
        Dialog nick = waitForDialog(info).getDialog();
        ((EditText) nick.findViewById(R.id.etNickName)).setText("新昵称");
        click(nick.findViewById(R.id.tvSure));
        waitFor(() -> "新昵称".equals(text(info, R.id.tvNickName)));
        assertEquals("新昵称", text(info, R.id.tvNickName));
        assertEquals("新昵称", account(user).get("nickname").getAsString());

        click(info.findViewById(R.id.llBirthDay));
        Dialog birth = waitForDialog(info).getDialog();
        WheelView years = birth.findViewById(R.id.yearWheel);
        assertEquals(String.valueOf(Year.now().getValue()), years.getAdapter().getItem(years.getAdapter().getItemsCount() - 1));
        turn(years, "2001");
        turn(birth.findViewById(R.id.monthWheel), "02");
        turn(birth.findViewById(R.id.dayWheel), "03");
        click(birth.findViewById(R.id.tvSure));
        waitFor(() -> "2001-02-03".equals(text(info, R.id.tvBirthDay)));
        assertEquals("2001-02-03", text(info, R.id.tvBirthDay));
        assertEquals("2001-02-03", account(user).get("birthday").getAsString());
        assertEquals("2001-02-03", cachedUser().getBirthday());
    }

    /** A nickname with '#' goes into the URL path, yet the server stores it whole. */
    @Test
    public void nicknameWithHashIsStoredWhole() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        click(info.findViewById(R.id.llNickName));
        Dialog nick = waitForDialog(info).getDialog();
        ((EditText) nick.findViewById(R.id.etNickName)).setText("吉他#1");
        click(nick.findViewById(R.id.tvSure));
        waitFor(() -> "吉他#1".equals(text(info, R.id.tvNickName)));
        assertEquals("吉他#1", text(info, R.id.tvNickName));
        assertEquals("吉他#1", account(user).get("nickname").getAsString());
    }

    /** A picture from the gallery is cropped, compressed and uploaded as the avatar; tapping it previews it. */
    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        galleryPicture();

        click(info.findViewById(R.id.llTouXiang));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickAndCrop();
        waitFor(() -> !account(user).get("avatar").getAsString().isEmpty());
        String avatar = account(user).get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(server.baseUrl().replace("api/", "files/upload/")));
        waitFor(() -> avatar.equals(UserCenter.INSTANCE.getUserInfo().getAvatar()));
        assertEquals(avatar, cachedUser().getAvatar());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.civHeader));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertTrue(find(preview.getWindow().getDecorView(), ImageViewerPopupView.class) != null);
    }

    /** A new phone gets a code; a wrong code is refused, the right one moves the account to it. */
    @Test
    public void changePhoneChecksTheCodeThenMovesTheAccount() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        Activity change = open(info, R.id.llChangePhone).activity;
        String phone = newPhone();
        type(change, R.id.etNewPhone, phone);
        click(change.findViewById(R.id.tvSendCode));
        waitFor(() -> server.lastSmsCode(phone) != null && !change.findViewById(R.id.tvSendCode).isEnabled());
        assertFalse(change.findViewById(R.id.tvSendCode).isEnabled());   // resend counts down
        String code = server.lastSmsCode(phone);

        type(change, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(change.findViewById(R.id.rbOk));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(change, R.id.etCode, code);
        click(change.findViewById(R.id.rbOk));
        waitFor(() -> phone.equals(account(user).get("phone").getAsString()));
        assertEquals(phone, account(user).get("phone").getAsString());
        waitFor(() -> phone.equals(text(info, R.id.tvPhone)));
        assertEquals(phone, text(info, R.id.tvPhone));
        assertEquals(phone, UserCenter.INSTANCE.getUserInfo().getPhone());
        assertEquals(phone, cachedUser().getPhone());
    }

    /** A short number refused after the code was sent does not replace the number the code went to. */
    @Test
    public void changePhoneKeepsTheCodesNumberAfterARefusedShortOne() throws Exception {
        UserBean user = newAccount();
        Activity change = open(userInfo(mine(user)), R.id.llChangePhone).activity;
        String phone = newPhone();
        type(change, R.id.etNewPhone, phone);
        click(change.findViewById(R.id.tvSendCode));
        waitFor(() -> server.lastSmsCode(phone) != null && !change.findViewById(R.id.tvSendCode).isEnabled());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);   // the resend countdown ends
        type(change, R.id.etNewPhone, phone.substring(0, 10));
        click(change.findViewById(R.id.tvSendCode));
        assertEquals("请输入完成的手机号", ShadowToast.getTextOfLatestToast());

        type(change, R.id.etCode, server.lastSmsCode(phone));
        click(change.findViewById(R.id.rbOk));
        waitFor(() -> phone.equals(account(user).get("phone").getAsString()) || "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(phone, account(user).get("phone").getAsString());
    }

    /** Two equal passwords of 8 or more become the account's password; personal info says so. */
    @Test
    public void changePasswordFromPersonalInfo() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        Started change = open(info, R.id.llChangePwd);
        type(change.activity, R.id.etNewPasswd, "abcd1234");
        type(change.activity, R.id.etNewPasswdAgain, "abcd1234");
        click(change.activity.findViewById(R.id.rbOk));
        waitFor(() -> change.activity.isFinishing());
        assertTrue(change.activity.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(user.getId(), call(API.INSTANCE.login(user.getPhone(), "abcd1234")).getId());
    }

    /** Short phone, empty code and bad passwords are refused and nothing reaches the server. */
    @Test
    public void personalInfoChecksRefuseBadInput() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        Activity change = open(info, R.id.llChangePhone).activity;
        String phone = newPhone().substring(0, 10);
        type(change, R.id.etNewPhone, phone);
        click(change.findViewById(R.id.tvSendCode));
        assertEquals("请输入完成的手机号", ShadowToast.getTextOfLatestToast());
        click(change.findViewById(R.id.rbOk));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        waitFor(() -> false, 300);
        assertNull(server.lastSmsCode(phone));

        Activity password = open(info, R.id.llChangePwd).activity;
        type(password, R.id.etNewPasswd, "abc1234");
        type(password, R.id.etNewPasswdAgain, "abc1234");
        click(password.findViewById(R.id.rbOk));
        assertEquals("新密码至少8位", ShadowToast.getTextOfLatestToast());
        type(password, R.id.etNewPasswdAgain, "abc12345");
        type(password, R.id.etNewPasswd, "abc12346");
        click(password.findViewById(R.id.rbOk));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());
        assertEquals("", account(user).get("password").getAsString());
    }

    /** Both sides of the ID card are photographed through the camera screen, then recognised at the server. */
    @Test
    public void identityCardIsPhotographedOnBothSidesAndRecognised() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        Started auth = open(info, R.id.llAuth);
        assertEquals("身份认证中心", titleOf(auth.activity));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);

        shoot(auth.activity, R.id.cardFront, "拍摄身份证正面");
        assertEquals(View.GONE, auth.activity.findViewById(R.id.llFront).getVisibility());
        shoot(auth.activity, R.id.cardBack, "拍摄身份证反面");
        assertEquals(View.GONE, auth.activity.findViewById(R.id.llBack).getVisibility());

        Started card = open(auth.activity, R.id.rbSubmit);
        assertEquals("/app/fragment_auth_card_info", card.intent.getStringExtra("KEY_FRAGMENT"));
        IdCardInfo recognised = card.intent.getParcelableExtra("info");
        String uploads = server.baseUrl().replace("api/", "files/upload/");
        assertTrue(recognised.getIdpic1(), recognised.getIdpic1().startsWith(uploads));
        assertTrue(recognised.getIdpic2(), recognised.getIdpic2().startsWith(uploads));
        assertNotEquals(recognised.getIdpic1(), recognised.getIdpic2());
        assertEquals("身份证", text(card.activity, R.id.tvCardType));
    }

    /** The card data with its type (sent as its code) and the ID photo reach the server; the screens report back and personal info shows the pending review. */
    @Test
    public void cardDataAndIdPhotoAreSubmittedForReview() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        Started auth = open(info, R.id.llAuth);
        Started card = open(auth.activity, R.id.rbNotInfo);
        Activity form = card.activity;
        assertEquals("身份验证信息", titleOf(form));
        type(form, R.id.etName, "王小明");
        type(form, R.id.etPinYin, "WANG XIAOMING");
        click(form.findViewById(R.id.llSex));
        clickText(waitForDialog(form).getDialog(), "男");
        click(form.findViewById(R.id.llBirthDay));
        Dialog birth = waitForDialog(form).getDialog();
        turn(birth.findViewById(R.id.yearWheel), "2008");
        turn(birth.findViewById(R.id.monthWheel), "05");
        turn(birth.findViewById(R.id.dayWheel), "04");
        click(birth.findViewById(R.id.tvSure));
        pick(form, R.id.llCountry, "中国");
        pick(form, R.id.llNational, "汉族");
        pick(form, R.id.llCardType, "护照");
        assertEquals("护照", text(form, R.id.tvCardType));
        type(form, R.id.etCardNo, "E12345678");
        Started photo = open(form, R.id.rbOk);
        assertEquals("上传证件照", titleOf(photo.activity));
        JsonObject sent = account(user);
        assertEquals("王小明", sent.get("name").getAsString());
        assertEquals("2", sent.get("idcardType").getAsString());   // 护照
        assertEquals("2008-05-04", sent.get("birthday").getAsString());
        assertEquals("1", sent.get("sex").getAsString());
        assertEquals("汉族", sent.get("nation").getAsString());

        galleryPicture();
        click(photo.activity.findViewById(R.id.rbOk));   // no photo yet: the picker opens, and the photo goes up once chosen
        pickAndCrop();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(account(user).get("photo").getAsString().startsWith(server.baseUrl().replace("api/", "files/upload/")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        returnResult(photo, form);
        returnResult(card, auth.activity);
        returnResult(auth, info);
        waitFor(() -> "待审核".equals(text(info, R.id.tvAuth)));
        assertEquals("待审核", text(info, R.id.tvAuth));
    }

    /** A verified user sees the verified identity, and can change the ID photo from there. */
    @Test
    public void verifiedIdentityIsShownWithItsPhotoLink() throws Exception {
        Activity info = userInfo(mine(login(TEACHER)));
        Started verified = open(info, R.id.llAuth);
        assertEquals("/app/fragment_authentication_success", verified.intent.getStringExtra("KEY_FRAGMENT"));
        waitFor(() -> "110101199001010033".equals(text(verified.activity, R.id.tvId)));
        assertEquals("贝司老师", text(verified.activity, R.id.tvName));
        assertEquals("110101199001010033", text(verified.activity, R.id.tvId));
        assertEquals("上传证件照", titleOf(open(verified.activity, R.id.tvUpdatePhoto).activity));
    }

    /** No photo, no submit; an empty card form is refused field by field and nothing is sent. */
    @Test
    public void identityChecksRefuseMissingPhotosAndFields() throws Exception {
        UserBean user = newAccount();
        Activity info = userInfo(mine(user));
        Started auth = open(info, R.id.llAuth);
        click(auth.activity.findViewById(R.id.rbSubmit));
        assertEquals("请提交人像页", ShadowToast.getTextOfLatestToast());

        Activity form = open(auth.activity, R.id.rbNotInfo).activity;
        click(form.findViewById(R.id.rbOk));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etName, "王小明");
        type(form, R.id.etPinYin, "WANG XIAOMING");
        click(form.findViewById(R.id.rbOk));
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        waitFor(() -> false, 300);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", account(user).get("name").getAsString());
        assertEquals("0", account(user).get("auth").getAsString());
    }

    /** Teacher certification asks for a verified identity first, and offers to start it. */
    @Test
    public void teacherCertificationNeedsVerifiedIdentity() throws Exception {
        Activity info = userInfo(mine(newAccount()));
        assertEquals("未认证", text(info, R.id.tvTeach));
        click(info.findViewById(R.id.llTeach));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还未提交身份认证信息，请先提交身份认证后，在进行师资认证吧。", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("身份认证中心", titleOf(startNext().activity));
    }

    /** The certification sign-up shows each choice's label, uploads the photo and sends the codes; the menu reports back. */
    @Test
    public void teacherSignUpSendsChoicesAndPhoto() throws Exception {
        UserBean teacher = login(TEACHER);
        Activity info = userInfo(mine(teacher));
        waitFor(() -> "已认证".equals(text(info, R.id.tvTeach)));
        Started menu = open(info, R.id.llTeach);
        assertEquals("师资认证", titleOf(menu.activity));
        assertEquals("了解迷笛师资", titleOf(open(menu.activity, R.id.llTeachAuthAbout).activity));
        Started signUp = open(menu.activity, R.id.llTeachAuth);
        Activity form = signUp.activity;
        assertEquals("师资认证报名", titleOf(form));

        galleryPicture();
        click(form.findViewById(R.id.rlSignUpImg));
        pickAndCrop();
        waitFor(() -> ((android.widget.ImageView) form.findViewById(R.id.ivSignUpImg)).getDrawable() != null);
        pick(form, R.id.llSubject, "电吉他");
        pick(form, R.id.llAspiration, "迷笛先生中级认证");
        pick(form, R.id.llGraduateMiDi, "否");
        pick(form, R.id.llWorkInProject, "是");
        assertEquals("迷笛先生中级认证", text(form, R.id.tvAspiration));
        assertEquals("否", text(form, R.id.tvGraduateMiDi));
        assertEquals("是", text(form, R.id.tvWorkInProject));
        type(form, R.id.etPhone, TEACHER);
        type(form, R.id.etWxAccount, "bass_teacher");
        type(form, R.id.etEmail, "bass@example.com");
        chooseCity(form, "上海市");
        assertEquals("上海市上海市", text(form, R.id.tvLocation));
        click(form.findViewById(R.id.rbOk));
        waitFor(form::isFinishing);
        assertEquals("提交成功,请耐心等待审核", ShadowToast.getTextOfLatestToast());
        returnResult(signUp, menu.activity);
        assertTrue(menu.activity.isFinishing());

        JsonObject sent = last(account(teacher).getAsJsonArray("teacherInfos"));
        assertEquals("auth", sent.get("kind").getAsString());
        assertEquals("1", sent.get("majorId").getAsString());
        assertEquals("4", sent.get("purpose").getAsString());
        assertEquals("2", sent.get("userMidigraduate").getAsString());
        assertEquals("1", sent.get("orgWorkNow").getAsString());
        assertEquals("bass_teacher", sent.get("weixin").getAsString());
        assertEquals("310000", sent.get("provinceId").getAsString());
        assertEquals("310100", sent.get("cityId").getAsString());
        assertTrue(sent.get("avatar").getAsString().startsWith(server.baseUrl().replace("api/", "files/upload/")));
    }

    /** On the training sign-up, it offers training only, and without a location it is refused and nothing is sent. */
    @Test
    public void trainingSignUpRefusesMissingLocation() throws Exception {
        UserBean teacher = login(TEACHER);
        Activity menu = open(userInfo(mine(teacher)), R.id.llTeach).activity;
        Activity form = open(menu, R.id.llTeachTrain).activity;
        assertEquals("师资培训报名", titleOf(form));
        int before = account(teacher).getAsJsonArray("teacherInfos").size();

        galleryPicture();
        click(form.findViewById(R.id.rlSignUpImg));
        pickAndCrop();
        waitFor(() -> ((android.widget.ImageView) form.findViewById(R.id.ivSignUpImg)).getDrawable() != null);
        pick(form, R.id.llSubject, "电贝司");
        click(form.findViewById(R.id.llAspiration));
        WheelView aspirations = waitForDialog(form).getDialog().findViewById(R.id.wheel);
        assertEquals(1, aspirations.getAdapter().getItemsCount());
        turn(aspirations, "培训");
        click(((View) aspirations.getParent().getParent()).findViewById(R.id.tvSure));
        type(form, R.id.etPhone, TEACHER);
        type(form, R.id.etWxAccount, "bass_teacher");
        type(form, R.id.etEmail, "bass@example.com");
        click(form.findViewById(R.id.rbOk));
        assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
        waitFor(() -> false, 500);
        assertFalse(form.isFinishing());
        assertEquals(before, account(teacher).getAsJsonArray("teacherInfos").size());
    }

    /** The introduction and city of the teacher profile change (not without a city); the organisation is unbound. */
    @Test
    public void teacherEditsProfileAndUnbindsOrganisation() throws Exception {
        Activity menu = open(userInfo(mine(login(TEACHER))), R.id.llTeach).activity;
        Started edit = open(menu, R.id.llTeachAuthEdit);
        Activity form = edit.activity;
        assertEquals("编辑认证资料", titleOf(form));
        assertEquals("测试琴行", text(form, R.id.tvOrgName));
        type(form, R.id.etInfo, "电贝司与乐理入门。");
        click(form.findViewById(R.id.rbOk));
        assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
        chooseCity(form, "广东省");
        click(form.findViewById(R.id.rbOk));
        waitFor(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject profile = teacherProfile("4");
        assertEquals("电贝司与乐理入门。", profile.get("introduction").getAsString());
        assertEquals("440100", profile.get("cityId").getAsString());

        Activity again = open(menu, R.id.llTeachAuthEdit).activity;
        click(again.findViewById(R.id.tvDeleteOrg));
        waitFor(again::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", teacherProfile("4").get("orgId").getAsString());
    }

    /** Both switches keep their state; clear cache, version, and the about / feedback / privacy / agreement pages. */
    @Test
    public void settingsKeepSwitchesAndOpenTheirPages() throws Exception {
        ActivityHome home = mine(login(STUDENT));
        Activity setting = open(home, R.id.llSetting).activity;
        assertEquals("通用设置", titleOf(setting));
        assertEquals(AndroidInfoUtils.versionName(), text(setting, R.id.tvVersion));
        View notify = setting.findViewById(R.id.scNewMessage);
        View recommend = setting.findViewById(R.id.scTuijian);
        assertTrue(((android.widget.Checkable) notify).isChecked());
        assertTrue(((android.widget.Checkable) recommend).isChecked());
        toggle(notify);
        toggle(recommend);
        assertFalse(CacheMusicConfig.INSTANCE.isOpenNotify());
        assertFalse(CacheMusicConfig.INSTANCE.getTuiJian());

        click(setting.findViewById(R.id.llClean));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));   // it takes a second
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("关于我们", titleOf(open(setting, R.id.llAboutMe).activity));
        assertEquals("意见反馈", titleOf(open(setting, R.id.llFeedback).activity));
        assertEquals(1, open(setting, R.id.llYinSi).intent.getIntExtra("type", 0));
        assertEquals(2, open(setting, R.id.llUserYinSi).intent.getIntExtra("type", 0));

        Activity again = open(home, R.id.llSetting).activity;
        assertFalse(((android.widget.Checkable) again.findViewById(R.id.scNewMessage)).isChecked());
        assertFalse(((android.widget.Checkable) again.findViewById(R.id.scTuijian)).isChecked());
        toggle(again.findViewById(R.id.scNewMessage));
        toggle(again.findViewById(R.id.scTuijian));
        assertTrue(CacheMusicConfig.INSTANCE.isOpenNotify());
    }

    /** The chosen type and the text reach the server; empty text is refused with its message. */
    @Test
    public void feedbackSendsTypeAndTextAndRefusesEmptyText() throws Exception {
        UserBean user = login(STUDENT);
        Activity setting = open(mine(user), R.id.llSetting).activity;
        Activity feedback = open(setting, R.id.llFeedback).activity;
        int before = server.records("suggests").size();
        click(feedback.findViewById(R.id.rbOk));
        assertEquals("请写下您的建议", ShadowToast.getTextOfLatestToast());

        click(feedback.findViewById(R.id.llType));
        Dialog types = waitForDialog(feedback).getDialog();
        turn(types.findViewById(R.id.wheel), "考级反馈");
        click(types.findViewById(R.id.tvSure));
        assertEquals("考级反馈", text(feedback, R.id.tvType));
        type(feedback, R.id.etContent, "希望增加更多练习曲");
        click(feedback.findViewById(R.id.rbOk));
        waitFor(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.records("suggests").size());
        JsonObject sent = last(server.records("suggests"));
        assertEquals("4", sent.get("type").getAsString());
        assertEquals("2", sent.get("app").getAsString());
        assertEquals("希望增加更多练习曲", sent.get("content").getAsString());
        assertEquals(user.getId(), sent.get("userId").getAsString());
    }

    // ---- helpers ----

    /** A user the server hands out on a password login (the app's own login call). */
    private static UserBean login(String phone) throws Exception {
        return call(API.INSTANCE.login(phone, "12345678"));
    }

    /** A new account, made at the server by an SMS login through the app's own call. */
    private UserBean newAccount() throws Exception {
        String phone = newPhone();
        try (InputStream in = new URL(server.baseUrl() + "student/sms/send/" + phone).openStream()) {
            in.readAllBytes();
        }
        return call(API.INSTANCE.loginByCode(phone, server.lastSmsCode(phone)));
    }

    private static String newPhone() {
        return "155" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    private static <T> T call(com.dorvilin.base.rxhttp.await.IAwait<T> await) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> await.await(c));
    }

    /** The account as the server stores it now. */
    private JsonObject account(UserBean user) {
        for (JsonElement e : server.records("users")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(user.getId())) return e.getAsJsonObject();
        }
        throw new AssertionError("no account " + user.getId());
    }

    /** The user the app keeps on disk (CacheUserInfo.getUserInfo; Java sees two getUserInfo there). */
    private static UserBean cachedUser() throws Exception {
        for (java.lang.reflect.Method m : CacheUserInfo.class.getMethods()) {
            if (m.getName().equals("getUserInfo") && m.getReturnType() == UserBean.class) {
                return (UserBean) m.invoke(CacheUserInfo.INSTANCE);
            }
        }
        throw new AssertionError("no CacheUserInfo.getUserInfo");
    }

    private static JsonObject last(com.google.gson.JsonArray records) {
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /** The launcher's path after the agreement, logged in, then the mine tab. */
    private ActivityHome mine(UserBean user) throws Exception {
        UserCenter.INSTANCE.loginSuccess(user);
        ShadowLooper.idleMainLooper();
        start(new Intent(app, ActivityLauncher.class));
        ActivityHome home = (ActivityHome) startNext().activity;
        click(((ViewGroup) home.findViewById(R.id.nvBottom)).getChildAt(3));
        waitFor(() -> home.findViewById(R.id.llUserInfo) != null && home.findViewById(R.id.llUserInfo).isShown());
        return home;
    }

    private Activity userInfo(ActivityHome home) throws Exception {
        Activity info = open(home, R.id.llUserInfo).activity;
        assertEquals("个人信息", titleOf(info));
        return info;
    }

    /** A screen the app started, with the request it was started by. */
    static final class Started {
        Activity activity;
        Intent intent;
        int requestCode;
    }

    /** Taps the view and starts the screen the tap asked for. */
    private Started open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        return startNext();
    }

    /** Starts the activity the app asked for last, as the system would. */
    private Started startNext() throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no activity started", next[0]);
        Started s = new Started();
        IntentForResult forResult = shadowOf(controllers.get(controllers.size() - 1).get()).getNextStartedActivityForResult();
        s.requestCode = forResult == null ? -1 : forResult.requestCode;
        s.intent = next[0];
        s.activity = start(next[0]);
        waitFor(() -> false, 300);
        return s;
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        controllers.add(controller);
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Hands the result the finished screen set to the screen that opened it, as the system does, and closes the finished one. */
    private void returnResult(Started child, Activity parent) {
        assertTrue(child.activity.isFinishing());
        ReflectionHelpers.callInstanceMethod(parent, "onActivityResult",
                ClassParameter.from(int.class, child.requestCode),
                ClassParameter.from(int.class, shadowOf(child.activity).getResultCode()),
                ClassParameter.from(Intent.class, shadowOf(child.activity).getResultIntent()));
        ShadowLooper.idleMainLooper();
        destroy(child.activity);
    }

    private void destroy(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                controllers.remove(controller);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
    }

    private static Fragment contentFragment(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    private static MultiTypeAdapter<?> adapterOf(Activity activity) {
        SwipeRecyclerView list = contentFragment(activity).getView().findViewById(R.id.rvItems);
        return (MultiTypeAdapter<?>) list.getOriginAdapter();
    }

    private static String titleOf(Activity activity) {
        return ((ActivityCommon) activity).getSimpleTitleBar().getViewBinding().tvTitle.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Turns a wheel to the given item; the wheel reports the pick. */
    private static void turn(WheelView wheel, String item) {
        for (int i = 0; i < wheel.getAdapter().getItemsCount(); i++) {
            if (item.equals(wheel.getAdapter().getItem(i))) {
                wheel.setCurrentItem(i);
                wheel.onItemSelected();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no " + item + " on the wheel");
    }

    private static DialogFragment waitForDialog(Activity activity) throws InterruptedException {
        DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> (found[0] = showingDialog(((FragmentActivity) activity).getSupportFragmentManager())) != null);
        assertNotNull("a dialog", found[0]);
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

    /** Photographs one side of the card on the camera screen and hands the picture back, as the system does. */
    private void shoot(Activity auth, int side, String title) throws Exception {
        Started camera = open(auth, side);
        View page = contentFragment(camera.activity).getView();
        assertEquals(title, ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        click(page.findViewById(R.id.cameraButton));
        waitFor(camera.activity::isFinishing);
        returnResult(camera, auth);
    }

    /** Taps a row that opens a one-wheel picker, turns it to the item and confirms. */
    private static void pick(Activity activity, int row, String item) throws Exception {
        click(activity.findViewById(row));
        Dialog dialog = waitForDialog(activity).getDialog();
        turn(dialog.findViewById(R.id.wheel), item);
        click(dialog.findViewById(R.id.tvSure));
    }

    /** Picks the province (and its first city) in the city dialog. */
    private static void chooseCity(Activity activity, String province) throws Exception {
        click(activity.findViewById(R.id.llLocation));
        Dialog dialog = waitForDialog(activity).getDialog();
        turn(dialog.findViewById(R.id.provinceWheel), province);
        click(dialog.findViewById(R.id.tvSure));
    }

    private static void clickText(Dialog dialog, String text) throws Exception {
        View[] found = new View[1];
        visit(dialog.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found[0] = v;
        });
        click(found[0]);
    }

    private JsonObject teacherProfile(String userId) {
        for (JsonElement e : server.records("teachers")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        throw new AssertionError("no teacher " + userId);
    }

    // ---- pictures ----

    /** One picture in the device's gallery (the media store), as the picker reads it. */
    private File galleryPicture() throws Exception {
        File picture = new File(app.getFilesDir(), "gallery-" + System.nanoTime() + ".png");
        try (InputStream in = MidiServer.class.getResourceAsStream("files/img/avatar.png")) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Gallery.picture = picture;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return picture;
    }

    /** In the picker: taps the picture (after the camera cell), then the crop screen's OK. */
    private void pickAndCrop() throws Exception {
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> (grid[0] = inShownDialog(RecyclerView.class)) != null
                && grid[0].getAdapter().getItemCount() == 2 && grid[0].findViewHolderForAdapterPosition(1) != null);
        assertNotNull("the picker's grid", grid[0]);
        click(grid[0].findViewHolderForAdapterPosition(1).itemView);
        View[] ok = new View[1];
        waitFor(() -> (ok[0] = inShownDialog(CustomCropControllerView.class)) != null);
        waitFor(() -> false, 500);   // the picture loads into the crop view
        click(ok[0].findViewById(R.id.mOkImg));
    }

    /** The first view of the type in a dialog on screen, newest dialog first. */
    private static <T extends View> T inShownDialog(Class<T> type) {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (!dialogs.get(i).isShowing()) continue;
            T view = find(dialogs.get(i).getWindow().getDecorView(), type);
            if (view != null) return view;
        }
        return null;
    }

    /** The gallery the picker reads: one picture. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media._ID: row[i] = 1L; break;
                    case MediaStore.Images.Media.DATA: row[i] = picture.getAbsolutePath(); break;
                    case MediaStore.Images.Media.MIME_TYPE: row[i] = "image/png"; break;
                    default: row[i] = "Camera"; break;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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

    // ---- views ----

    private static boolean textShown(Activity activity, String text) {
        boolean[] shown = new boolean[1];
        visit(activity.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) shown[0] = true;
        });
        return shown[0];
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        visit(root, v -> {
            if (type.isInstance(v)) found.add(type.cast(v));
        });
        return found.isEmpty() ? null : found.get(0);
    }

    interface Visitor { void visit(View v); }

    private static void visit(View view, Visitor visitor) {
        visitor.visit(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visit(((ViewGroup) view).getChildAt(i), visitor);
        }
    }

    /** A tap; the app's click guard drops taps on one view less than 300 ms apart. */
    private static void click(View view) throws InterruptedException {
        assertNotNull(view);
        Thread.sleep(320);
        assertTrue("clickable " + view, view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static void toggle(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    interface Cond { boolean ok() throws Exception; }

    private static void waitFor(Cond c) throws InterruptedException {
        waitFor(c, 30_000);
    }

    /** Idles the main looper until the condition holds (server answers arrive on other threads). */
    private static void waitFor(Cond c, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                if (c.ok()) return;
            } catch (Exception | AssertionError ignored) {
                // not there yet
            }
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
    }
}
