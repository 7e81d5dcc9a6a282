package com.dorvilin.base.update.proxy.impl

import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.proxy.IUpdateInstallController

/**
 * 安装交给XUpdate的安装器；取消则结束本次更新
 */
open class DefaultUpdateController : IUpdateInstallController {

    override fun install(downloadEntity: DownloadEntity) {
        XUpdate.updateInstaller.startInstall(downloadEntity)
    }

    override fun cancel() {
        XUpdate.clearRequest()
    }
}
