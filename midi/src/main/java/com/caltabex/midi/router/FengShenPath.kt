/*
 * Defines route path strings as compile-time constants, each built by prefixing one private root
 * segment, so a value reads like "/app/login". The first block gives most pages a path of their
 * own. The later blocks alias page names to the single BindFragment path, "/app/bind_fragment", so
 * navigation with any alias reaches the same destination and the page must be told apart by
 * something other than the path. Because every member is a const val, the values are inlined where
 * used and are valid as annotation arguments.
 */
package com.caltabex.midi.router

/**
 * ARouter路由
 */
class FengShenPath {

    /**
     * Members live in the companion object, so they are referenced as FengShenPath.login without
     * creating an instance; the class itself holds no state.
     */
    companion object {

        /**
         * Shared first segment of every path below. Changing it changes every public value at
         * once, and because it is private, other code only ever sees the finished strings.
         */
        private const val MAIN = "/app"

        /**
         * A string template made only of constants is itself constant, so this evaluates at
         * compile time to "/app/web".
         */
        const val Web = "$MAIN/web"
        const val fragment_home = "$MAIN/fragment_home"
        const val fragment_message = "$MAIN/fragment_message"
        const val fragment_mine = "$MAIN/fragment_mine"
        const val fragment_find = "$MAIN/fragment_find"

        const val login = "$MAIN/login"
        /**
         * The value ends in "activity_login_sms", not "login_sms", so the constant's name and its
         * path segment differ; match on the value.
         */
        const val login_sms = "$MAIN/activity_login_sms"

        /**
         * Each entry in this first group has a distinct final segment, while the aliases further
         * down share one value on purpose and so resolve to the same destination.
         */
        const val activity_home = "$MAIN/activity_home"

        //未绑定fragment的Activity
        const val BindFragment = "$MAIN/bind_fragment"

        //公共功能
        const val fragment_feedback = "$MAIN/fragment_feedback"                             //意见反馈
        const val fragment_privacy_service = "$MAIN/fragment_privacy_service"               //隐私权服务/用户协议
        const val fragment_input_sms_code = "$MAIN/fragment_input_sms_code"                 //输入验证码
        const val fragment_input_sms_code_resetpwd = "$MAIN/fragment_input_sms_code_resetpwd"//重置密码的输入验证码
        const val fragment_news_list = "$MAIN/fragment_news_list"                           //新闻资讯列表
        const val fragment_news_detail = "$MAIN/fragment_news_detail"                       //新闻资讯详情
        const val fragment_update_photo = "$MAIN/fragment_update_photo"                     //上传照片

        //登录注册和账号安全
        const val fragment_init_passwd = "$MAIN/fragment_init_passwd"                   //初始设置密码
        const val fragment_input_del_account_code = "$MAIN/fragment_input_del_account_code"   //注销账号输入验证码
        const val fragment_setting = "$MAIN/fragment_setting"                           //设置
        const val fragment_change_phone = "$MAIN/fragment_change_phone"                 //更换手机号
        const val fragment_change_passwd = "$MAIN/fragment_change_passwd"               //修改密码
        const val fragment_reset_passwd = "$MAIN/fragment_reset_passwd"                 //重置密码
        const val fragment_forget_passwd = "$MAIN/fragment_forget_passwd"               //忘记密码
        const val fragment_user_info = "$MAIN/fragment_user_info"                       //个人信息

        //证书查询
        const val fragment_certificate_query = "$MAIN/fragment_certificate_query"                   //证书查询
        const val fragment_certificate_query_result = "$MAIN/fragment_certificate_query_result"     //证书查询结果

        //音视频点歌
        const val fragment_audio_list = "$MAIN/fragment_audio_list"                   //音频列表
        const val fragment_audio_detail = "$MAIN/fragment_audio_detail"               //音频详情
        const val fragment_video_detail = "$MAIN/fragment_video_detail"               //视频详情
        const val fragment_children_audio_union = "$MAIN/fragment_children_audio_union"               //少儿音频联合曲目
        const val fragment_children_audio_detail = "$MAIN/fragment_children_audio_detail"               //少儿音频详情

        //模拟考试
        const val fragment_kaoji = "$MAIN/fragment_kaoji"   //考级详情
        const val fragment_my_kaoshi = "$MAIN/fragment_my_kaoshi"   //我的考试
        const val fragment_kaoji_select = "$MAIN/fragment_kaoji_select"   //选择作品
        const val fragment_my_kaoji_detail = "$MAIN/fragment_my_kaoji_detail"   //我的考级详情
        /**
         * Its alias kaojiStartSelect below does not point here; like kaojiMoniStartSelect, it
         * points at BindFragment.
         */
        const val fragment_kaoji_start_select = "$MAIN/fragment_kaoji_start_select"  //开始考级/开始模拟时的选择作品界面
        const val fragment_beikao_guide = "$MAIN/fragment_beikao_guide"  //备考指南

        //开班授课
        const val fragment_exam_guild = "$MAIN/fragment_exam_guild"   //官方考试指南
        const val fragment_open_class = "$MAIN/fragment_open_class"   //开班授课列表
        const val fragment_open_class_detail = "$MAIN/fragment_open_class_detail"   //开班授课详情
        const val fragment_org_teacher = "$MAIN/fragment_org_teacher"   //管理机构老师列表
        const val fragment_org_detail = "$MAIN/fragment_org_detail"   //管理机构详情
        const val fragment_teach_detail = "$MAIN/fragment_teach_detail"   //老师详情
        const val fragment_teach_auth_manager = "$MAIN/fragment_teach_auth_manager"   //授课认证管理列表
        const val fragment_teach_auth_sign_up = "$MAIN/fragment_teach_auth_sign_up"   //授课认证报名表单
        const val fragment_edit_teach_auth = "$MAIN/fragment_edit_teach_auth"   //编辑授课认证信息
        const val fragment_auth_camera = "$MAIN/fragment_auth_camera"   // 报名拍摄照片
        const val fragment_auth_card_info = "$MAIN/fragment_auth_card_info"   // 授课认证我的资料
        const val fragment_authentication = "$MAIN/fragment_authentication"   // 实名认证
        const val fragment_authentication_success = "$MAIN/fragment_authentication_success"   // 实名认证成功之后个人资料页面

        //其他
        const val officialExam = "$MAIN/official_exam"   //考试已上传列表
        /**
         * These two keep paths of their own and have no BindFragment alias further down.
         */
        const val testExam = "$MAIN/test_exam"   //曲目考试

        //未绑定fragment的Activity
        //公共功能相关
        const val feedBack = BindFragment                             //意见反馈
        /**
         * From here on each constant is a plain copy of BindFragment, so privacyService,
         * inputSmsCode and the rest all equal "/app/bind_fragment". Comparing two of them with ==
         * is always true, and repointing one of them means giving it its own string instead of the
         * alias.
         */
        const val privacyService = BindFragment               //隐私权服务/用户协议
        const val inputSmsCode = BindFragment                 //输入验证码
        const val inputSmsCodeResetPwd = BindFragment//重置密码的输入验证码
        const val newsList = BindFragment                           //新闻资讯列表
        const val newsDetail = BindFragment                       //新闻资讯详情
        const val updatePhoto = BindFragment                     //上传照片

        //登录注册相关
        const val initPasswd = BindFragment                   //初始设置密码
        const val delAccountCode = BindFragment   //注销账号输入验证码
        const val setting = BindFragment                           //设置
        const val changePhone = BindFragment                 //更换手机号
        const val changePasswd = BindFragment               //修改密码
        const val resetPasswd = BindFragment                 //重置密码
        const val forgetPasswd = BindFragment               //忘记密码
        const val userInfo = BindFragment                       //个人信息

        //证书查询
        const val certificateQuery = BindFragment
        /**
         * Although they sit in separate groups, every alias is the same string as every other,
         * e.g. certificateQuery == audioList.
         */
        const val certificateQueryResult = BindFragment

        //点歌相关
        const val audioList = BindFragment
        const val audioDetail = BindFragment
        const val videoDetail = BindFragment
        const val childrenAudioUnion = BindFragment
        const val childrenAudioDetail = BindFragment

        //模拟考试
        const val kaojiSelect = BindFragment
        const val myKaojiDetail = BindFragment
        const val kaojiStartSelect = BindFragment
        /**
         * kaojiMoniStartSelect has no dedicated fragment_ path in the first block, so this alias
         * is its only route here.
         */
        const val kaojiMoniStartSelect = BindFragment
        const val beiKaoGuide = BindFragment
        const val myKaoShi = BindFragment

        //开班授课
        const val examGuild = BindFragment
        const val openClass = BindFragment
        const val openClassDetail = BindFragment
        const val orgTeacher = BindFragment
        const val orgDetail = BindFragment
        const val teachDetail = BindFragment
        const val teachAuthManager = BindFragment
        const val teachAuthSignUp = BindFragment
        /**
         * teachTrainSignUp likewise exists only as an alias, with no separate fragment_ entry.
         */
        const val teachTrainSignUp = BindFragment
        const val editTeachAuth = BindFragment
        const val authentication = BindFragment
        const val authenticationSuccess = BindFragment
        /**
         * Front and back capture each get an alias, and both equal BindFragment, while the first
         * block has a single fragment_auth_camera path.
         */
        const val authCameraFront = BindFragment
        const val authCameraBack = BindFragment
        const val authCardInfo = BindFragment

        //消息
        const val message = BindFragment
    }
}
