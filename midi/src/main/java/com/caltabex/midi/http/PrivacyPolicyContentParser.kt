package com.caltabex.midi.http

import com.caltabex.midi.bean.ContentBean

/**
 * 隐私协议
 */
class PrivacyPolicyContentParser : SimpleParser<ContentBean>()
