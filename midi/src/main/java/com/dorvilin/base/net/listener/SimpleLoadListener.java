/*
 * Gives every OnLoadListener callback an empty body, so a subclass overrides only the ones it
 * needs and the others do nothing.
 */
package com.dorvilin.base.net.listener;

import com.dorvilin.base.net.HttpResponse;

/**
 * 简单实现，不用实现所有接口
 *
 */
@Deprecated
public abstract class SimpleLoadListener implements OnLoadListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(HttpResponse response, String result) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onCancel() {

    }
}
