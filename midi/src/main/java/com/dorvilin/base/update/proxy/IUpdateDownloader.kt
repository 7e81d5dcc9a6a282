package com.dorvilin.base.update.proxy

import com.dorvilin.base.update.entity.VersionEntity

interface IUpdateDownloader {
    fun startDownload(versionEntity: VersionEntity)
}
