package com.dorvilin.base.net.listener;

/**
 * 请求监听
 *
 */
@Deprecated
public interface OnOkHttpLoadListener {

    /**
     * 请求开始
     */
    void onStart();

    /**
     * 错误
     *
     * @param errorCode
     * @param errorMessage
     */
    void onError(int errorCode, String errorMessage);

    /**
     * 取消
     */
    void onCancel();
}
