package com.caltabex.midi.bean

/**
 * @Description 上传文件信息
 */
data class UploadFileBean(
    /**
     * 文件名
     */
    val name: String? = "",

    /**
     * 地址
     */
    val url: String? = ""
)
