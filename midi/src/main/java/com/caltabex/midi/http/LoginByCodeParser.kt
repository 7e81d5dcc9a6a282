package com.caltabex.midi.http

import com.caltabex.midi.bean.UserBean

/**
 * 验证码登录
 */
class LoginByCodeParser : SimpleParser<UserBean>()
