package com.dorvilin.base.net.listener;

import com.dorvilin.base.net.HttpResponse;

import java.io.File;

/**
 * 下载监听
 *
 */
@Deprecated
public interface OnDownloadListener extends OnOkHttpLoadListener {

    /**
     * 成功
     *
     * @param httpResponse
     * @param file
     */
    void onSuccess(HttpResponse httpResponse, File file);

    /**
     * 进度
     *
     * @param curSize
     * @param totalSize
     * @param progress
     */
    void onProgress(long curSize, long totalSize, float progress);
}
