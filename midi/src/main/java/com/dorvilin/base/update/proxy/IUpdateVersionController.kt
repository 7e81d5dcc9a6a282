package com.dorvilin.base.update.proxy

import com.dorvilin.base.update.entity.VersionEntity

/**
 * 发现新版本后：下载或取消
 */
interface IUpdateVersionController {
    fun download(versionEntity: VersionEntity)

    fun cancel()
}
