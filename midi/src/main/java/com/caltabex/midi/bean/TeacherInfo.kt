package com.caltabex.midi.bean

import com.dorvilin.base.utils.StringUtils

/**
 * FileName：TeacherInfo
 * Description： 老师基本信息
 */
data class TeacherInfo(
    /**
     * 认证目的
     */
    val purpose: String? = "",
    /**
     * 目前机构
     */
    val orgWorkNow: String? = "",
    /**
     * 毕业院校
     */
    val midigraduate: String? = "",
    /**
     * 编号
     */
    val certificateNo: String? = "",
    /**
     * 审核状态
     */
    val state: String? = "",
    /**
     * 申请时间
     */
    val applyTime: String? = "",
    /**
     * 专业
     */
    val majorName: String? = "",
    /**
     * 等级
     */
    val levelName: String? = ""
) {
    /**
     * 是否认证成功
     */
    val isAuthSuccess: Boolean
        get() {
            // 审核状态 2：审核通过
            return StringUtils.isEquals(state, "2")
        }

}
