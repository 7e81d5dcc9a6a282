/*
 * A single callback that is handed an OkHttpClient.Builder to act on.
 */
package com.dorvilin.base.net.listener;

import okhttp3.OkHttpClient;

/**
 * OkHttp建造者创建监听
 */
@Deprecated
public interface OnCreateOkHttpBuilderListener {
    void createHttpBuilder(OkHttpClient.Builder builder);
}
