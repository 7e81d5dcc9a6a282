/*
 * Banner whose type picks the target: "1" links out by link, "2" opens news by newsId; others
 * match neither flag.
 */
package com.caltabex.midi.bean

import com.dorvilin.base.utils.StringUtils

class BannerBean (
    /**
     * 1 - 外链 2 - 新闻
     */
    val type:String?,
    val pic:String?,
    /**
     * type = 1 有
     */
    val link:String?,
    /**
     * type =2 有
     */
    val newsId:String?
) {
    val isNews: Boolean
        get() = StringUtils.isEquals(type, "2")

    val isUrl: Boolean
        get() = StringUtils.isEquals(type, "1")
}
