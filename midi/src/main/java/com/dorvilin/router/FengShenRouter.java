/*
 * Collects the app's navigation targets as static factories, each returning an EasyRouter built
 * for one path with its extras already set. There are two kinds of target. Direct paths, such as
 * "/app/activity_home" or "/app/web", name the destination themselves. The shared
 * "/app/bind_fragment" path instead uses a KEY_FRAGMENT string to name the fragment route to show.
 * Every factory also puts Integer.MIN_VALUE under KEY_EXTRA, and some add target-specific strings
 * such as a phone number, a news id or a mode flag. The class keeps no state, so factories can be
 * called in any order, and callers can chain further with-calls on the returned EasyRouter.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;

/**
 * The key strings "KEY_FRAGMENT" and "KEY_EXTRA" are written out as literals in every factory
 * rather than shared through constants. Renaming a key on the receiving side therefore means
 * editing each method here, and any method that is missed keeps sending the old key.
 */
public final class FengShenRouter {

    /**
     * Private and empty, so the class is only reached through its static factories and is never
     * instantiated from outside.
     */
    private FengShenRouter() {

    }

    /**
     * A direct activity route with no KEY_FRAGMENT. home, loginSms, login, officialExam and
     * testExam all follow this shape and differ only in the path string.
     */
    public static EasyRouter home() {
        return EasyRouter.build("/app/activity_home")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter loginSms() {
        return EasyRouter.build("/app/activity_login_sms")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * This path is "/app/login", without the "activity_" prefix used by home and loginSms, so
     * callers cannot infer path names from that prefix.
     */
    public static EasyRouter login() {
        return EasyRouter.build("/app/login")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter officialExam() {
        return EasyRouter.build("/app/official_exam")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter testExam() {
        return EasyRouter.build("/app/test_exam")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Opens "/app/web" and stores both arguments as string extras under "title" and "url". No null
     * or empty check is made here, so whatever the caller passes is handed to EasyRouter as-is.
     */
    public static EasyRouter web(String title, String url) {
        return EasyRouter.build("/app/web").withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("title", title)
                .withString("url", url);
    }

    /**
     * The first of the fragment-host routes. The activity path stays "/app/bind_fragment" and only
     * the KEY_FRAGMENT value changes. Adding a screen of this kind means copying this shape with a
     * new fragment route string.
     */
    public static EasyRouter beiKaoGuide() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_beikao_guide")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter authentication() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_authentication")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * A separate fragment route from authentication above, not the same route with a flag, so each
     * one can be opened on its own.
     */
    public static EasyRouter authenticationSuccess() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_authentication_success")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter privacyService() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_privacy_service")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter certificateQuery() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_certificate_query")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Like certificateQuery, it takes no arguments. Any query data the result screen needs is not
     * carried by this request.
     */
    public static EasyRouter certificateQueryResult() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_certificate_query_result")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter userInfo() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_user_info")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter myKaojiDetail() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_my_kaoji_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter openClass() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_open_class")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter audioList() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_audio_list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter childrenAudioUnion() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_children_audio_union")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter openClassDetail() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_open_class_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * The method name and the fragment route share the "guild" spelling, so searching for either
     * finds the other.
     */
    public static EasyRouter examGuild() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_exam_guild")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter forgetPasswd() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_forget_passwd")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter initPasswd() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_init_passwd")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter changePhone() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_change_phone")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter changePasswd() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_change_passwd")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter message() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_message")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter orgTeacher() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_org_teacher")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter resetPasswd() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_reset_passwd")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * The list route carries no id. Only newsDetail further down passes an "id" extra for news.
     */
    public static EasyRouter newsList() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_news_list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter videoDetail() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_video_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter audioDetail() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_audio_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter childrenAudioDetail() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_children_audio_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter teachDetail() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_teach_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter orgDetail() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_org_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter kaojiSelect() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_kaoji_select")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Shares "/app/fragment_kaoji_start_select" with kaojiStartSelect below. The only difference
     * between the two requests is the added "moni" extra, whose value is also the string "moni".
     */
    public static EasyRouter kaojiMoniStartSelect() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_kaoji_start_select")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("moni", "moni");
    }

    /**
     * The same fragment route as kaojiMoniStartSelect, but without the "moni" extra.
     */
    public static EasyRouter kaojiStartSelect() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_kaoji_start_select")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter feedBack() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_feedback")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter updatePhoto() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_update_photo")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter teachAuthManager() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_teach_auth_manager")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Targets the same "/app/fragment_teach_auth_sign_up" route as teachAuthSignUp. The "train"
     * extra set to "1" is the only thing that distinguishes this request from the plain one.
     */
    public static EasyRouter teachTrainSignUp() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_teach_auth_sign_up")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("train", "1");
    }

    /**
     * The plain sign-up request, with no "train" extra. It shares its fragment route with
     * teachTrainSignUp.
     */
    public static EasyRouter teachAuthSignUp() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_teach_auth_sign_up")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter editTeachAuth() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_edit_teach_auth")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Passes newsId under the "id" key. authCameraFront and authCameraBack reuse that key for the
     * fixed strings "1" and "2", so in this class "id" is not tied to one kind of value.
     */
    public static EasyRouter newsDetail(String newsId) {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_news_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("id", newsId);
    }

    /**
     * Carries the caller's phone string under "phone", unchecked. inputSmsCodeResetPwd uses the
     * same key with a different fragment route, "/app/fragment_input_sms_code_resetpwd".
     */
    public static EasyRouter inputSmsCode(String phone) {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_input_sms_code")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("phone", phone);
    }

    /**
     * Unlike the two SMS code routes, this one takes no phone argument. It adds nothing beyond
     * KEY_FRAGMENT and KEY_EXTRA.
     */
    public static EasyRouter delAccountCode() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_input_del_account_code")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter authCardInfo() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_auth_card_info")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Both camera routes open "/app/fragment_auth_camera". This one sends "id" as "1" and
     * authCameraBack sends "2", so that string is the only difference between the two requests.
     */
    public static EasyRouter authCameraFront() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_auth_camera")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("id", "1");
    }

    /**
     * The counterpart of authCameraFront, identical except that "id" is set to "2".
     */
    public static EasyRouter authCameraBack() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_auth_camera")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("id", "2");
    }

    /**
     * Same key and argument handling as inputSmsCode, but aimed at the reset-password code
     * fragment route, so the two must not be swapped.
     */
    public static EasyRouter inputSmsCodeResetPwd(String phone) {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_input_sms_code_resetpwd")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("phone", phone);
    }

    public static EasyRouter myKaoShi() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_my_kaoshi")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * A plain fragment route with only the shared pair of extras. Changing the KEY_FRAGMENT string
     * here changes which route the host receives, and no other factory in this class refers to it.
     */
    public static EasyRouter setting() {
        return EasyRouter.build("/app/bind_fragment")
                .withString("KEY_FRAGMENT", "/app/fragment_setting")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }
}
