/*
 * String constants for analytics event ids and their values. As interface fields they are
 * implicitly public static final, so implementing classes can use them unqualified. Only the
 * string value is what gets reported, so renaming a constant leaves reports unchanged while
 * changing a value starts a new event id. Several constants share one value, and reports made with
 * them cannot be told apart.
 */
package cn.sytarex.analytics;

public interface IUmengEventDefines {

    String EVENT_UNIVERSAL = "universal";

    // 事件ID
    String EVENT_TYPE = "TYPE";
    String EVENT_TYPE_GUIDE = "guide";
    String EVENT_TYPE_RECOMMEND = "recommend"; // 推荐
    /**
     * Same value "login" as EVENT_LOGIN further down, so the two constants produce identical
     * reports.
     */
    String EVENT_TYPE_LOGIN = "login";
    String EVENT_TYPE_REGISTER = "register";
    String EVENT_TYPE_ROOM_TYPE = "room_type";
    String EVENT_TYPE_HOME = "homepage";
    String EVENT_ENTER_CHAT = "chat";
    String EVENT_TYPE_DIALOG = "dialog"; // 弹出框
    String EVENT_TYPE_AUDIO = "audio_meeting";
    String EVENT_TYPE_VIDEO = "video_meeting";
    String EVENT_TYPE_PERSONAL_DETAIL = "personal_detail";
    /**
     * Same value "settings" as EVENT_SETTING below.
     */
    String EVENT_TYPE_SEETINGS = "settings";
    /**
     * Same value "manage_account" as EVENT_MANAGE_ACCOUNT below.
     */
    String EVENT_TYPE_MANAGE_ACCOUNT = "manage_account";
    String EVENT_TYPE_APP_CONTACT_DETAIL = "app_contact_detail"; // app联系人详情
    String EVENT_TYPE_CONTACTS = "app_contact"; // app联系人
    /**
     * Same value "phone_contact" as EVENT_PHONE_CONTACT below; EVENT_TYPE_CONTACTS above uses
     * "app_contact" instead.
     */
    String EVENT_TYPE_PHONE_CONTACTS = "phone_contact"; // 手机联系人
    String EVENT_TYPE_MEETING_DETIAL = "meeting_detail"; // 历史会议详情
    String EVENT_TYPE_MEETING_PARTICIPAN = "meeting_participan"; // 历史会议参与人

    String EVENT_TYPE_PASSWORD = "password";
    String EVENT_TYPE_DURATION = "duration";
    String EVENT_TYPE_CONFIRM = "confirm";
    String EVENT_TYPE_CANCEL = "cancel";

    String EVENT_TYPE_EXECUTOR = "executor";
    String EVENT_TYPE_EXECUTOR_CALL = "call";
    String EVENT_TYPE_EXECUTOR_CREATE_MEETING = "create_meeting";
    /**
     * Same value "answer_call" as EVENT_CALL_ANSWER below.
     */
    String EVENT_TYPE_EXECUTOR_ANSWER_CALL = "answer_call";
    String EVENT_TYPE_EXECUTOR_MEETING_NOTIFICATION = "meeting_notification";
    String EVENT_TYPE_EXECUTOR_MEETING_RECORD = "meeting_record";
    String EVENT_TYPE_EXECUTOR_ROOM_ID = "room_id";

    String EVENT_SETTING = "settings";
    String EVENT_ABOUT_APPLICATION = "about";
    String EVENT_USER_AGREEMENT = "user_agreement";
    String EVENT_HELP_CENTER = "help";
    String EVENT_FEEDBACK = "feedback";
    String EVENT_MUTE = "mute";
    String EVENT_SHARE_CONFERENCE = "share_conference";
    /**
     * The value reverses the name's word order: "all_mute".
     */
    String EVENT_MUTE_ALL = "all_mute";// 全员静音
    String EVENT_VIDEO_CALL = "video_call";
    String EVENT_AUDIO_CALL = "audio_call";
    /**
     * Reported as "invite_friend"; the channel-specific variants below add a suffix to that same
     * value.
     */
    String EVENT_INVITE_FRIENDS_IN_ROOM = "invite_friend";// 邀请好友
    String EVENT_INVITE_FRIEND_WECHAT = "invite_friend_wechat";// 邀请微信好友
    String EVENT_INVITE_FRIEND_QQ = "invite_friend_qq";// 邀请QQ好友
    String EVENT_INVITE_FRIEND_APP = "invite_friend_app";// 邀请App好友
    String EVENT_INVITE_FRIEND_PHONE_CONTACT = "invite_friend_phone_contact";// 邀请手机好友
    /**
     * Upper case like EVENT_TYPE, while the EVENT_STATUS_ values that follow are lower case.
     */
    String EVENT_STATUS = "STATUS";
    String EVENT_STATUS_ICE_CONNECTED = "ice_connected";
    String EVENT_STATUS_ICE_FAILED = "ice_failed";
    String EVENT_STATUS_CREATE_SOCKET_SUCCESS = "create_socket_success";
    String EVENT_STATUS_CREATE_SOCKET_FAIL = "error:";
    String EVENT_STATUS_CREATE_ROOM_SUCCESS = "create_room_success";
    String EVENT_STATUS_CREATE_ROOM_FAIL = "create_room_fail";
    /**
     * Reported as "share_file_entry", which is not derived from the constant name.
     */
    String EVENT_SHARE_DOCUMENT = "share_file_entry";
    String EVENT_CLOUD_STORAGE = "cloud_storage";
    String EVENT_SHARE_PICTURE = "share_picture";
    /**
     * Reported as "share_whiteboard", distinct from the in-room EVENT_CHAT_WHITEBOARD_SHARING
     * value "chat_whiteboard_sharing".
     */
    String EVENT_SHARE_BOARD = "share_whiteboard";
    String EVENT_INVITE_CONTACT = "invite_contact";
    String EVENT_ARRANGE_CONFERENCE = "arrange_meeting";
    String EVENT_ADD_TO_CALENDAR = "add_to_calendar";
    /**
     * The conference constants here report "meeting" in their values; this one is
     * "create_audio_meeting".
     */
    String EVENT_CREATE_AUDIO_CONFERENCE = "create_audio_meeting";
    String EVENT_CREATE_VIDEO_CONFERENCE = "create_video_meeting";
    String EVENT_DELETE_CONFERENCE = "delete_meeting";
    String EVENT_CANCEL_CALL = "cancel_call";
    /**
     * Reported as "create_scheduled_meeting"; search analytics by that value, not by the constant
     * name.
     */
    String EVENT_SAVE_CONFERENCE = "create_scheduled_meeting";
    String EVENT_SAVE_PARTICIPANTS = "save_participants";
    String EVENT_SAVE_PHONE_PARTICIPANTS = "save_phone_participants";
    String EVENT_SEARCH_CONTACT = "search_contact";
    /**
     * Reported as "share_website"; the three website_ constants below share that prefix.
     */
    String EVENT_SHARE_WEB_PAGE = "share_website";
    String EVENT_WEBSITE_PREVIOUS = "website_previous";
    String EVENT_WEBSITE_NEXT = "website_next";
    String EVENT_WEBSITE_REFRESH = "website_refresh";
    /**
     * Reported as "sign_out".
     */
    String EVENT_EXIT_LOGIN = "sign_out";
    String EVENT_VIEW_MEETING = "view_meeting";


    // 二维码
    String EVENT_QR_CODE = "qr_code";

    // 检查更新
    String EVENT_CHECK_UPDATE = "check_update";

    // APP联系人
    String EVENT_ADD_CONTACT = "add_contact";
    /**
     * Same value "search_app_contact" as EVENT_TYPE_SEARCH_APP_CONTACT below.
     */
    String EVENT_SEARCH_APP_CONTACT = "search_app_contact";
    String EVENT_VIEW_APP_CONTACT = "view_app_contact";
    String EVENT_IGNORE_SINGLE_APP_CONTACT = "ignore_single_app_contact";
    String EVENT_IGNORE_ALL_APP_CONTACT = "ignore_all_app_contact";
    String EVENT_DELETE_APP_CONTACT = "delete_app_contact";
    String EVENT_TYPE_SEARCH_APP_CONTACT = "search_app_contact";

    //电话号码联系人
    String EVENT_PHONE_CONTACT = "phone_contact";

    // 登陆注册
    String EVENT_LOGIN = "login";
    String EVENT_LOGIN_ENTRY = "login_entry";
    String EVENT_MANAGE_ACCOUNT = "manage_account";
    String EVENT_REGISTRY_ENTRY = "registry_entry";
    String EVENT_FORGET_PASSWORD = "forget_password";

    // 注册
    String EVENT_REGISTER_EMAIL = "register_email";
    String EVENT_REGISTER_PHONE = "register_phone";
    String EVENT_REGISTER_NEXT = "register_next";
    /**
     * Reported as "recommend_friend_entry", distinct from EVENT_TYPE_RECOMMEND's "recommend".
     */
    String EVENT_RECOMMEND = "recommend_friend_entry";// 注册推荐

    // 房间内
    String EVENT_CHAT_PICTURE_SHARING = "chat_picture_sharing";
    String EVENT_CHAT_FILE_SHARING = "chat_file_sharing";
    String EVENT_CHAT_WEBSITE_SHARING = "chat_website_sharing";
    String EVENT_CHAT_WHITEBOARD_SHARING = "chat_whiteboard_sharing";
    String EVENT_CAMERA_TOGGLE = "camera_toggle";
    String EVENT_GROUP_MEETING = "group_meeting";
    String EVENT_GROUP_AUDIO_CALL = "group_audio_call";
    String EVENT_GROUP_VIDEO_CALL = "group_video_call";
    String EVENT_SWITCH_FRONT_BACK_CAMERA = "switch_front_back_camera";


    //个人信息
    String EVENT_SET_HEAD_IMAGE = "set_head_image";
    String EVENT_UPLOAD_PICTURE = "upload_picture";
    String EVENT_SAVE_PERSONAL_INFORMATION = "save_personal_information";

    //历史会议
    String EVENT_MEETING_HISTORY = "meeting_history";
    String EVENT_ENTER_MEETING = "enter_meeting";
    String EVENT_DISPLAY_PASSWORD = "display_password";
    String EVENT_EDIT_PASSWORD = "edit_password";
    String EVENT_SAVE_PASSWORD = "save_password";
    String EVENT_ROOM_DETAIL = "room_detail";

    //短信验证码
    String EVENT_SEND_VERIFICATION_CODE = "send_verification_code";

    // 创建房间流程
    String EVENT_CREATE_ROOM = "create_room";
    String EVENT_CREATE_SOCKET = "create_socket";
    String EVENT_ICE_SERVER = "ice_server";

    // 通话
    String EVENT_CALL_ANSWER = "answer_call";//接电话
    /**
     * Reported as "reject_call".
     */
    String EVENT_CALL_REFUSE = "reject_call";  //电话拒听
    String EVENT_INTO_CONFERENCE = "into_conference";
    /**
     * Reported as "meeting_password", distinct from EVENT_TYPE_PASSWORD's plain "password".
     */
    String EVENT_SET_ROOM_PASSWORD = "meeting_password";


}
