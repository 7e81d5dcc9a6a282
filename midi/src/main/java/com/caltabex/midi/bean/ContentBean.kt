/*
 * Plain holder for a non-null title and content string, with no behaviour.
 */
package com.caltabex.midi.bean

class ContentBean(
    val content: String,
    val title: String
)
