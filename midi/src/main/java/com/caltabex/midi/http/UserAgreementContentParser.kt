package com.caltabex.midi.http

import com.caltabex.midi.bean.ContentBean

/**
 * 用户协议
 */
class UserAgreementContentParser : SimpleParser<ContentBean>()
