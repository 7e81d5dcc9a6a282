package com.dorvilin.base.frame.easyrouter;

import android.app.Activity;
import android.content.Intent;

/**
 * Builds the result of the current screen: setResult() returns RESULT_OK with the extras to the
 * screen that opened it and closes this one.
 */
public final class IntentBuilder {

    private final Activity mActivity;

    private final Intent mIntent = new Intent();

    private IntentBuilder(Activity activity) {
        this.mActivity = activity;
    }

    public static IntentBuilder builder(Activity activity) {
        return new IntentBuilder(activity);
    }

    public IntentBuilder with(String key, String value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public void setResult() {
        if (mActivity != null) {
            mActivity.setResult(Activity.RESULT_OK, mIntent);
            mActivity.finish();
        }
    }
}
