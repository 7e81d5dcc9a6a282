/*
 * Gives every OnDownloadListener callback an empty body, so a subclass overrides only the
 * callbacks it needs and the rest do nothing; being abstract, it must be subclassed before use.
 */
package com.dorvilin.base.net.listener;

import com.dorvilin.base.net.HttpResponse;

import java.io.File;

/**
 * 简单实现，不用实现所有接口
 *
 */
@Deprecated
public abstract class SimpleDownloadListener implements OnDownloadListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(HttpResponse httpResponse, File file) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onProgress(long curSize, long totalSize, float progress) {

    }

    @Override
    public void onCancel() {

    }
}
