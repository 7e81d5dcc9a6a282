@file:JvmName("APIKt")

package com.caltabex.midi.http

import com.dorvilin.base.utils.StringUtils

// 是否是发版
val isReleaseApp: Boolean
    get() = StringUtils.isEquals("RELEASE", "RELEASE")
// 是否是测试版本
fun isTestApp(): Boolean = StringUtils.isEquals("TEST", "RELEASE")
