/*
 * Holds one news item; every value must be passed in, and only id may be null.
 */
package com.caltabex.midi.bean

class NewsBean(val id: String?, val pic: String, val title: String, val summary: String, val link: String, val content: String, val createTime: String)
