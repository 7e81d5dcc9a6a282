package com.caltabex.midi.http

import com.caltabex.midi.bean.UserBean

//登录
class LoginParser : SimpleParser<UserBean>()
