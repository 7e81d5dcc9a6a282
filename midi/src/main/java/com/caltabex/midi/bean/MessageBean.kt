/*
 * Carries one message's creation time, content, title and id as nullable strings.
 */
package com.caltabex.midi.bean

data class MessageBean(val createTime: String? = ""
                       , val content: String? = ""
                       , val title: String? = ""
                       , val messageId: String? = "")
