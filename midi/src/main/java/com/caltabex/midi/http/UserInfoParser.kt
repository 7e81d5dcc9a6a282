package com.caltabex.midi.http

import com.caltabex.midi.bean.UserBean

//获取用户信息
class UserInfoParser : SimpleParser<UserBean>()
