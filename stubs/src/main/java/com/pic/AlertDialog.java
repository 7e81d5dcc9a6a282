// Stand-in for the com.pic alert dialog: a message with one (negative) button whose click
// listener runs before the dialog closes. Built on the platform's AlertDialog.
package com.pic;

import android.content.Context;
import android.view.View;

public class AlertDialog {
    private final Context context;
    private String message;
    private String negativeText;
    private View.OnClickListener negativeListener;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /** Starts a new dialog with no message and no button. */
    public AlertDialog builder() {
        message = null;
        negativeText = null;
        negativeListener = null;
        return this;
    }

    public AlertDialog setMsg(String message) {
        this.message = message;
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public void show() {
        final View.OnClickListener listener = negativeListener;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setMessage(message);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (listener != null) {
                    listener.onClick(((android.app.AlertDialog) dialog).getButton(which));
                }
                dialog.dismiss();
            });
        }
        builder.show();
    }
}
