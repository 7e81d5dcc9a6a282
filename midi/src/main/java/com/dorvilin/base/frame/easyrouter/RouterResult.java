package com.dorvilin.base.frame.easyrouter;

import android.app.Activity;
import android.content.Intent;

/**
 * What a screen started by EasyRouter.navigation(activity, callback) returned.
 */
public class RouterResult {

    private final int mResultCode;

    private final Intent mData;

    public RouterResult(int resultCode, Intent data) {
        this.mResultCode = resultCode;
        this.mData = data == null ? new Intent() : data;
    }

    /**
     * The screen ended with RESULT_OK (see IntentBuilder.setResult).
     */
    public boolean isSuccess() {
        return mResultCode == Activity.RESULT_OK;
    }

    /**
     * Ended with RESULT_OK and returned every one of these extras.
     */
    public boolean isSuccess(String... keys) {
        if (!isSuccess()) {
            return false;
        }
        for (String key : keys) {
            if (!mData.hasExtra(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The returned intent; empty when the screen returned none.
     */
    public Intent getData() {
        return mData;
    }
}
