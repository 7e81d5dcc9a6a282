package com.dorvilin.base.update.proxy

import com.dorvilin.base.update.entity.DownloadEntity

interface IUpdateInstaller {
    fun startInstall(downloadEntity: DownloadEntity)
}
