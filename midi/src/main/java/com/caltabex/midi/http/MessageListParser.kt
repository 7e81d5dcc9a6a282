package com.caltabex.midi.http

import com.caltabex.midi.bean.MessageBean

/**
 * 消息列表
 */
class MessageListParser : SimpleListParser<MessageBean>()
