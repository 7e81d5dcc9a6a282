package cn.sytarex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message dialog with title, message or content view and up to two buttons. The setters only
 * record; show() builds the dialog (an AlertDialog) from them. The buttons call their listener and
 * leave closing to it (dismiss()).
 */
public class MaterialDialog {
    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private View mContentView;
    private CharSequence mPositiveText;
    private View.OnClickListener mPositiveListener;
    private CharSequence mNegativeText;
    private View.OnClickListener mNegativeListener;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    private AlertDialog mDialog;

    public MaterialDialog(Context context) {
        mContext = context;
    }

    public MaterialDialog setTitle(int resId) {
        mTitle = mContext.getText(resId);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        mMessage = mContext.getText(resId);
        return this;
    }

    public MaterialDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        mPositiveText = mContext.getText(resId);
        mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setNegativeButton(mContext.getText(resId), listener);
    }

    public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public MaterialDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        return this;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * The view shown in place of the message.
     */
    public void setContentView(View view) {
        mContentView = view;
    }

    public View getContentView() {
        return mContentView;
    }

    public boolean isShown() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        if (isShown()) {
            mDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setCancelable(mCancelable);
        if (mTitle != null) {
            builder.setTitle(mTitle);
        }
        if (mContentView != null) {
            if (mContentView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            builder.setView(mContentView);
        } else if (mMessage != null) {
            builder.setMessage(mMessage);
        }
        if (mPositiveText != null) {
            builder.setPositiveButton(mPositiveText, null);
        }
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, null);
        }
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.show();
        // listeners set on the buttons themselves, so a click does not close the dialog by itself
        bindButton(DialogInterface.BUTTON_POSITIVE, mPositiveListener);
        bindButton(DialogInterface.BUTTON_NEGATIVE, mNegativeListener);
    }

    private void bindButton(int which, View.OnClickListener listener) {
        View button = mDialog.getButton(which);
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
