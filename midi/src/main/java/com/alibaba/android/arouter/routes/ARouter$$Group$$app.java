/*
 * Registers the screens of the "app" route group with ARouter, so that a string path can be turned
 * into an activity to start or a fragment to create. The caller passes in a shared table that maps
 * paths to RouteMeta. Each put here links one path to the class, route kind and group that
 * navigation later reads back. There are fifty-two entries: seven activities and forty-five
 * fragments. The class keeps no state of its own; all state lives in the map the caller supplies,
 * so calling it again just writes the same entries a second time.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.caltabex.midi.ui.ActivityCommonBind;
import com.caltabex.midi.ui.activity.ActivityLogin;
import com.caltabex.midi.ui.activity.ActivityLoginSms;
import com.caltabex.midi.ui.activity.ActivityWeb;
import com.caltabex.midi.ui.activity.exam.ActivityOfficialExam;
import com.caltabex.midi.ui.activity.exam.ActivityTestExam;
import com.caltabex.midi.ui.fragment.FragmentAudioDetail;
import com.caltabex.midi.ui.fragment.FragmentAudioList;
import com.caltabex.midi.ui.fragment.FragmentAuthCardInfo;
import com.caltabex.midi.ui.fragment.FragmentAuthSuccess;
import com.caltabex.midi.ui.fragment.FragmentAuthentication;
import com.caltabex.midi.ui.fragment.FragmentAuthenticationCamera;
import com.caltabex.midi.ui.fragment.FragmentBeiKaoGuide;
import com.caltabex.midi.ui.fragment.FragmentCertificateQuery;
import com.caltabex.midi.ui.fragment.FragmentCertificateQueryResult;
import com.caltabex.midi.ui.fragment.FragmentChangePasswd;
import com.caltabex.midi.ui.fragment.FragmentChangePhone;
import com.caltabex.midi.ui.fragment.FragmentChildrenAudioDetail;
import com.caltabex.midi.ui.fragment.FragmentChildrenAudioUnion;
import com.caltabex.midi.ui.fragment.FragmentExamGuild;
import com.caltabex.midi.ui.fragment.FragmentFeedback;
import com.caltabex.midi.ui.fragment.FragmentFind;
import com.caltabex.midi.ui.fragment.FragmentForgetPasswd;
import com.caltabex.midi.ui.fragment.FragmentForgetPasswdInputSmsCode;
import com.caltabex.midi.ui.fragment.FragmentInitPasswd;
import com.caltabex.midi.ui.fragment.FragmentInputDeleteUseCode;
import com.caltabex.midi.ui.fragment.FragmentInputSmsCode;
import com.caltabex.midi.ui.fragment.FragmentKaoJi;
import com.caltabex.midi.ui.fragment.FragmentKaoJiSelect;
import com.caltabex.midi.ui.fragment.FragmentKaoJiStartSelect;
import com.caltabex.midi.ui.fragment.FragmentMessage;
import com.caltabex.midi.ui.fragment.FragmentMine;
import com.caltabex.midi.ui.fragment.FragmentMyKaoShi;
import com.caltabex.midi.ui.fragment.FragmentMyKaojiDetail;
import com.caltabex.midi.ui.fragment.FragmentNewsDetail;
import com.caltabex.midi.ui.fragment.FragmentNewsList;
import com.caltabex.midi.ui.fragment.FragmentOpenClass;
import com.caltabex.midi.ui.fragment.FragmentOpenClassDetail;
import com.caltabex.midi.ui.fragment.FragmentOrgDetail;
import com.caltabex.midi.ui.fragment.FragmentOrgTeachList;
import com.caltabex.midi.ui.fragment.FragmentPrivacyService;
import com.caltabex.midi.ui.fragment.FragmentResetPasswd;
import com.caltabex.midi.ui.fragment.FragmentSetting;
import com.caltabex.midi.ui.fragment.FragmentTeachAuthManager;
import com.caltabex.midi.ui.fragment.FragmentTeachAuthSignUp;
import com.caltabex.midi.ui.fragment.FragmentTeachDetail;
import com.caltabex.midi.ui.fragment.FragmentTeachEditAuth;
import com.caltabex.midi.ui.fragment.FragmentUpdatePhoto;
import com.caltabex.midi.ui.fragment.FragmentUserInfo;
import com.caltabex.midi.ui.fragment.FragmentVideoDetail;
import com.caltabex.midi.ui.home.ActivityHome;
import com.caltabex.midi.ui.home.FragmentHome;

import java.util.Map;

/**
 * Implements IRouteGroup, the interface the router uses to ask one group to add its routes. With
 * no fields, any instance of this class behaves exactly like any other.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Fills the caller's atlas in place and returns nothing. It neither reads nor clears the map, so
   * a key already present is overwritten by Map.put and keys added by other groups are left alone.
   * A null atlas throws NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry follows one pattern. The map key and the path argument are the same string, and
    // the group argument "app" matches the first path segment. paramsType is null, so no typed
    // parameters are recorded for the route, priority is -1, and the last int is
    // Integer.MIN_VALUE. Renaming a route means editing both copies of the path; otherwise the key
    // used for lookup and the path stored inside RouteMeta will disagree.
    atlas.put("/app/activity_home", RouteMeta.build(RouteType.ACTIVITY, ActivityHome.class, "/app/activity_home", "app", null, -1, -2147483648));
    atlas.put("/app/activity_login_sms", RouteMeta.build(RouteType.ACTIVITY, ActivityLoginSms.class, "/app/activity_login_sms", "app", null, -1, -2147483648));
    // The route kind comes from the RouteType argument, not from the path text.
    // "/app/bind_fragment" reads like a fragment but is registered as ACTIVITY with
    // ActivityCommonBind, so navigating to it starts that activity.
    atlas.put("/app/bind_fragment", RouteMeta.build(RouteType.ACTIVITY, ActivityCommonBind.class, "/app/bind_fragment", "app", null, -1, -2147483648));
    // A FRAGMENT entry makes navigation hand back a new instance of the listed class instead of
    // starting a screen. The code that navigates is then the one that has to attach that instance.
    atlas.put("/app/fragment_audio_detail", RouteMeta.build(RouteType.FRAGMENT, FragmentAudioDetail.class, "/app/fragment_audio_detail", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_audio_list", RouteMeta.build(RouteType.FRAGMENT, FragmentAudioList.class, "/app/fragment_audio_list", "app", null, -1, -2147483648));
    // Paths and class names are not spelled alike. Here "fragment_auth_camera" maps to
    // FragmentAuthenticationCamera, so trace a route by searching for its exact path string, not
    // by guessing from the class name.
    atlas.put("/app/fragment_auth_camera", RouteMeta.build(RouteType.FRAGMENT, FragmentAuthenticationCamera.class, "/app/fragment_auth_camera", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_auth_card_info", RouteMeta.build(RouteType.FRAGMENT, FragmentAuthCardInfo.class, "/app/fragment_auth_card_info", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_authentication", RouteMeta.build(RouteType.FRAGMENT, FragmentAuthentication.class, "/app/fragment_authentication", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_authentication_success", RouteMeta.build(RouteType.FRAGMENT, FragmentAuthSuccess.class, "/app/fragment_authentication_success", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_beikao_guide", RouteMeta.build(RouteType.FRAGMENT, FragmentBeiKaoGuide.class, "/app/fragment_beikao_guide", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_certificate_query", RouteMeta.build(RouteType.FRAGMENT, FragmentCertificateQuery.class, "/app/fragment_certificate_query", "app", null, -1, -2147483648));
    // This path begins with the one above it, but map keys are matched as whole strings, so
    // "/app/fragment_certificate_query" and its "_result" form are separate routes to separate
    // classes.
    atlas.put("/app/fragment_certificate_query_result", RouteMeta.build(RouteType.FRAGMENT, FragmentCertificateQueryResult.class, "/app/fragment_certificate_query_result", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_change_passwd", RouteMeta.build(RouteType.FRAGMENT, FragmentChangePasswd.class, "/app/fragment_change_passwd", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_change_phone", RouteMeta.build(RouteType.FRAGMENT, FragmentChangePhone.class, "/app/fragment_change_phone", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_children_audio_detail", RouteMeta.build(RouteType.FRAGMENT, FragmentChildrenAudioDetail.class, "/app/fragment_children_audio_detail", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_children_audio_union", RouteMeta.build(RouteType.FRAGMENT, FragmentChildrenAudioUnion.class, "/app/fragment_children_audio_union", "app", null, -1, -2147483648));
    // The word order in the path differs from the class name: "edit_teach_auth" leads to
    // FragmentTeachEditAuth.
    atlas.put("/app/fragment_edit_teach_auth", RouteMeta.build(RouteType.FRAGMENT, FragmentTeachEditAuth.class, "/app/fragment_edit_teach_auth", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_exam_guild", RouteMeta.build(RouteType.FRAGMENT, FragmentExamGuild.class, "/app/fragment_exam_guild", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_feedback", RouteMeta.build(RouteType.FRAGMENT, FragmentFeedback.class, "/app/fragment_feedback", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_find", RouteMeta.build(RouteType.FRAGMENT, FragmentFind.class, "/app/fragment_find", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_forget_passwd", RouteMeta.build(RouteType.FRAGMENT, FragmentForgetPasswd.class, "/app/fragment_forget_passwd", "app", null, -1, -2147483648));
    // FragmentHome sits in the same package as ActivityHome, registered at the top, but the two
    // are separate routes with different paths and route kinds.
    atlas.put("/app/fragment_home", RouteMeta.build(RouteType.FRAGMENT, FragmentHome.class, "/app/fragment_home", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_init_passwd", RouteMeta.build(RouteType.FRAGMENT, FragmentInitPasswd.class, "/app/fragment_init_passwd", "app", null, -1, -2147483648));
    // The "del_account" path leads to FragmentInputDeleteUseCode, a different class from the plain
    // SMS-code fragment on the next line.
    atlas.put("/app/fragment_input_del_account_code", RouteMeta.build(RouteType.FRAGMENT, FragmentInputDeleteUseCode.class, "/app/fragment_input_del_account_code", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_input_sms_code", RouteMeta.build(RouteType.FRAGMENT, FragmentInputSmsCode.class, "/app/fragment_input_sms_code", "app", null, -1, -2147483648));
    // This path starts with the same text as the line before it but maps to
    // FragmentForgetPasswdInputSmsCode. The password-reset flow has to use this exact key to reach
    // that class.
    atlas.put("/app/fragment_input_sms_code_resetpwd", RouteMeta.build(RouteType.FRAGMENT, FragmentForgetPasswdInputSmsCode.class, "/app/fragment_input_sms_code_resetpwd", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_kaoji", RouteMeta.build(RouteType.FRAGMENT, FragmentKaoJi.class, "/app/fragment_kaoji", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_kaoji_select", RouteMeta.build(RouteType.FRAGMENT, FragmentKaoJiSelect.class, "/app/fragment_kaoji_select", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_kaoji_start_select", RouteMeta.build(RouteType.FRAGMENT, FragmentKaoJiStartSelect.class, "/app/fragment_kaoji_start_select", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_message", RouteMeta.build(RouteType.FRAGMENT, FragmentMessage.class, "/app/fragment_message", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_mine", RouteMeta.build(RouteType.FRAGMENT, FragmentMine.class, "/app/fragment_mine", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_my_kaoji_detail", RouteMeta.build(RouteType.FRAGMENT, FragmentMyKaojiDetail.class, "/app/fragment_my_kaoji_detail", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_my_kaoshi", RouteMeta.build(RouteType.FRAGMENT, FragmentMyKaoShi.class, "/app/fragment_my_kaoshi", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_news_detail", RouteMeta.build(RouteType.FRAGMENT, FragmentNewsDetail.class, "/app/fragment_news_detail", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_news_list", RouteMeta.build(RouteType.FRAGMENT, FragmentNewsList.class, "/app/fragment_news_list", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_open_class", RouteMeta.build(RouteType.FRAGMENT, FragmentOpenClass.class, "/app/fragment_open_class", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_open_class_detail", RouteMeta.build(RouteType.FRAGMENT, FragmentOpenClassDetail.class, "/app/fragment_open_class_detail", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_org_detail", RouteMeta.build(RouteType.FRAGMENT, FragmentOrgDetail.class, "/app/fragment_org_detail", "app", null, -1, -2147483648));
    // "fragment_org_teacher" leads to FragmentOrgTeachList; the path does not contain the word
    // list.
    atlas.put("/app/fragment_org_teacher", RouteMeta.build(RouteType.FRAGMENT, FragmentOrgTeachList.class, "/app/fragment_org_teacher", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_privacy_service", RouteMeta.build(RouteType.FRAGMENT, FragmentPrivacyService.class, "/app/fragment_privacy_service", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_reset_passwd", RouteMeta.build(RouteType.FRAGMENT, FragmentResetPasswd.class, "/app/fragment_reset_passwd", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_setting", RouteMeta.build(RouteType.FRAGMENT, FragmentSetting.class, "/app/fragment_setting", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_teach_auth_manager", RouteMeta.build(RouteType.FRAGMENT, FragmentTeachAuthManager.class, "/app/fragment_teach_auth_manager", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_teach_auth_sign_up", RouteMeta.build(RouteType.FRAGMENT, FragmentTeachAuthSignUp.class, "/app/fragment_teach_auth_sign_up", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_teach_detail", RouteMeta.build(RouteType.FRAGMENT, FragmentTeachDetail.class, "/app/fragment_teach_detail", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_update_photo", RouteMeta.build(RouteType.FRAGMENT, FragmentUpdatePhoto.class, "/app/fragment_update_photo", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_user_info", RouteMeta.build(RouteType.FRAGMENT, FragmentUserInfo.class, "/app/fragment_user_info", "app", null, -1, -2147483648));
    atlas.put("/app/fragment_video_detail", RouteMeta.build(RouteType.FRAGMENT, FragmentVideoDetail.class, "/app/fragment_video_detail", "app", null, -1, -2147483648));
    // From here to the end the entries are ACTIVITY routes again. Unlike "/app/activity_home" and
    // "/app/activity_login_sms", these paths have no activity_ prefix, so callers must use these
    // exact strings.
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, ActivityLogin.class, "/app/login", "app", null, -1, -2147483648));
    atlas.put("/app/official_exam", RouteMeta.build(RouteType.ACTIVITY, ActivityOfficialExam.class, "/app/official_exam", "app", null, -1, -2147483648));
    atlas.put("/app/test_exam", RouteMeta.build(RouteType.ACTIVITY, ActivityTestExam.class, "/app/test_exam", "app", null, -1, -2147483648));
    // Each put is independent, so the order of these lines does not affect lookups. To add a
    // route, add one more put with a path not used anywhere else in the map, because a repeated
    // key would silently replace the earlier RouteMeta.
    atlas.put("/app/web", RouteMeta.build(RouteType.ACTIVITY, ActivityWeb.class, "/app/web", "app", null, -1, -2147483648));
  }
}
