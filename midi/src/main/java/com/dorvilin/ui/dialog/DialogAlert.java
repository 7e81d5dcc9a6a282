package com.dorvilin.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A message dialog with a confirm button and, when it has a text, a cancel button. A button
 * without a listener just closes the dialog.
 */
public final class DialogAlert {

    private final Activity mActivity;
    private String mTitle;
    private String mMessage;
    private String mConfirmText = "确定";
    private String mCancelText;
    private DialogInterface.OnClickListener mConfirmListener;
    private DialogInterface.OnClickListener mCancelListener;
    private boolean mCancel = true;

    private DialogAlert(Activity activity) {
        this.mActivity = activity;
    }

    public static DialogAlert create(Activity activity) {
        return new DialogAlert(activity);
    }

    public DialogAlert setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DialogAlert setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DialogAlert setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    public DialogAlert setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public DialogAlert setConfirmListener(DialogInterface.OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public DialogAlert setCancelListener(DialogInterface.OnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    /**
     * Whether back and outside taps close the dialog.
     */
    public DialogAlert setCancel(boolean cancel) {
        mCancel = cancel;
        return this;
    }

    /**
     * Shows nothing when the activity is gone or finishing.
     */
    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setCancelable(mCancel)
                .setPositiveButton(mConfirmText, mConfirmListener);
        if (!TextUtils.isEmpty(mCancelText)) {
            builder.setNegativeButton(mCancelText, mCancelListener);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(mCancel);
        dialog.show();
    }
}
